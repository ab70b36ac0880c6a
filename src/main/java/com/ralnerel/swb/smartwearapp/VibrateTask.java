/*
 * doInBackground starts a new thread running VibrateRunnable, which vibrates for vibrateMillis
 * milliseconds on its own looper thread, and returns without waiting for it.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.Context;
import android.os.AsyncTask;

final class VibrateTask extends AsyncTask<Void,Void,Void> {

    final Context context;
    final int vibrateMillis;

    VibrateTask(Context context, int vibrateMillis) {
        this.context = context;
        this.vibrateMillis = vibrateMillis;
    }

    @Override
    protected Void doInBackground(Void... params) {
        Thread t = new Thread(new VibrateRunnable(this));
        t.start();
        return null;
    }

}
