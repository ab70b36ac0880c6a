package com.ralnerel.swb.link.Overlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receiver for one TouchAreaWidget. Every broadcast must carry a "Message" extra, since the code
 * calls equals on it.
 */
class WidgetReceiver extends BroadcastReceiver
    {
final TouchAreaWidget widget;
        WidgetReceiver(TouchAreaWidget widget2){
        super();
        widget=widget2;
        }
        @Override
        public void onReceive(Context context, Intent intent)
        {
        // Extract data included in the Intent
        String message = intent.getStringExtra("Message");
        Log.d("OneTouchAreaView", "Got message: " + message);
        if(message.equals("update")){
        }
        }
        }
