/*
 * Broadcast receiver for the face shortcut screen that acts on the Message extra. bitmapready
 * closes the waiting dialog and clears the static enabled flag. setAll shows progress and sets
 * confName to "All" after one second, and endwait hides progress.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

class FaceShortcutReceiver extends BroadcastReceiver {

    final SelectFaceShortcutActivity activity;

    FaceShortcutReceiver(SelectFaceShortcutActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onReceive(Context appContext, Intent intent) {
        String message=intent.getStringExtra("Message");

        Log.d("BroadcastReceiver ClockSetupActivity","Got message: " +message );
        if (message.equals("bitmapready")) {
            if (SelectFaceShortcutActivity.enabled)
                activity.dialogBuilder.dismiss();
            // Cleared every time, so only the first bitmapready after enabled is set dismisses the
            // dialog.
            SelectFaceShortcutActivity.enabled =false;
        } else
        if (message.equals("refreshlist")) {
        } else
        if (message.equals("setAll")) {
            activity.showProgress();
            Handler handler = new Handler();
            handler.postDelayed(new FaceShortcutResetRunnable(this), 1000);
        } else
        if (message.equals("endwait")) activity.hideProgress();
    }
}
