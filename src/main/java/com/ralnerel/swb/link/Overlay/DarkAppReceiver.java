/*
 * Listens for local broadcasts aimed at the lock screen overlay and toggles that overlay's layout
 * from the "Message" extra: "hide" makes it invisible and "unhide" shows it again, while any other
 * text only gets logged.
 */
package com.ralnerel.swb.link.Overlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

class DarkAppReceiver extends BroadcastReceiver
{
    final LockScreenOverlayView owner;

    DarkAppReceiver(LockScreenOverlayView inOwner)
    {
        super();
        owner = inOwner;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String message = intent.getStringExtra("Message");
        Log.d("DarkAppView", "Got message: " + message);
        if (message.equals("hide"))
        {
            // INVISIBLE rather than GONE, so the layout keeps its space while hidden.
            owner.layout.setVisibility(View.INVISIBLE);
        }
        if (message.equals("unhide"))
        {
            owner.layout.setVisibility(View.VISIBLE);
        }
    }
}
