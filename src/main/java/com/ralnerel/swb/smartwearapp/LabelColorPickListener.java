/*
 * Saves itemToSet before it launches SelectLabelColorActivity for "colorlabel", so that the
 * "backfromlabelcolor" reply can reload the item with its new label color.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class LabelColorPickListener implements View.OnClickListener {
    final EditIconSetupActivity activity;

    LabelColorPickListener(EditIconSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View p1) {
        AppUtils.storeEditedItem(EditIconSetupActivity.appContext, EditIconSetupActivity.itemToSet);
        AppUtils.startActivityWithExtra(EditIconSetupActivity.appContext,
                SelectLabelColorActivity.class, "colortype", "colorlabel");
    }
}
