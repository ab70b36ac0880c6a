package com.ralnerel.swb.smartwearapp;

import android.content.DialogInterface;

/**
 * Colour picker confirm handler for a SetPieFragment.
 */
class ItemSelectListener implements com.flask.colorpicker.builder.ColorPickerClickListener {
    final SetPieFragment owner;

    ItemSelectListener(SetPieFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int index, Integer[] values) {
        // Converts the int the picker passes as index into a colour string for the current item,
        // then refreshes the preview before saving.
        owner.currentItem.setColor(AppUtils.colorToString(index));
        owner.updatePreview();
        owner.saveItem();
    }
}
