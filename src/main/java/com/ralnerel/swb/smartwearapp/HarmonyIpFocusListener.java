/*
 * When the watched field loses focus, checks addressInput's text with AppUtils.isValidIp and shows
 * the notvalidip toast if the check fails; the text itself is left as it is.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class HarmonyIpFocusListener implements android.view.View.OnFocusChangeListener {
    final SelectHarmonyItemActivity activity;

    HarmonyIpFocusListener(SelectHarmonyItemActivity activity) {
        this.activity = activity;
    }

    public void onFocusChange(View v, boolean hasFocus) {

        if (!hasFocus) {
            if (!AppUtils.isValidIp(activity.addressInput.getText().toString())) {
                AppUtils.showToast(activity.context, R.string.notvalidip);
            }
        }
    }

}
