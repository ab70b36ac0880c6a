/*
 * Click handler that opens SelectVibratePatternActivity from the activity's static appContext and
 * passes the extra "action" with the value "pref"; it does not use the held activity reference.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class OpenVibratePatternClickListener implements android.view.View.OnClickListener {
    final SetStealthActivity activity;

    OpenVibratePatternClickListener(SetStealthActivity setstealthactivity) {
        activity = setstealthactivity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.startActivityWithExtra(SetStealthActivity.appContext, SelectVibratePatternActivity.class, "action", "pref");
    }
}
