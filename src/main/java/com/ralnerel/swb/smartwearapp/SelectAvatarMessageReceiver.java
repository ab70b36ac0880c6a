/*
 * Receives control messages for SelectAvatarActivity. "setAll" shows progress and, after 1000 ms,
 * SelectAvatarResetTask sets configName to "All". "endwait" hides progress. "refreshlist" and any
 * other message have no effect.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

class SelectAvatarMessageReceiver extends BroadcastReceiver
{
    final SelectAvatarActivity activity;

    SelectAvatarMessageReceiver(SelectAvatarActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {

        String message = intent.getStringExtra("Message");
        if (message.equals("refreshlist"))
        {

        }
        else
        {
            if (message.equals("setAll")) {
                activity.showProgress();
                Handler handler = new Handler();
                handler.postDelayed(new SelectAvatarResetTask(this), 1000);
            } else if (message.equals("endwait")) {
                activity.hideProgress();
            }

        }
    }

}
