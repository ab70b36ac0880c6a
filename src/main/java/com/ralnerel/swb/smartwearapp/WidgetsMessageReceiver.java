/*
 * Drops repeated broadcasts to the web page fragment by their "id" extra, and reloads the
 * fragment's item and page on an "updateref" message.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class WidgetsMessageReceiver extends BroadcastReceiver {
    final SetWebPageFragment owner;

    WidgetsMessageReceiver(SetWebPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();

        String message = extras.getString("Message");
        AppUtils.log(context, owner.logTag, "SetWidgetsFragment mMessageReceiver", message);

        String id = extras.getString("id");

        if (id != null) {
            AppUtils.log(context, owner.logTag, "id", id);
            AppUtils.log(context, owner.logTag, "intentId", owner.lastIntentId);

            if (!id.equals(owner.lastIntentId)) {
                // Each new id is recorded before the message is checked, so a repeat is skipped
                // even if its first arrival was not "updateref"; for example, "a" with "updateref"
                // refreshes, and a second "a" only logs.
                owner.lastIntentId = id;

                if (!(message.equals("updateref"))) {
                    return;
                }

                owner.refresh();
            } else {
                AppUtils.log(context, owner.logTag, "ref", "old intent");
            }
        }
    }
}
