/*
 * OK handler for the delay information dialog: it sets the preference that showDelayInfoDialog
 * checks, so the dialog is not shown again, then dismisses it.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class DelayInfoOkListener implements android.view.View.OnClickListener {
    final SmartGroupFragment fragment;

    DelayInfoOkListener(SmartGroupFragment smartgroupfragment) {
        fragment = smartgroupfragment;
    }

    @Override
    public void onClick(View view) {
        AppUtils.setBoolPref("facegroupdelaiinformation", true);
        SmartGroupFragment.dialog.dismiss();
    }
}
