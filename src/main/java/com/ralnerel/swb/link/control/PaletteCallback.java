package com.ralnerel.swb.link.control;

import android.content.Context;
import android.support.v7.graphics.Palette;

import com.ralnerel.swb.smartwearapp.AppUtils;

final class PaletteCallback implements Palette.PaletteAsyncListener {

    final Context context;

    PaletteCallback( Context  context) {
        this.context = context;
    }

    @Override
    public void onGenerated( Palette palette) {
        // When getVibrantSwatch() yields no swatch, nothing is sent or saved.
        Palette.Swatch vibrant = palette.getVibrantSwatch();

        if (vibrant != null) {
            // Colours go out as decimal text after "/". The saved preference holds the same getRgb()
            // value.
            AppUtils.sendMessage( context, "PlayingAlbumBitmapColor/" + String.valueOf( vibrant.getRgb()));
            AppUtils.sendMessage( context, "PlayingAlbumBitmapTitleColor/" + String.valueOf( vibrant.getTitleTextColor()));
            AppUtils.savePreference( context, "PlayingAlbumBitmapColor", String.valueOf( vibrant.getRgb()));
            AppUtils.sendLocalMessage( context, "ItemPlayer", "Message", "PlayingAlbumBitmapColor",
                    "data", String.valueOf( vibrant.getRgb()));
        }
    }
}
