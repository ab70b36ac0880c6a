/*
 * Opens the store page for the package net.dinglisch.android.taskerm, then dismisses the
 * activity's dialog and finishes the activity, so the screen closes after the user is sent to the
 * store.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class TaskerInstallClickListener
implements android.view.View.OnClickListener
{
    final MakeWatchMakerTaskActivity activity;

    TaskerInstallClickListener(MakeWatchMakerTaskActivity makewatchmakertaskactivity) {
        super();
        activity = makewatchmakertaskactivity;
    }

    @Override
    public void onClick(View view)
    {
        AppUtils.openAppInStore(MakeWatchMakerTaskActivity.appContext, "net.dinglisch.android.taskerm");
        activity.dialog.dismiss();
        activity.finish();
    }
}
