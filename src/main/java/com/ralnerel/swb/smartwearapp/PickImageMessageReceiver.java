/*
 * Receives broadcasts for PickImageActivity. It logs each "Message" extra and uses the "id" extra
 * to drop intents it has already seen, by comparing it with activity.outputName.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class PickImageMessageReceiver extends BroadcastReceiver
{
    final PickImageActivity activity;

    PickImageMessageReceiver(PickImageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Bundle data = intent.getExtras();

        String message = data.getString ("Message");
        AppUtils.log(context, activity.logTag, "mMessageReceiver", message);
        String id = data.getString("id");
        // An intent without an id is only logged and has no further effect.
        if (id != null) {
            // The id is stored only after handling, so a repeated broadcast with the same id goes
            // to the "old intent" log branch instead.
            if (!id.equals(activity.outputName)) {
                if (message.equals("WearInstalled"))
                {

                }
                else
                {
                    if (message.equals("NextInstallStep"))
                    {

                    }
                }

                activity.outputName = id;
            } else {
                AppUtils.log(context, activity.logTag, "TestActivity ref", "old intent");
            }
        }

    }
}
