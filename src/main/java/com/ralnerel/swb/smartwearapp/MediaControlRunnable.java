/*
 * Logs the "MediaControlDelai" delay. When that delay is above 4500, launches the saved default
 * player and sends it a media key half a second later. If no player is saved, it sends
 * "NoDefMusicPlayer" to the watch instead.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.Context;
import android.os.Handler;

import com.ralnerel.swb.link.items.AppItem;

final class MediaControlRunnable implements Runnable {
    final Context context;
    final String playerName;

    MediaControlRunnable(Context context, String playerName) {
        this.context = context;
        this.playerName = playerName;
    }

    public void run() {
        AppUtils.logValue(context, AppUtils.logTag, "H.getDelai(context,MediaControlDelai)", AppUtils.getDelay(context, "MediaControlDelai").longValue());
        // At 4500 or below nothing happens beyond the log entry.
        if (AppUtils.getDelay(context, "MediaControlDelai") > 4500) {
            String defaultplayer = AppUtils.getString(context, "defaultplayer", "");
            if (defaultplayer.equals("")) {
                AppUtils.sendToWatch(context, "NoDefMusicPlayer");
            } else {
                AppItem player = new AppItem(defaultplayer);
                player.launch(context);
                // The no-argument Handler binds to the current thread's looper, so run() must be
                // called on a looper thread.
                Handler handler1 = new Handler();
                handler1.postDelayed(new MediaControlDelayRunnable(this), 500);
            }
        }
    }
}
