/*
 * An AsyncTask whose background step only starts a new thread running HarmonyHubScanner with this
 * task. It returns at once, so the task completes before the scan does.
 */
package com.ralnerel.swb.smartwearapp;

import android.os.AsyncTask;

class HarmonyLoadTask extends AsyncTask
{

    final LoadActivityRunnable runner;

    HarmonyLoadTask(LoadActivityRunnable loadactivityrunnable)
    {
        super();
        runner = loadactivityrunnable;
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        // This raw-typed entry point casts the parameters and forwards to the Void overload.
        return doInBackground((Void[])params);
    }

    protected Void doInBackground(Void[] params)
    {
        (new Thread(new HarmonyHubScanner(this))).start();
        return null;
    }
}
