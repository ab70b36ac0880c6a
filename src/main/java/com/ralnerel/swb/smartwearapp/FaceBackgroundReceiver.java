/*
 * Broadcast receiver for the face background screen that acts on the Message extra. bitmapready
 * closes the waiting dialog and clears the static enabled flag. setAll shows progress and sets
 * confName to "All" after one second. endwait hides progress, and refreshlist or any other message
 * does nothing.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

class FaceBackgroundReceiver extends BroadcastReceiver {

    final SelectFaceBackgroundActivity activity;

    FaceBackgroundReceiver(SelectFaceBackgroundActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onReceive(Context appContext, Intent intent) {
        String message=intent.getStringExtra("Message");

        Log.d("BroadcastReceiver ClockSetupActivity","Got message: " +message );
        if (message.equals("bitmapready")) {
            if (SelectFaceBackgroundActivity.enabled)
                activity.dialogBuilder.dismiss();
            // Cleared every time, so a later bitmapready will not dismiss the dialog again until
            // enabled is set true elsewhere.
            SelectFaceBackgroundActivity.enabled =false;
        } else
        if (message.equals("refreshlist")) {
        } else
        if (message.equals("setAll")) {
            activity.showProgress();
            Handler handler = new Handler();
            handler.postDelayed(new FaceBackgroundResetRunnable(this), 1000);
        } else
        if (message.equals("endwait")) activity.hideProgress();
    }
}
