/*
 * Passes local "updatewidgets" broadcasts to its OverlayListener's update, skipping any without an
 * id or with the id it handled last.
 */
package com.ralnerel.swb.link.Overlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnerel.swb.smartwearapp.AppUtils;

class WidgetUpdateReceiver extends BroadcastReceiver
{
final OverlayListener listener;
    WidgetUpdateReceiver(OverlayListener listener2){
    super();
    listener=listener2;
    }
    @Override
    public void onReceive(Context context, Intent intent)
    {
    // Extract data included in the Intent
    String message = intent.getStringExtra("Message");
    AppUtils.logDebug(context, listener.logTag, "mMessageReceiver", message);
    String id = intent.getStringExtra("id");
    if (id == null) {
        return;
    }
    if (id.equals(listener.lastId)) {
        return;
    }

    if(message.equals("updatewidgets")){
        String updatetype = intent.getStringExtra("updatetype");
        String data= intent.getStringExtra("data");
        listener.update(context,updatetype, data);
    }
    // Any message with a new id is recorded, not only updatewidgets.
    listener.lastId = id;
}
}
