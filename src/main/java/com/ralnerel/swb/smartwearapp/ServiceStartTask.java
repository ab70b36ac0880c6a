/*
 * doInBackground starts a new thread running ServiceStartRunnable and returns at once, so the
 * SosAlert vibrate call gets a thread of its own that can prepare a looper.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.Context;
import android.os.AsyncTask;

import com.ralnerel.swb.link.items.SosAlert;

final class ServiceStartTask extends AsyncTask<Void,Void,Void> {
    final SosAlert service;
    final Context context;

    ServiceStartTask(SosAlert service, Context context) {

        this.service = service;
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        Thread t = new Thread(new ServiceStartRunnable(this));
        t.start();
        return null;
    }

}
