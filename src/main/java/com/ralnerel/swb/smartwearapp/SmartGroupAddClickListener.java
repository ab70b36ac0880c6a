/*
 * Add button handler: sets the stored group type to "facegroup" and the current group to empty,
 * then asks PhoneActivity to show SetSmartGroupFragment with an empty "ref" extra.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class SmartGroupAddClickListener implements View.OnClickListener {
    final SelectSmartGroupFragment fragment;

    SmartGroupAddClickListener(SelectSmartGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppUtils.putString(SelectSmartGroupFragment.appContext, "currentSmartGroupType", "facegroup");
        AppUtils.putString(SelectSmartGroupFragment.appContext, "currentSmartGroup", "");
        AppUtils.sendMessageWithExtra(SelectSmartGroupFragment.appContext, "PhoneActivity", "Message", "SetSmartGroupFragment", "ref", "");
    }
}
