/*
 * Check-button handler: it calls the fragment's fabToolbar.a(), then posts to PhoneActivity the
 * same local "SelectSmartGroupFragment" message that the fragment's receiver sends on "backkey".
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class FabCloseClickListener implements View.OnClickListener {
    final SmartGroupFragment fragment;

    FabCloseClickListener(SmartGroupFragment smartgroupfragment) {
        fragment = smartgroupfragment;
    }

    @Override
    public void onClick(View view) {
        fragment.fabToolbar.a();
        AppUtils.sendLocalMessage(SmartGroupFragment.activityContext, "PhoneActivity", "Message", "SelectSmartGroupFragment");
    }
}
