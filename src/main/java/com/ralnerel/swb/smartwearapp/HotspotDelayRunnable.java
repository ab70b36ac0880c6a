/*
 * Makes the repeated hotspot request that HotspotActionRunnable schedules, using the context of
 * the DelayedActionRunnable behind it.
 */
package com.ralnerel.swb.smartwearapp;

class HotspotDelayRunnable implements Runnable {
    final HotspotActionRunnable actionRunnable;

    HotspotDelayRunnable(HotspotActionRunnable actionRunnable) {
        this.actionRunnable = actionRunnable;
    }

    public void run() {
        AppUtils.setHotspot(actionRunnable.runnable.context, true);
    }
}
