package com.ralnerel.swb.smartwearapp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

final class LongToastRunnable implements Runnable {
    final Context context;
    final String message;

    LongToastRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    public void run() {
        // Prepares a looper for the call below, then blocks in loop(). The long variants pass
        // 3500, the short ones 2000.
        Looper.prepare();
        com.github.a.a.f.a(context, message, 3500).a();
        // The toast is hidden through this looper once its 3500 ms are over, so the looper quits
        // only after that, with a margin.
        final Looper looper = Looper.myLooper();
        new Handler(looper).postDelayed(new Runnable() {
            public void run() {
                looper.quit();
            }
        }, 5500);
        Looper.loop();
    }
}
