/*
 * Opens SetVibratePatternActivity from the application context with the extra "action" set to
 * "add" when the button is pressed.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class VibratePatternAddClickListener implements View.OnClickListener {
    final SelectVibratePatternActivity activity;

    VibratePatternAddClickListener(SelectVibratePatternActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {

        AppUtils.startActivityWithExtras(SelectVibratePatternActivity.appContext, SetVibratePatternActivity.class, "action", "add");


    }
}
