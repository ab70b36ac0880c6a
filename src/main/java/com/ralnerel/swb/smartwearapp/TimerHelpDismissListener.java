/*
 * Closes the timer help dialog on its OK button and clears SelectTimerActivity.waitShown, so the
 * next "showhelp" message may open a new dialog.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class TimerHelpDismissListener implements View.OnClickListener {
    final TimerMessageReceiver receiver;

    TimerHelpDismissListener(TimerMessageReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(View v) {

        SelectTimerActivity.waitShown = false;
        SelectTimerActivity.waitDialog.dismiss();

    }


}
