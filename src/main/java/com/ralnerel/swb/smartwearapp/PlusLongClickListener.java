/*
 * Click handler that logs the press, increases by one the value AppUtils.adjustLongValue manages,
 * and then has the activity refresh its labels; MinusLongClickListener steps the value back down.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class PlusLongClickListener implements android.view.View.OnClickListener {
    final SetStealthActivity activity;

    PlusLongClickListener(SetStealthActivity setstealthactivity) {
        activity = setstealthactivity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.logEvent(SetStealthActivity.appContext, activity.logTag, "pluslong", "pluslong");
        AppUtils.adjustLongValue(SetStealthActivity.appContext, 1);
        activity.refreshLabels();
    }
}
