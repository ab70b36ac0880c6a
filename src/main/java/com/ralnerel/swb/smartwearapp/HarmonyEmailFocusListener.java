/*
 * When the watched field loses focus, checks userInput's text with AppUtils.isValidEmail and shows
 * the notvalidemail toast if the check fails; the text itself is left as it is.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class HarmonyEmailFocusListener implements android.view.View.OnFocusChangeListener {
    final SelectHarmonyItemActivity activity;

    HarmonyEmailFocusListener(SelectHarmonyItemActivity activity) {
        this.activity = activity;
    }

    public void onFocusChange(View v, boolean hasFocus) {

        if (!hasFocus) {

            if (!AppUtils.isValidEmail(activity.userInput.getText().toString())) {
                AppUtils.showToast(activity.context, R.string.notvalidemail);
            }
        }
    }

}
