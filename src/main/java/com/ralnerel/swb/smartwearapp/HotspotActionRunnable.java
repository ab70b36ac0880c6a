/*
 * Turns the hotspot on through AppUtils.setHotspot. Only for the action "quick_wifi_hotspot", it
 * posts a second call four seconds later on the current thread's looper.
 */
package com.ralnerel.swb.smartwearapp;

import android.os.Handler;

class HotspotActionRunnable implements Runnable {
    final DelayedActionRunnable runnable;

    HotspotActionRunnable(DelayedActionRunnable runnable) {
        this.runnable = runnable;
    }

    public void run() {
        AppUtils.setHotspot(runnable.context, true);

        if (runnable.action.equals("quick_wifi_hotspot")) {
            Handler handler1 = new Handler();
            handler1.postDelayed(new HotspotDelayRunnable(this), 4000);
        }
    }
}
