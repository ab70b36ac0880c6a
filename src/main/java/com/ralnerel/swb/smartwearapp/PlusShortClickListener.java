/*
 * Click handler that increases by one the value AppUtils.adjustLongValue2 manages, without
 * logging, then refreshes the activity's labels; MinusShortClickListener steps the value down.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class PlusShortClickListener implements android.view.View.OnClickListener {
    final SetStealthActivity activity;

    PlusShortClickListener(SetStealthActivity setstealthactivity) {
        activity = setstealthactivity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.adjustLongValue2(SetStealthActivity.appContext, 1);
        activity.refreshLabels();
    }
}
