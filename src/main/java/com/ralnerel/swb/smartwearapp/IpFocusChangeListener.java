/*
 * Checks the activity's IP field with AppUtils.isValidIp when the field loses focus, and shows a
 * long toast if the text is invalid. Gaining focus does nothing, and the text is never changed.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class IpFocusChangeListener implements View.OnFocusChangeListener {
    final ManageHarmonyActivity activity;

    IpFocusChangeListener(ManageHarmonyActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            if (!AppUtils.isValidIp(activity.ipEdit.getText().toString())) {
                AppUtils.showLongToast(activity.appContext, R.string.notvalidip);

            }

        }
    }
}
