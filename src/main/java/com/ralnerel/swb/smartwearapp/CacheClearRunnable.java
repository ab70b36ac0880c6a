/*
 * Runnable whose run refreshes the app's widgets through AppUtils.refreshWidgets, using the static
 * MyApp.appContext rather than a context passed in.
 */
package com.ralnerel.swb.smartwearapp;

class CacheClearRunnable implements Runnable {
    final WearMessageHandler helper;

    CacheClearRunnable(WearMessageHandler wearMessageHandler) {
        this.helper = wearMessageHandler;
    }

    @Override
    public void run() {
        AppUtils.refreshWidgets(MyApp.appContext);
    }
}
