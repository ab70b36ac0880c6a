package com.ralnerel.swb.smartwearapp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

final class ShortToastRunnable implements Runnable {
    final Context context;
    final String message;

    ShortToastRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    public void run() {
        Looper.prepare();
        // Same as LongToastRunnable, with 2000 instead of 3500. The message is passed as given.
        com.github.a.a.f.a(context, message, 2000).a();
        // The toast is hidden through this looper once its 2000 ms are over, so the looper quits
        // only after that, with a margin.
        final Looper looper = Looper.myLooper();
        new Handler(looper).postDelayed(new Runnable() {
            public void run() {
                looper.quit();
            }
        }, 4000);
        Looper.loop();
    }
}
