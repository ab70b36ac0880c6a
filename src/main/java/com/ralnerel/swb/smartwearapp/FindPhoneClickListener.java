/*
 * On a tap, gives a 100 ms vibration as feedback and then stops the phone search of
 * FindMyPhoneActivity.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class FindPhoneClickListener implements View.OnClickListener {
    final FindMyPhoneActivity activity;

    FindPhoneClickListener(FindMyPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View p1) {
        AppUtils.vibrate(FindMyPhoneActivity.appContext, 100);
        this.activity.stopSearch();
    }
}
