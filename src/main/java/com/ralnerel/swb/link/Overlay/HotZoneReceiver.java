package com.ralnerel.swb.link.Overlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Local "AppOverlayService" messages. "update" comes when "hotzonepref" has changed: the service
 * builds its zone when it is created, so it is started again to put the zone on the new side.
 */
class HotZoneReceiver extends BroadcastReceiver {
    final AppOverlayService service;

    HotZoneReceiver(AppOverlayService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("Message");
        if (message.equals("update")) {
            context.stopService(new Intent(context, AppOverlayService.class));
            context.startService(new Intent(context, AppOverlayService.class));
        }
    }
}
