package com.ralnerel.swb.link.control;

import android.content.Context;
import android.support.v7.d.e;
import android.support.v7.d.k;
import android.support.v7.d.l;

import com.ralnerel.swb.smartwearapp.AppUtils;

final class PaletteCallback implements k {

    final Context context;

    PaletteCallback( Context  context) {
        this.context = context;
    }

    @Override
    public void a( e palette) {
        // When b() yields no swatch, nothing is sent or saved.
        l vibrant = palette.b();

        if (vibrant != null) {
            // Colours go out as decimal text after "/". The saved preference holds the same a()
            // value.
            AppUtils.sendMessage( context, "PlayingAlbumBitmapColor/" + String.valueOf( vibrant.a()));
            AppUtils.sendMessage( context, "PlayingAlbumBitmapTitleColor/" + String.valueOf( vibrant.d()));
            AppUtils.savePreference( context, "PlayingAlbumBitmapColor", String.valueOf( vibrant.a()));
            AppUtils.sendLocalMessage( context, "ItemPlayer", "Message", "PlayingAlbumBitmapColor",
                    "data", String.valueOf( vibrant.a()));
        }
    }
}
