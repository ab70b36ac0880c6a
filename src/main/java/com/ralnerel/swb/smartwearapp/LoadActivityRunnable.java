/*
 * When run, it starts a HarmonyLoadTask on the thread-pool executor, so it does not queue behind
 * other AsyncTasks on the default serial executor.
 */
package com.ralnerel.swb.smartwearapp;

import android.os.AsyncTask;

class LoadActivityRunnable
implements Runnable
{
    final ManageHarmonyActivity activity;

    LoadActivityRunnable(ManageHarmonyActivity manageharmonyactivity) {
        super();
        activity = manageharmonyactivity;
    }

    @Override
    public void run()
    {
        (new HarmonyLoadTask(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
    }
}
