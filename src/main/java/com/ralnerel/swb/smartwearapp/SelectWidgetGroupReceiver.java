/*
 * Reacts to local messages for the widget-group screen, keyed by the "Message" extra. A ready
 * bitmap dismisses the dialog, "setAll" shows progress and later resets the filter, and "endwait"
 * hides progress.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

class SelectWidgetGroupReceiver extends BroadcastReceiver {
    final SelectWidgetGroupActivity activity;

    SelectWidgetGroupReceiver(SelectWidgetGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String s = intent.getStringExtra("Message");
        Log.d("BroadcastReceiver " + "ClockSetupActivity", "Got message: " + s);
        // The "Message" extra must be present, because equals is called on it directly.
        if (s.equals("bitmapready")) {
            // The static flag limits dismissal to one bitmapready message until something sets the
            // flag again.
            if (SelectWidgetGroupActivity.flag) {
                activity.dialog.dismiss();
                SelectWidgetGroupActivity.flag = false;
            }
        } else if (s.equals("refreshlist")) {
        } else if (s.equals("setAll")) {
            activity.showProgress();
            Handler h = new Handler();
            // After 1000 ms ResetFilterRunnable sets configKey to "All"; the progress shown here
            // is hidden only by a later "endwait".
            h.postDelayed(new ResetFilterRunnable(this), 1000);
        } else if (s.equals("endwait")) {
            activity.hideProgress();
        }
    }
}
