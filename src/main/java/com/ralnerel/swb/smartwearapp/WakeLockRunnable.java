/*
 * Keeps a looper thread alive for 15 seconds, then releases the given wake lock through
 * WakeLockReleaser and quits the looper, which ends run(). It must run on a thread without a
 * looper.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;

final class WakeLockRunnable implements Runnable {
    final PowerManager.WakeLock wakeLock;
    final Context context;

    WakeLockRunnable(PowerManager.WakeLock wakeLock, Context context) {
        this.wakeLock = wakeLock;
        this.context = context;
    }

    public void run() {
        Looper.prepare();
        Handler handler1 = new Handler();
        handler1.postDelayed(new WakeLockReleaser(this), 15000);
        // Both runnables are posted on the same handler with the same 15000 ms delay. Messages due
        // at the same time run in posting order, so the release happens before the quit.
        handler1.postDelayed(new Runnable() {
            public void run() {
                Looper.myLooper().quit();
            }
        }, 15000);

        Handler handler = new WakeLockHandler(this);
        Message msg = handler.obtainMessage();
        handler.dispatchMessage(msg);
        Looper.loop();
    }
}
