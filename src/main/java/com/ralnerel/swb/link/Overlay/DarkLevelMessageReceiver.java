/*
 * Hides or shows the host layout of a DarkLevelView on local broadcasts. "hide" sets it INVISIBLE,
 * which keeps its space in the window, and "unhide" sets it VISIBLE; any other message is only
 * logged.
 */
package com.ralnerel.swb.link.Overlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

class DarkLevelMessageReceiver extends BroadcastReceiver {
    final DarkLevelView owner;

    DarkLevelMessageReceiver(DarkLevelView owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("Message");
        Log.d("DarkAppView", "Got message: " + message);

        //Hide or unhide the host view
        if (message.equals("hide")) {
            owner.hostView.setVisibility(View.INVISIBLE);
        }
        if (message.equals("unhide")) {
            owner.hostView.setVisibility(View.VISIBLE);
        }
    }
}
