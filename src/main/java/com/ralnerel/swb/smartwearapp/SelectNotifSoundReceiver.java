/*
 * Applies a sound choice in the sound picker. A "select" broadcast carries the row position as a
 * string, which is parsed and passed to applySound; other messages are ignored.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class SelectNotifSoundReceiver extends BroadcastReceiver {
    final SelectNotifSoundActivity activity;
    SelectNotifSoundReceiver(SelectNotifSoundActivity $) {
        activity = $;
    }
    @Override
    public void onReceive(Context arg0, Intent intent) {
        Bundle bundle = intent.getExtras();
        String action = intent.getStringExtra("Message");
        if (action.equals("select")){
            int position = Integer.parseInt(intent.getStringExtra("position"));
            activity.applySound(position);
        }
    }
}
