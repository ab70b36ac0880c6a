/*
 * Binds rows of touch-area choices. Each row shows rotated icons whose images depend on whether
 * the remote screen is round, and a grey tint marks a position:type pair already found in the
 * saved areas string. The tint check builds a key of the form "::type::P:T::type::" and tests
 * whether the saved string contains it. Clicks on rows numbered below 5 go through selectType,
 * which sends a select message only for pairs not yet saved, while clicks on the other rows send
 * their message directly.
 */
package com.ralnerel.swb.link.Adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows hold numeric strings: 1 to 4 show three rotated type icons, and 5 and up show two icons.
 * Icon state comes from the TouchAreas0 preference (the areas saved), which is read once in the
 * constructor, so later changes need a new adapter.
 */
public class TouchAreaAdapter extends ArrayAdapter {
    /* * * *   CLASS VARIABLES   * * * */
    Context context;
    int layoutResId;
    private String simpleClassName = this.getClass().getSimpleName();
    List items = new ArrayList();
    private String adapterTag = "";
    /**
     * The constructor chooses these bitmaps by screen shape, and only the second is the same for
     * both shapes.
     */
    Bitmap touchPos1Bitmap;
    Bitmap touchPos2Bitmap;
    Bitmap touchPos3Bitmap;
    Bitmap touchPos4Bitmap;
    /**
     * Loaded only for round screens, and used only on the round-only mask path in getView.
     */
    Bitmap swipeBitmap;
    String iconsData;

    /**
     * typeKey and itemNumber are overwritten on every getView call and hold no state between rows.
     */
    String typeKey;
    int itemNumber;

    //------------------------------------------------------------------------------------------------------------------------CONSTRUCTOR
    /* * * *   CONSTRUCTOR  * * * */
    public TouchAreaAdapter(Context c, int layoutResourceId, List data) {
        super(c, layoutResourceId, data);
        layoutResId = layoutResourceId;
        context = c;
        items = data;
        adapterTag = "CustomListViewAdapterSelectAreaPosition";
        AppUtils.logValue(context, adapterTag, "H.isRemoteRound(context)", AppUtils.isRemoteRound(context));
        // getView repeats the same shape check, and the masks use swipeBitmap only on the round
        // path, where it was loaded.
        if (AppUtils.isRemoteRound(context)) {
            touchPos1Bitmap = AppUtils.loadBitmap(context, "settouchpos1R");
            touchPos3Bitmap = AppUtils.loadBitmap(context, "settouchpos3R");
            touchPos4Bitmap = AppUtils.loadBitmap(context, "settouchpos4R");
            swipeBitmap = AppUtils.loadBitmap(context, "swipearearound");
        } else {
            touchPos1Bitmap = AppUtils.loadBitmap(context, "settouchpos1");
            touchPos3Bitmap = AppUtils.loadBitmap(context, "settouchpos3");
            touchPos4Bitmap = AppUtils.loadBitmap(context, "settouchpos4");
        }
        touchPos2Bitmap = AppUtils.loadBitmap(context, "settouchpos2");
        // With the empty default, contains finds none of the keys, so every icon shows untinted.
        iconsData = AppUtils.getStringPref(context, "TouchAreas0", "");
    }

    //------------------------------------------------------------------------------------------------------------------------GET VIEW
    /* * * *   POPULATE ROW  * * * */
    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        View row = convertView;
        TouchAreaHolder holder = null;

        if (row == null) {
            LayoutInflater inflater = ((Activity) context)
                    .getLayoutInflater();
            row = inflater.inflate(layoutResId, parent, false);
            holder = new TouchAreaHolder();
            holder.iconOne = (ImageView) row.findViewById(R.id.i1);
            holder.iconTwo = (ImageView) row.findViewById(R.id.i2);
            holder.iconThree = (ImageView) row.findViewById(R.id.i3);
            holder.card = (CardView) row.findViewById(R.id.c4);
            holder.locationLayout = (LinearLayout) row.findViewById(R.id.rlocation);

            // Round screens show three mask views over the icons, using the swipe bitmap, and on
            // other screens the mask fields stay null.
            if (AppUtils.isRemoteRound(context)) {
                holder.maskOne = (ImageView) row.findViewById(R.id.masque1);
                holder.maskOne.setVisibility(View.VISIBLE);
                holder.maskTwo = (ImageView) row.findViewById(R.id.masque2);
                holder.maskTwo.setVisibility(View.VISIBLE);
                holder.maskThree = (ImageView) row.findViewById(R.id.masque3);
                holder.maskThree.setVisibility(View.VISIBLE);

                holder.maskOne.setImageBitmap(swipeBitmap);
                holder.maskTwo.setImageBitmap(swipeBitmap);
                holder.maskThree.setImageBitmap(swipeBitmap);
            }


            row.setTag(holder);

        } else {
            holder = (TouchAreaHolder) row.getTag();
        }

        // Items must be numeric strings, since anything else makes parseInt throw
        // NumberFormatException.
        itemNumber = Integer.parseInt((String) items.get(position));
        if (itemNumber < 5) {
            // Each step of the row number turns the icons a quarter turn: item "1" gives 0 degrees
            // and item "3" gives 180.
            int offset = 90 * (itemNumber - 1);
            // The key uses the list position, not the item number: at position 2 it is
            // "::type::3:1::type::".
            typeKey = "::type::" + String.valueOf(position + 1) + ":1" + "::type::";
            if (iconsData.contains(typeKey)) {
                // A saved pair is drawn grey through tintBitmap, and an unsaved one uses the plain
                // bitmap.
                holder.iconOne.setImageBitmap(AppUtils.tintBitmap(context, touchPos1Bitmap, Color.LTGRAY));
            } else {
                holder.iconOne.setImageBitmap(touchPos1Bitmap);
            }
            holder.iconOne.setRotation(offset);
            // A new listener is made on each bind, since a recycled row may stand for another
            // position.
            holder.iconOne.setOnClickListener(new TouchAreaType1Listener(this, position));

            typeKey = "::type::" + String.valueOf(position + 1) + ":2" + "::type::";
            if (iconsData.contains(typeKey)) {
                holder.iconTwo.setImageBitmap(AppUtils.tintBitmap(context, touchPos2Bitmap, Color.LTGRAY));
            } else {
                holder.iconTwo.setImageBitmap(touchPos2Bitmap);
            }
            holder.iconTwo.setRotation(offset);
            holder.iconTwo.setOnClickListener(new TouchAreaType2Listener(this, position));

            typeKey = "::type::" + String.valueOf(position + 1) + ":3" + "::type::";
            if (iconsData.contains(typeKey)) {
                holder.iconThree.setImageBitmap(AppUtils.tintBitmap(context, touchPos3Bitmap, Color.LTGRAY));
            } else {
                holder.iconThree.setImageBitmap(touchPos3Bitmap);
            }
            holder.iconThree.setRotation(offset);
            holder.iconThree.setOnClickListener(new TouchAreaType3Listener(this, position));

            // Three-icon rows show the card and split the layout weight three ways.
            holder.card.setVisibility(View.VISIBLE);

            holder.locationLayout.setWeightSum(3);
        } else {
            // Rows numbered 5 and up start at 0 degrees again: item "6" gives 90 degrees for the
            // first icon and 270 for the second, which the step below turns half round.
            int offset = 90 * (itemNumber - 5);
            typeKey = "::type::" + String.valueOf(position + 1) + ":1" + "::type::";
            if (iconsData.contains(typeKey)) {
                holder.iconOne.setImageBitmap(AppUtils.tintBitmap(context, touchPos4Bitmap, Color.LTGRAY));
            } else {
                holder.iconOne.setImageBitmap(touchPos4Bitmap);
            }
            holder.iconOne.setRotation(offset);
            // This first icon sends "position+1:1" without checking the saved string, unlike
            // selectType.
            holder.iconOne.setOnClickListener(new DirectSelectListener(this, position));

            offset = offset + 180;
            // The second icon's key points two positions ahead: at position 5 it is
            // "::type::8:2::type::".
            typeKey = "::type::" + String.valueOf(position + 3) + ":2" + "::type::";
            if (iconsData.contains(typeKey)) {
                holder.iconTwo.setImageBitmap(AppUtils.tintBitmap(context, touchPos4Bitmap, Color.LTGRAY));
            } else {
                holder.iconTwo.setImageBitmap(touchPos4Bitmap);
            }
            holder.iconTwo.setRotation(offset);
            // OffsetSelectListener sends "position+3:1" directly, also without the saved-string
            // check.
            holder.iconTwo.setOnClickListener(new OffsetSelectListener(this, position));

            // Two-icon rows hide the card and split the layout weight two ways.
            holder.card.setVisibility(View.GONE);
            holder.locationLayout.setWeightSum(2);
        }

        return row;
    }

    /**
     * @param positionType Position:Type
     */
    final void selectType(String positionType) {
        // A local key, separate from the typeKey field that getView overwrites.
        String typeKey = "::type::" + positionType + "::type::";
        // Pairs already saved, which are drawn grey, send nothing. Example: "2:3" checks for
        // "::type::2:3::type::".
        if (!iconsData.contains(typeKey)) {
            AppUtils.sendMessage(context, "SelectDefTouchAreaType",
                    "Message", "select",
                    "type", positionType);
        }
    }
}
