/*
 * Resets the SosAlert's step counter to zero, then asks it to play step zero using the captured
 * context.
 */
package com.ralnerel.swb.link.items;

import android.content.Context;

class ResetRefreshTask implements Runnable {
    final SosAlert sosAlert;
    final Context context;

    ResetRefreshTask(SosAlert sosAlert, Context context) {
        this.sosAlert = sosAlert;
        this.context = context;
    }

    @Override
    public void run() {
        sosAlert.current = 0;
        sosAlert.playStep(context);        }
}
