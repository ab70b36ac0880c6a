/*
 * Receives a generated Palette and reports its vibrant color together with the track details. The
 * string "artist;album;track;color" is sent to the watch, saved under "PlayingAlbumBitmapColor"
 * and logged, and the ItemPlayer item's Message is set to "setcolor".
 */
package com.ralnerel.swb.smartwearapp;

import android.content.Context;

final class PaletteColorListener implements android.support.v7.graphics.Palette.PaletteAsyncListener {
    final String artist;
    final String album;
    final String track;
    final Context context;

    PaletteColorListener(String artist, String album, String track, Context context) {
        this.artist = artist;
        this.album = album;
        this.track = track;
        this.context = context;
    }



    @Override
    public void onGenerated(android.support.v7.graphics.Palette palette) {
        String colorstring = artist + ";" + album + ";" + track;
        android.support.v7.graphics.Palette.Swatch swatch;
        swatch = palette.getVibrantSwatch();
        if (swatch != null) {
            // getRgb is a packed ARGB int written in decimal, so opaque red appears as -65536.
            colorstring += ";" + swatch.getRgb();
        } else {
            // "-1" marks the case where the palette has no vibrant swatch.
            colorstring += ";" + "-1";
        }
        AppUtils.sendToWatch(context, "PlayingAlbumBitmapColor/" + colorstring);
        AppUtils.saveString(context, "PlayingAlbumBitmapColor", colorstring);
        AppUtils.logEvent(MyApp.appContext, AppUtils.logTag, "getCoverColor", colorstring);
        AppUtils.saveItemValue(context, "ItemPlayer", "Message", "setcolor");
    }
}
