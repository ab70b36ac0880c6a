/*
 * Click handler that opens SelectCustomFilterActivity from the activity's static appContext and
 * passes the extra "action" with the value "stealth".
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class OpenCustomFilterClickListener implements android.view.View.OnClickListener {
    final SetStealthActivity activity;

    OpenCustomFilterClickListener(SetStealthActivity setstealthactivity) {
        activity = setstealthactivity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.startActivityWithExtra(SetStealthActivity.appContext, SelectCustomFilterActivity.class, "action", "stealth");
    }
}
