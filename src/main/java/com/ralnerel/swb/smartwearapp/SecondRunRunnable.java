/*
 * When AppUtils.isFirstRun reports true, logs a marker, stores "firststartdone" as true and opens
 * LaunchActivity; otherwise it does nothing.
 */
package com.ralnerel.swb.smartwearapp;

final class SecondRunRunnable implements Runnable {
    SecondRunRunnable() {
    }


    @Override
    public void run() {
        if (AppUtils.isFirstRun()) {
            AppUtils.logDebug(MyApp.appContext, MyApp.logTag, "!!!!!!!!!!!!!!!!!!!! SecondRun !!!!!!!!!!!!!!", "!!!!!!!!!!!!!!!!!!!! SecondRun !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            AppUtils.putBool("firststartdone", Boolean.valueOf(true));
            AppUtils.openActivity(MyApp.appContext, LaunchActivity.class);

        }
    }
}
