package com.ralnerel.swb.smartwearapp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

final class LongToastResRunnable implements Runnable {
    final Context context;
    final int message;

    LongToastResRunnable(Context context, int message) {
        this.context = context;
        this.message = message;
    }

    public void run() {
        Looper.prepare();
        // Same as LongToastRunnable, but the text is first resolved from a string resource id.
        com.github.a.a.f.a(context, context.getString(message), 3500).a();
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
