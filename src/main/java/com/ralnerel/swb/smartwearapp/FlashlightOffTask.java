/*
 * Starts a looper on its thread and, 30 seconds later, releases the shared flashlight camera
 * through FlashlightReleaser and quits that looper, which ends run().
 */
package com.ralnerel.swb.smartwearapp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class FlashlightOffTask implements Runnable {
    final Context context;

    FlashlightOffTask(Context context) {
        this.context = context;
    }

    /**
     * Must run on its own thread without a looper: Looper.prepare throws if one exists, and loop()
     * blocks the thread for the whole delay.
     */
    public void run() {
        Looper.prepare();
        Handler handler1 = new Handler();
        handler1.postDelayed(new Runnable() {
            public void run() {
                new FlashlightReleaser(FlashlightOffTask.this).run();
                Looper.myLooper().quit();
            }
        }, 30000);

        Handler handler = new FlashlightOffHandler(this);
        Message msg = handler.obtainMessage();
        handler.dispatchMessage(msg);
        Looper.loop();
    }
}
