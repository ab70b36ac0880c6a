/*
 * Edit handler for the smart group picker. It stores the picker's group type as the current type
 * and records iconRef as the icon being edited. It then asks PhoneActivity to open
 * SetSmartGroupFragment with ref "editicon" and closes the picker. Both values are written before
 * the message is sent.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class SmartGroupEditClickListener implements View.OnClickListener {
    final SelectSmartGroupActivity activity;

    SmartGroupEditClickListener(SelectSmartGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.debugLog(activity.logTag, "currentSmartGroupType type", SelectSmartGroupActivity.groupType);

        AppUtils.putString(SelectSmartGroupActivity.appContext, "currentSmartGroupType", SelectSmartGroupActivity.groupType);
        AppUtils.setEditIconRef(SelectSmartGroupActivity.iconRef);
        AppUtils.sendMessageWithExtra(SelectSmartGroupActivity.appContext, "PhoneActivity", "Message", "SetSmartGroupFragment", "ref", "editicon");
        activity.finish();

    }
}
