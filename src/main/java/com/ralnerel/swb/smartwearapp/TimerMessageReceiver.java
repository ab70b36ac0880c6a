/*
 * Handles broadcasts for SelectTimerActivity by the "Message" extra. "setAll" shows progress and
 * schedules TimerRefreshRunnable one second later, "endwait" hides progress, and "showhelp" opens
 * a dialog with the title and tip of the timer at the position in the "Help" extra. Dialog state
 * lives in SelectTimerActivity's static waitShown and waitDialog, which TimerHelpDismissListener
 * resets.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.ralnerel.swb.link.items.TimerItem;

class TimerMessageReceiver extends BroadcastReceiver {
    final SelectTimerActivity activity;

    TimerMessageReceiver(SelectTimerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String id = intent.getStringExtra("Message");
        Log.d("BroadcastReceiver ClockSetupActivity", "Got message: " + id);


        if (id.equals("refreshlist")) {

        } else if (id.equals("setAll")) {

            activity.showProgress();

            new Handler().postDelayed(new TimerRefreshRunnable(this),1000);

        }  else if (id.equals("endwait")) {
            activity.hideProgress();
        } else if (id.equals("showhelp")) {
            String title;
            String tip;


            String withPosition=intent.getStringExtra("Help");

            // "Help" holds the list position as a decimal string, e.g. "2" selects timers.get(2);
            // non-numeric text makes parseInt throw NumberFormatException.
            int position=Integer.parseInt(withPosition);

            TimerItem item = activity.timers.get(position);

            title = item.getTitle(context);
            tip = item.getTip(context);

            // only one help dialog at a time
            if(!SelectTimerActivity.waitShown) {
                // The flag is set before the dialog is built, so a second "showhelp" arriving
                // while it is open is ignored until OK clears it.
                SelectTimerActivity.waitShown=true;

                // The dialog is built on the static SelectTimerActivity.activity, not on the
                // receiver's Context.
                SelectTimerActivity.waitDialog = new MaterialDialog(SelectTimerActivity.activity)
                        .setTitle(title)
                        .setMessage(tip)
                        .setPositiveButton(R.string.ok, new TimerHelpDismissListener(this));

                SelectTimerActivity.waitDialog.show();


            }


        }

    }
}
