/*
 * Calls vibrate on the task's SosAlert with the task's context on a thread prepared with a looper,
 * then loops so that handlers created during that call can run.
 */
package com.ralnerel.swb.smartwearapp;

import android.os.Looper;

class ServiceStartRunnable implements Runnable {
    final ServiceStartTask serviceStartTask;

    ServiceStartRunnable(ServiceStartTask serviceStartTask) {
        this.serviceStartTask = serviceStartTask;
    }

    public void run() {
        Looper.prepare();
        serviceStartTask.service.vibrate(serviceStartTask.context);
        Looper.loop();
    }
}
