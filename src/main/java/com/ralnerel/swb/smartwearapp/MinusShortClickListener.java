/*
 * Click handler that logs the press, decreases by one the value AppUtils.adjustLongValue2 manages,
 * and then has the activity refresh its labels to show the new value.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class MinusShortClickListener implements android.view.View.OnClickListener {
    final SetStealthActivity activity;

    MinusShortClickListener(SetStealthActivity setstealthactivity) {
        activity = setstealthactivity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.logEvent(SetStealthActivity.appContext, activity.logTag, "pluslong2", "pluslong2");
        AppUtils.adjustLongValue2(SetStealthActivity.appContext, -1);
        activity.refreshLabels();
    }
}
