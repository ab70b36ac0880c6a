/*
 * Advances the SosAlert's step counter by one, then asks it to play that step using the captured
 * context.
 */
package com.ralnerel.swb.link.items;

import android.content.Context;

class CountingRefreshTask implements Runnable {
    final SosAlert sosAlert;
    final Context context;

    CountingRefreshTask(SosAlert sosAlert, Context context) {
        this.sosAlert = sosAlert;
        this.context = context;
    }

    @Override
    public void run() {
        sosAlert.current++;
        sosAlert.playStep(context);
    }
}
