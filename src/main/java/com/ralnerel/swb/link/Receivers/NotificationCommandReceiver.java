/*
 * Handles commands for the notification listener service: "clearall" cancels every active
 * notification. "list" broadcasts a separator, then one event per active notification numbered
 * from 1 with its package name, then a closing header. Every event is a NOTIFICATION_LISTENER
 * intent limited to the service's own package.
 */
package com.ralnerel.swb.link.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

class NotificationCommandReceiver extends BroadcastReceiver {

    final NLService service;

    NotificationCommandReceiver(final NLService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The command extra must be present, since equals is called on it in each branch.
        if (intent.getStringExtra("command").equals("clearall")) {
            service.cancelAllNotifications();
        } else if (intent.getStringExtra("command").equals("list")) {
            Intent i1 = new Intent("com.ralnerel.swapps.link.NOTIFICATION_LISTENER");
            i1.setPackage(service.getPackageName());
            i1.putExtra("notification_event", "=====================");
            service.sendBroadcast(i1);
            int i = 1;
            for (StatusBarNotification sbn : service.getActiveNotifications()) {
                Intent i2 = new Intent("com.ralnerel.swapps.link.NOTIFICATION_LISTENER");
                i2.setPackage(service.getPackageName());
                // Example: the second active notification from a package named mail yields "2
                // mail" followed by a newline.
                i2.putExtra("notification_event", i + " " + sbn.getPackageName() + "\n");
                service.sendBroadcast(i2);
                i++;
            }
            Intent i3 = new Intent("com.ralnerel.swapps.link.NOTIFICATION_LISTENER");
            i3.setPackage(service.getPackageName());
            i3.putExtra("notification_event", "===== Notification List ====");
            service.sendBroadcast(i3);

        }
    }
}
