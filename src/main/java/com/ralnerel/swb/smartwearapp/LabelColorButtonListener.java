/*
 * Stores the item being edited, then opens the label color picker with colortype "colorlabel". The
 * stored copy is what EditIconSetupReceiver reloads when it gets "backfromlabelcolor".
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class LabelColorButtonListener implements View.OnClickListener {
    final EditIconSetupActivity activity;

    LabelColorButtonListener(EditIconSetupActivity p1) {
        this.activity = p1;
    }

    @Override
    public void onClick(View view) {
        AppUtils.storeEditedItem(EditIconSetupActivity.appContext, EditIconSetupActivity.itemToSet);
        AppUtils.startActivityWithExtra(EditIconSetupActivity.appContext,
                SelectLabelColorActivity.class, "colortype", "colorlabel");
    }
}
