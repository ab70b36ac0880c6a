/*
 * Forwards service broadcasts to the item panel, keyed by the "Message" extra: an icon refresh, a
 * last-phone-app update or a widget update with its type and data. A broadcast is handled only
 * when its "id" differs from the last one stored in lastServiceMessageId.
 */
package com.ralnerel.swb.link.items;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnerel.swb.smartwearapp.AppUtils;

class ServiceMessageReceiver extends BroadcastReceiver {
    final ItemPanel ctl;

    ServiceMessageReceiver(ItemPanel itemPanel) {
        ctl = itemPanel;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        String message = intent.getStringExtra("Message");
        AppUtils.logDebugWithContext(context, ctl.log_tag, "Message", message);

        String from = intent.getStringExtra("id");
        // Broadcasts whose "id" equals the last handled id are only logged as old; other ids reach
        // the handlers below.
        if (!from.equals(ctl.lastServiceMessageId)) {

            // The item to refresh is named by the "reftoupdate" extra.
            if (message.equals("refreshItemIcon")) {
                String ref = intent.getStringExtra("reftoupdate");
                AppUtils.logDebugWithContext(context, ctl.log_tag, "reftoupdate", ref);
                ctl.updateIconView(context, ref);
            } else {
                // Messages other than these three get no handling but still have their id
                // recorded.
                if (message.equals("updateLastPhoneApp")) ctl.updateLastPhone(context);
                else if (message.equals("updatewidgets")) {
                    String updatetype = intent.getStringExtra("updatetype");
                    String data = intent.getStringExtra("data");
                    AppUtils.logDebug(ctl.log_tag, "updatetype", updatetype);
                    AppUtils.logDebug(ctl.log_tag, "data", data);
                    ctl.onBroadcast(context, updatetype, data);
                }
            }

            // Recording the id after handling makes a redelivered broadcast with the same id count
            // as old.
            ctl.lastServiceMessageId = from;

        } else AppUtils.logDebugWithContext(context, ctl.log_tag, "SlideMusicView ", "old intent");

    }
}
