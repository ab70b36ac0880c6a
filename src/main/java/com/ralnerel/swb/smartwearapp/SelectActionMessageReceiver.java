/*
 * Receives control messages for SelectActionActivity. "setAll" shows progress and, 1000 ms later,
 * lets SelectActionResetTask set configName to "All". "endwait" hides progress. "showhelp" opens a
 * MaterialDialog with the label and tip of one action item. Each message is logged first.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import com.ralnerel.swb.link.items.ItemAction;

class SelectActionMessageReceiver extends BroadcastReceiver
{
    final SelectActionActivity activity;

    SelectActionMessageReceiver(SelectActionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {

        String message = intent.getStringExtra("Message");
        Log.d("BroadcastReceiver ClockSetupActivity", "Got message: " + message);

        if (message.equals("refreshlist"))
        {

        }
        else
        {
            if (message.equals("setAll")) {
                activity.showProgress();
                // The no-argument Handler is bound to the looper of the thread running onReceive,
                // so the reset task runs on that same thread.
                Handler handler = new Handler();
                handler.postDelayed(new SelectActionResetTask(this), 1000);
            } else if (message.equals("endwait")) {
                activity.hideProgress();
            }
            else // Show help
                {
                    if (message.equals("showhelp")) {
                        String callingValue = intent.getStringExtra("Help");
                        // The "Help" extra is a decimal index into actionItems, so "3" selects the
                        // fourth item. A value that isn't a number throws NumberFormatException.
                        int callingInt = Integer.parseInt(callingValue);
                        ItemAction anitem = activity.actionItems.get(callingInt);
                        String customtopic = anitem.getLabel(context);
                        String body = anitem.getTip(context);

                        // loaded keeps more than one help dialog from stacking. It is cleared
                        // again by SelectActionHelpDismissListener when OK is pressed.
                        if (!activity.loaded) {
                            activity.loaded = true;
                            activity.itemHelper = new MaterialDialog(activity.activityContext).setTitle(customtopic).setMessage(body)
                                    .setPositiveButton(R.string.ok, new SelectActionHelpDismissListener(this));
                            // A failure in show is logged rather than allowed to escape the
                            // receiver. loaded stays true in that case.
                            try {
                                activity.itemHelper.show();
                            } catch (Exception e) {
                                Log.e("mMaterialDialog.show", "error info", e);
                            }
                        }
                    }
                }
        }
    }
}
