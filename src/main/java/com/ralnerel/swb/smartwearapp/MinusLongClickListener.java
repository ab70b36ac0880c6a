/*
 * Click handler that logs the press, decreases by one the value AppUtils.adjustLongValue manages,
 * and then has the activity refresh its labels to show the new value.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class MinusLongClickListener implements android.view.View.OnClickListener {
    final SetStealthActivity activity;

    MinusLongClickListener(SetStealthActivity setstealthactivity) {
        activity = setstealthactivity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.logEvent(SetStealthActivity.appContext, activity.logTag, "moinslong", "moinslong");
        AppUtils.adjustLongValue(SetStealthActivity.appContext, -1);
        activity.refreshLabels();
    }
}
