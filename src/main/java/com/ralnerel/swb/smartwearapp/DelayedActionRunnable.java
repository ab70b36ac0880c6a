/*
 * Gives the running thread a looper, posts a HotspotActionRunnable to it four seconds later, and
 * then loops so that callback can run. The HotspotHandler dispatch runs synchronously before the
 * loop. The thread must not already have a looper, because Looper.prepare throws if it does.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class DelayedActionRunnable implements Runnable {
    final Context context;
    final String action;

    DelayedActionRunnable(Context context, String action) {
        this.context = context;
        this.action = action;
    }

    public void run() {
        Looper.prepare();
        Handler handler1 = new Handler();
        handler1.postDelayed(new HotspotActionRunnable(this), 4000);

        Handler handler = new HotspotHandler(this);
        Message msg = handler.obtainMessage();
        handler.dispatchMessage(msg);
        Looper.loop();
    }
}
