/*
 * Dispatches label color messages by the "Message" extra. "setAll" shows progress and one second
 * later sets configName to "All", "endwait" hides progress, and "refreshlist" and unknown actions
 * do nothing.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

class LabelColorMessageReceiver extends BroadcastReceiver {
    final SelectLabelColorActivity activity;

    LabelColorMessageReceiver(SelectLabelColorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getStringExtra("Message");
        Log.d("BroadcastReceiver ClockSetupActivity", "Got message: " + action);

        if (action.equals("bitmapready")) {
            // The static ready flag is cleared after dismissing, so later "bitmapready" messages
            // skip the dismiss until ready is set again.
            if (SelectLabelColorActivity.ready) {

                activity.iconHelper.dismiss();

                SelectLabelColorActivity.ready = false;
            }

        } else if (action.equals("refreshlist")) {

            return;

        } else if (action.equals("setAll")) {

            activity.showProgress();
            Handler handler = new Handler();
            handler.postDelayed(new LabelColorResetRunnable(this), 1000);

        } else if (action.equals("endwait")) {

            activity.hideProgress();

        }

    }

}
