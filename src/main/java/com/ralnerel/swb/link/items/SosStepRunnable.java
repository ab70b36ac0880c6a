/*
 * Runnable that SosAlert.vibrate posts after the start delay; running it plays the alert's first
 * prefix step.
 */
package com.ralnerel.swb.link.items;

import android.content.Context;

class SosStepRunnable implements Runnable {
    final SosAlert alert;
    final Context context;

    SosStepRunnable(SosAlert alert, Context context) {
        this.alert = alert;
        this.context = context;
    }

    @Override
    public void run() {
        alert.playStepFromSettings(context);
    }

}
