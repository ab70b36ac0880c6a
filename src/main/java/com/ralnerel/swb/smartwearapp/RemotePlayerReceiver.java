/*
 * Refreshes MediaControl's player display when a broadcast arrives. It reads the stored artist,
 * album and track through AppUtils.getString, with empty defaults, into MediaControl's static text
 * views, which must already be set up.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class RemotePlayerReceiver extends BroadcastReceiver {
    final MediaControl control;

    RemotePlayerReceiver(MediaControl control) {
        this.control = control;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("receiver2", "Got message: " );



        MediaControl.artistView.setText(AppUtils.getString(context, "RemotePlayingArtist", ""));
        MediaControl.albumView.setText(AppUtils.getString(context, "RemotePlayingAlbum", ""));
        MediaControl.titleView.setText(AppUtils.getString(context, "RemotePlayingTrack", ""));

        Log.d("receiver2", AppUtils.getString(context, "RemotePlayingPlayPause", "Play"));

        // A missing value defaults to "Play" and shows the play icon; any other stored value shows
        // the pause icon.
        if(AppUtils.getString(context, "RemotePlayingPlayPause", "Play").equals("Play")){
            this.control.playButton.setImageBitmap(AppUtils.loadIconBitmap(context, "play"));
        } else {
            this.control.playButton.setImageBitmap(AppUtils.loadIconBitmap(context, "pause"));
        }
    }
}
