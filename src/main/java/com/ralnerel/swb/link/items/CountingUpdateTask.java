/*
 * Advances the SosAlert's step counter by one, then plays that step through its settings-based
 * variant with the captured context.
 */
package com.ralnerel.swb.link.items;

import android.content.Context;

class CountingUpdateTask implements Runnable {
    final SosAlert sosAlert;
    final Context context;

    CountingUpdateTask(SosAlert sosAlert, Context context) {
        this.sosAlert = sosAlert;
        this.context = context;
    }

    @Override
    public void run() {
        sosAlert.current++;
        sosAlert.playStepFromSettings(context);
    }
}
