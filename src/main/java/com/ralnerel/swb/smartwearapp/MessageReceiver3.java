/*
 * Receives broadcasts that carry a "Message" command and an "id", and runs each new id once. A
 * broadcast whose id equals app.pendingKey is logged as old and skipped. Any other id is recorded
 * before its command starts an overlay service or starts or stops location updates. Broadcasts
 * without an id are only logged.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnerel.swb.link.Overlay.LockScreenOverlayService2;
import com.ralnerel.swb.link.Overlay.SlideViewService3;

class MessageReceiver3 extends BroadcastReceiver {

    final MyApp app;

    MessageReceiver3(MyApp app) {
        this.app = app;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Expects extras to be present, and a message whenever an id is given, since both are
        // dereferenced.
        Bundle bundle = intent.getExtras();

        String message = bundle.getString("Message");

        AppUtils.logDebug(context, MyApp.logTag, "SetSwipeAreaFragment mMessageReceiver", message);
        String refid = bundle.getString("id");


        // Only the latest id is kept, so ids A, B, A run commands three times; an unrecognised
        // message still replaces pendingKey.
        if (refid != null) {
            AppUtils.logDebug(context, MyApp.logTag, "id", refid);
            AppUtils.logDebug(context, MyApp.logTag, "intentId", app.pendingKey);
            if (!refid.equals(app.pendingKey)) {
                app.pendingKey = refid;
                if (message.equals("TouchAreasService")) {
                    app.startService(new Intent(context, SlideViewService3.class));
                } else if (message.equals("SlideViewService")) {
                    app.startService(new Intent(context, LockScreenOverlayService2.class));
                } else if (message.equals("StartLocation")) {
                    app.logLocation();
                    app.startLocationUpdates();
                } else if (message.equals("StopLocation")) {
                    app.stopLocationUpdates();
                }
            } else {
                AppUtils.logDebug(context, MyApp.logTag, "ref", "old intent");
            }

        }

    }
}
