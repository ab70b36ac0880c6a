/*
 * Receives local broadcasts meant for FlashLightView and shows or hides its overlay layout
 * according to the intent's "Message" extra.
 */
package com.ralnerel.swb.link.Overlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

class FlashLightReceiver extends BroadcastReceiver {
    final FlashLightView owner;

    FlashLightReceiver(FlashLightView flashLightView) {
        super();
        owner = flashLightView;
    }

    public void onReceive(Context context, Intent intent) {
        String s = intent.getStringExtra("Message");
        Log.d("FlashLightView", (new StringBuilder()).append("Got message: ").append(s).toString());
        // Only "hide" and "unhide" have an effect, and GONE also takes the layout out of
        // measurement; any other message is just logged.
        if(s.equals("hide")) {
            owner.overlayLayout.setVisibility(View.GONE);
        }
        if(s.equals("unhide")) {
            owner.overlayLayout.setVisibility(View.VISIBLE);
        }
    }
}
