/*
 * Delayed check that turns stay-on off only when the "lastpostOff" preference, which defaults to
 * "0", still equals the value captured at construction and MyApp.stayOnActive is true; otherwise
 * it only logs.
 */
package com.ralnerel.swb.smartwearapp;

final class PostOffRunnable implements Runnable {
    final String lastPostValue;

    PostOffRunnable(String lastPostValue) {
        this.lastPostValue = lastPostValue;
    }


    @Override
    public void run() {
        if (AppUtils.getPrefString(MyApp.appContext, "lastpostOff", "0").equals(lastPostValue) & MyApp.stayOnActive) {
            MyApp.stayOnOff();
            AppUtils.logDebug(MyApp.appContext, MyApp.logTag, "postOff", "ok");
        } else {
            AppUtils.logDebug(MyApp.appContext, MyApp.logTag, "postOff", "not ok");
        }
    }
}
