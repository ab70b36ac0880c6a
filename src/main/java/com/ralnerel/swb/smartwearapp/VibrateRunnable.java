package com.ralnerel.swb.smartwearapp;

import android.app.Service;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;

class VibrateRunnable implements Runnable {
    final VibrateTask vibrateTask;

    VibrateRunnable(VibrateTask vibrateTask) {
        this.vibrateTask = vibrateTask;
    }

    public void run() {
        // Gives this thread a message queue before the calls below. loop() then services it
        // until the quit posted below is reached.
        Looper.prepare();
        AppUtils.recordEvent(vibrateTask.context, "LastVibrate");
        // The event is recorded before vibrating. vibrateMillis is passed to Vibrator.vibrate as
        // milliseconds.
        Vibrator vb = (Vibrator) vibrateTask.context.getSystemService(Service.VIBRATOR_SERVICE);
        vb.vibrate(vibrateTask.vibrateMillis);
        new Handler().post(new Runnable() {
            public void run() {
                Looper.myLooper().quit();
            }
        });
        Looper.loop();
    }
}
