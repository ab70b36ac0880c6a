package com.ralnerel.swb.smartwearapp;

import android.view.View;

class IconColorClickListener implements View.OnClickListener {
    final EditIconSetupActivity activity;

    IconColorClickListener(EditIconSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View p1) {
        // Stores the item first. The "backfromiconcolor" reply then only overwrites the icon
        // color. The reply goes to the editor on show, the parent.
        AppUtils.storeEditedItem(EditIconSetupActivity.appContext, EditIconSetupActivity.itemToSet);
        AppUtils.startActivityWithExtra(EditIconSetupActivity.appContext,
                SelectSwappIconColorActivity.class, "colortype", "coloricon", "parent", PhoneActivity.currentFragmentName);
    }
}
