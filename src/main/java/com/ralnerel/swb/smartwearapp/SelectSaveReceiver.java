/*
 * Handles broadcasts for SetWidgetBehaviourActivity and acts only on an intent whose "id" differs
 * from the last one, kept in activity.ref. Of the messages, only "exit" has an effect: it finishes
 * the activity.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class SelectSaveReceiver extends BroadcastReceiver {
    final SetWidgetBehaviourActivity activity;

    SelectSaveReceiver(SetWidgetBehaviourActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String mes = intent.getStringExtra("Message");
        Log.d("BroadcastReceiver SelectSaveActivity", "Got message: " + mes);
        String id = intent.getStringExtra("id");
        if (!id.equals(activity.ref)) {
            switch(mes) {
                case "delete": {
                }

                break;
                case "exit":
                    activity.finish();
                    break;

                default:

                    break;

            }
        } else {
            AppUtils.log(context, activity.logTag, "SelectSaveActivity", "old intent");
        }

        // Stored after every intent, so a repeat of the same id is logged as an old intent.
        activity.ref = id;
    }

}
