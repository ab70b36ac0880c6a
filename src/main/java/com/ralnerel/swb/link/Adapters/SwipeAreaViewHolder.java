/*
 * Looks up every view of a swipe-area row once: three background layouts, the swipe layout, six
 * icon slots and the delete, enable, move and resize controls. Each icon slot is a container, an
 * icon and a second image. The eight move and resize buttons and the delete button take their
 * images from static bitmaps on SwipeAreaAdapter, so those bitmaps must be loaded before the first
 * holder is built. The holder attaches no listeners itself.
 */
package com.ralnerel.swb.link.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.daimajia.swipe.SwipeLayout;
import com.kyleduo.switchbutton.SwitchButton;
import com.ralnerel.swb.smartwearapp.R;

/**
 * Viewholder for the SwipeAreaAdapter
 */
public class SwipeAreaViewHolder extends RecyclerView.ViewHolder {

    /**
     * This field hides RecyclerView.ViewHolder's own itemView field; both hold the same root view.
     */
    View itemView;
    /**
     * EnableSwitchClickListener repaints all three backgrounds together when an unselected area's
     * switch is clicked.
     */
    RelativeLayout background;
    RelativeLayout background2;
    RelativeLayout background3;
    SwipeLayout swipe;
    /**
     * Icon slot 1. Slots 2 to 6 repeat the same trio of container, icon and second image, with ids
     * numbered to match.
     */
    RelativeLayout icone1r;
    ImageView icone1;
    ImageView iconeg1;
    RelativeLayout icone2r;
    ImageView icone2;
    ImageView iconeg2;
    RelativeLayout icone3r;
    ImageView icone3;
    ImageView iconeg3;
    RelativeLayout icone4r;
    ImageView icone4;
    ImageView iconeg4;
    RelativeLayout icone5r;
    ImageView icone5;
    ImageView iconeg5;
    RelativeLayout icone6r;
    ImageView icone6;
    ImageView iconeg6;

    //buttons
    ImageView deleteButton;
    /**
     * EnableSwitchClickListener reads this switch's checked state after the toggle.
     */
    SwitchButton switchButton;
    ImageView moveUpButton;
    ImageView moveDownButton;
    ImageView moveRightButton;
    ImageView moveLeftButton;
    ImageView widthUpButton;
    /**
     * The heigth spelling matches the view ids; the matching SwipeAreaAdapter bitmaps are spelled
     * height.
     */
    ImageView heigthUpButton;
    ImageView widthDownButton;
    ImageView heigthDownButton;


    public SwipeAreaViewHolder(View v) {
        super(v);
        itemView = v;
        background = (RelativeLayout) v.findViewById(R.id.background);
        background2 = (RelativeLayout) v.findViewById(R.id.background2);
        background3 = (RelativeLayout) v.findViewById(R.id.background3);
        swipe = (SwipeLayout) v.findViewById(R.id.swipe);
        icone1r = (RelativeLayout) v.findViewById(R.id.icone1r);
        icone1 = (ImageView) v.findViewById(R.id.icone1);
        iconeg1 = (ImageView) v.findViewById(R.id.iconeg1);

        icone2r = (RelativeLayout) v.findViewById(R.id.icone2r);
        icone2 = (ImageView) v.findViewById(R.id.icone2);
        iconeg2 = (ImageView) v.findViewById(R.id.iconeg2);

        icone3r = (RelativeLayout) v.findViewById(R.id.icone3r);
        icone3 = (ImageView) v.findViewById(R.id.icone3);
        iconeg3 = (ImageView) v.findViewById(R.id.iconeg3);

        icone4r = (RelativeLayout) v.findViewById(R.id.icone4r);
        icone4 = (ImageView) v.findViewById(R.id.icone4);
        iconeg4 = (ImageView) v.findViewById(R.id.iconeg4);

        icone5r = (RelativeLayout) v.findViewById(R.id.icone5r);
        icone5 = (ImageView) v.findViewById(R.id.icone5);
        iconeg5 = (ImageView) v.findViewById(R.id.iconeg5);

        icone6r = (RelativeLayout) v.findViewById(R.id.icone6r);
        icone6 = (ImageView) v.findViewById(R.id.icone6);
        iconeg6 = (ImageView) v.findViewById(R.id.iconeg6);

        deleteButton = (ImageView) v.findViewById(R.id.delete);
        // The same static bitmap is set on the delete button of every row.
        deleteButton.setImageBitmap(SwipeAreaAdapter.deleteBitmap);

        // The switch is the only control here that gets no bitmap.
        switchButton = (SwitchButton) v.findViewById(R.id.switchButton);

        moveUpButton = (ImageView) v.findViewById(R.id.moveup);
        moveUpButton.setImageBitmap(SwipeAreaAdapter.moveUpBitmap);

        moveDownButton = (ImageView) v.findViewById(R.id.movedown);
        moveDownButton.setImageBitmap(SwipeAreaAdapter.moveDownBitmap);

        moveRightButton = (ImageView) v.findViewById(R.id.moveright);
        moveRightButton.setImageBitmap(SwipeAreaAdapter.moveRightBitmap);

        moveLeftButton = (ImageView) v.findViewById(R.id.moveleft);
        moveLeftButton.setImageBitmap(SwipeAreaAdapter.moveLeftBitmap);

        widthUpButton = (ImageView) v.findViewById(R.id.widthup);
        widthUpButton.setImageBitmap(SwipeAreaAdapter.widthUpBitmap);

        heigthUpButton = (ImageView) v.findViewById(R.id.heigthup);
        heigthUpButton.setImageBitmap(SwipeAreaAdapter.heightUpBitmap);

        widthDownButton = (ImageView) v.findViewById(R.id.widthdown);
        widthDownButton.setImageBitmap(SwipeAreaAdapter.widthDownBitmap);

        heigthDownButton = (ImageView) v.findViewById(R.id.heigthdown);
        heigthDownButton.setImageBitmap(SwipeAreaAdapter.heightDownBitmap);

    }
}
