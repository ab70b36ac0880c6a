/*
 * Handles local broadcasts whose action is the WebPageOverlay's logTag, where the overlay
 * registers it. Each Message is forwarded to that overlay. The overlay can reload the test URL,
 * refresh one of its two media player widgets from saved playing or paused info, or stop the music
 * widget's animation.
 */
package com.ralnerel.swb.link.Overlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnerel.swb.smartwearapp.AppUtils;

/**
 * Handles the WebPageOverlay actions. The id extra must be non-null, and intents whose id
 * equals the last handled id are logged and skipped.
 */
class MusicReceiver extends BroadcastReceiver {
    final WebPageOverlay overlay;

    MusicReceiver(WebPageOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("Message");
        AppUtils.log(context, overlay.logTag, "Message", message);
        String id = intent.getStringExtra("id");
        if (!id.equals(overlay.lastId)) {
            if (message.equals("loadurl")) {
                overlay.loadTestUrl();
            } else if (message.equals("updateItemPlayerOn")) {
                AppUtils.log(context, overlay.logTag, "updateItemPlayerOn", "updateItemPlayerOn");
                // Playing info feeds musicWidget and paused info feeds playerWidget. Each widget
                // is deserialized before refreshView, so the redraw shows the newly loaded data.
                overlay.musicWidget.deserialize(AppUtils.loadPlayingInfo(context));
                overlay.musicWidget.refreshView(context);
            } else if (message.equals("updateItemPlayerOff")) {
                AppUtils.log(context, overlay.logTag, "updateItemPlayerOff", "updateItemPlayerOff");
                overlay.playerWidget.deserialize(AppUtils.loadPausedInfo(context));
                overlay.playerWidget.refreshView(context);
            } else if (message.equals("updateMusicWidget")) {
                overlay.musicWidget.stopAnimation();
            }
            // The id is recorded even when the message matched no branch, so a repeat of that id
            // is skipped whatever its message.
            overlay.lastId = id;
        } else {
            AppUtils.log(context, overlay.logTag, "SlideMusicView ", "old intent");
        }
    }
}
