package com.ralnerel.swb.smartwearapp;

import android.content.Intent;
import android.os.AsyncTask;

/**
 * Opens the activity named by its fully qualified class name from WearActivity2, as a new task.
 */
class WidgetLaunchTask extends AsyncTask<Void, Void, Intent> {
    final WearActivity2 activity;
    final String completeClassName;

    WidgetLaunchTask(WearActivity2 activity, String completeClassName) {
        this.activity = activity;
        this.completeClassName = completeClassName;
    }

    @Override
    protected Intent doInBackground(Void... params) {
        Intent intent = new Intent();
        intent.setClassName(activity, completeClassName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onPostExecute(Intent intent) {
        activity.startActivity(intent);
    }
}
