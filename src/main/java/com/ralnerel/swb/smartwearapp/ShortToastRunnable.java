package com.ralnerel.swb.smartwearapp;

import android.content.Context;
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
        Looper.loop();
    }
}
