/*
 * Handles broadcasts for the shortcut screen. "setAll" shows progress and sets configName to "All"
 * after one second, and "endwait" hides progress. "showhelp" opens a dialog with the label and tip
 * of the shortcut at the given position.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.ralnerel.swb.link.items.NotifItem;

class SelectNotifShortcutReceiver extends BroadcastReceiver {
    final SelectNotifShortcutActivity activity;
    SelectNotifShortcutReceiver(SelectNotifShortcutActivity $) {
        activity = $;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("Message");
        Log.d("BroadcastReceiver ClockSetupActivity", "Got message: " + message);
        if (message.equals("refreshlist")) {
            // nothing to do for a list refresh
        }
        else if (message.equals("setAll")){
            activity.showProgress();
            Handler handler = new Handler();
            handler.postDelayed(new SelectNotifShortcutSetAllRunnable(this), 1000);
        }
        else if (message.equals("endwait")) {
            activity.hideProgress();
        }
        else if (message.equals("showhelp")){
            // The "Help" extra carries the list position as a string. It must parse as an int and
            // index into activity.shortcuts.
            int position = Integer.parseInt((String) intent.getStringExtra("Help"));
            NotifItem taskerObject = activity.shortcuts.get(position);
            String itemName = taskerObject.getLabel(context);
            String itemTip = taskerObject.getTip(context);
            // only one help dialog at a time
            if (!activity.initialized) {
                activity.initialized = true;
                // The dialog is built on the activity's static context, and its OK listener resets
                // initialized when it closes the dialog.
                activity.iconHelper = new MaterialDialog(SelectNotifShortcutActivity.activityContext).setTitle(itemName).setMessage(itemTip).setPositiveButton(R.string.ok, new SelectNotifShortcutHelpOkListener(this));
                activity.iconHelper.show();
            }
        }
    }
}
