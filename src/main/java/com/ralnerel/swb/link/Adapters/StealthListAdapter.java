/*
 * Lists stealth entries. Each row has a round avatar built from its filters' icons, a filter-set
 * name, a vibrate value, delete and test buttons, and an enabled switch. Fixed setup, meaning the
 * typefaces and the shared button bitmaps, happens once per inflated row, while item data and
 * click listeners are set on every bind. Each listener captures the bound position and reports its
 * action through AppUtils.sendMessage instead of changing the list here.
 */
package com.ralnerel.swb.link.Adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.kongnannan.circularavatar.CircularImageView;

import com.kyleduo.switchbutton.SwitchButton;
import com.ralnerel.swb.link.items.ItemFilter;
import com.ralnerel.swb.link.items.NotifItem2;
import com.ralnerel.swb.link.items.ThemeSettings;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

import java.util.ArrayList;
import java.util.List;

public class StealthListAdapter extends ArrayAdapter {
    /* * * *   CLASS VARIABLES   * * * */
    Context context;
    int layoutResId;
    private String simpleClassName = this.getClass().getSimpleName();
    List items = new ArrayList();
    private String listTag = "";
    private ThemeSettings fontProvider;
    /**
     * These are loaded once in the constructor, and rows reuse them instead of loading their own.
     */
    Bitmap deleteBitmap;
    Bitmap vibrateBitmap;
    Bitmap editBitmap;


    public StealthListAdapter(Context c, int layoutResourceId, List data) {
        super(c, layoutResourceId, data);
        layoutResId = layoutResourceId;
        context = c;
        items = data;
        listTag = "CustomListViewAdapterStealths";
        fontProvider = AppUtils.getThemeSettings(context);
        deleteBitmap = AppUtils.loadBitmap(context, "delete");
        editBitmap = AppUtils.loadBitmap(context, "edit");
        vibrateBitmap = AppUtils.loadBitmap(context, "watchvibrate");

    }

    //------------------------------------------------------------------------------------------------------------------------GET VIEW
    /* * * *   POPULATE ROW  * * * */
    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        View row = convertView;
        StealthRowHolder holder = null;

        if (row == null) {
            // The context must be an Activity for this cast to work.
            LayoutInflater inflater = ((Activity) context)
                    .getLayoutInflater();
            row = inflater.inflate(layoutResId, parent, false);
            holder = new StealthRowHolder();
            holder.filterName = (TextView) row.findViewById(R.id.filtername);
            holder.pattern = (TextView) row.findViewById(R.id.pattern);
            holder.avatar = (CircularImageView) row.findViewById(R.id.icone);

            // This runs only on inflate, so recycled rows keep their typeface.
            holder.filterName.setTypeface(fontProvider.getTypeface(context, "appslisttext"));
            holder.pattern.setTypeface(fontProvider.getTypeface(context, "appslisttext"));

            holder.deleteButton = (ImageView) row.findViewById(R.id.delete);
            holder.deleteButton.setImageBitmap(deleteBitmap);

            holder.testButton = (ImageView) row.findViewById(R.id.test);
            holder.testButton.setImageBitmap(vibrateBitmap);

            holder.enabledToggle = (SwitchButton) row.findViewById(R.id.enabled);

            row.setTag(holder);

        } else {
            holder = (StealthRowHolder) row.getTag();
        }

        NotifItem2 currentItem = (NotifItem2) items.get(position);
        // The switch carries its item in the tag, where the toggle listener reads it.
        holder.enabledToggle.setTag(currentItem);
        holder.enabledToggle.setChecked(currentItem.isEnabled());

        // Filters whose icon is null are left out, and getIcon is called a second time to fetch
        // each icon that is kept.
        ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
        for (ItemFilter item : (ArrayList<ItemFilter>) currentItem.getFilterItems()) {
            if (item.getIcon(context) != null) {
                bitmaps.add(item.getIcon(context));
            }
        }
        AppUtils.logValue(context, listTag, "bitmaps.size()", bitmaps.size());
        // INVISIBLE keeps the avatar's space in the layout. A recycled row's old avatar images
        // stay set but are hidden.
        if (bitmaps.size() > 0) {
            holder.avatar.setImageBitmaps(bitmaps);
            holder.avatar.setVisibility(View.VISIBLE);
        } else {
            holder.avatar.setVisibility(View.INVISIBLE);
        }
        holder.filterName.setText(currentItem.getFilterSet().getName());
        holder.pattern.setText(currentItem.getVibrateValue());

        // New listeners are made on each bind, because a recycled row may now stand for a
        // different position.
        holder.deleteButton.setOnClickListener(new StealthDeleteListener(this, position));
        holder.testButton.setOnClickListener(new StealthTryListener(this, position));
        holder.enabledToggle.setOnClickListener(new StealthToggleListener(this, position));

        return row;
    }
}
