/*
 * On a "next" message, stores the intent's "type" extra in the static
 * SelectFilterActivity.sourceAction, which becomes null if that extra is absent. Every other
 * message is ignored.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class SelectFilterReceiver extends BroadcastReceiver {

    final SelectFilterActivity activity;

    SelectFilterReceiver(SelectFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getStringExtra("Message");
        Log.d("BroadcastReceiver EditIconActivity", "Got message: " + action);

        if (action.equals("next")) {
            SelectFilterActivity.sourceAction = intent.getStringExtra("type");
        }
    }

}
