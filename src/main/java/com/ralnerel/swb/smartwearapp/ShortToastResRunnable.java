package com.ralnerel.swb.smartwearapp;

import android.content.Context;
import android.os.Looper;

final class ShortToastResRunnable implements Runnable {
    final Context context;
    final int message;

    ShortToastResRunnable(Context context, int message) {
        this.context = context;
        this.message = message;
    }

    public void run() {
        Looper.prepare();
        // Same as LongToastResRunnable, with 2000 instead of 3500.
        com.github.a.a.f.a(context, context.getString(message), 2000).a();
        Looper.loop();
    }
}
