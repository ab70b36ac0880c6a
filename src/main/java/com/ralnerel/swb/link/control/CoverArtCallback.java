/*
 * Receives the cover image that CoverArtLoader downloads with Volley. Only a non-null bitmap is
 * kept, and only while the current track still has the artist and title that loader requested; it
 * is saved as that track's cover and as the current cover art, and palette extraction starts.
 */
package com.ralnerel.swb.link.control;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.ralnerel.swb.link.items.MusicTrack;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;

class CoverArtCallback implements Response.Listener {
    final CoverArtLoader loader;
    CoverArtCallback(CoverArtLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse( Object response) {
        // Volley's ImageRequest delivers a Bitmap, so this cast holds for requests made by
        // showCoverArt.
        onBitmapLoaded ( (Bitmap) response) ;
    }

    public void onBitmapLoaded (Bitmap bitmap) {
        if ( bitmap != null) {
            MusicTrack track = AppUtils.getCurrentTrack( MyApp.appContext);

            if ( track.getArtist().equals( loader.artist) &
                    track.getTrack().equals( loader.track)) {
                AppUtils.saveTrackCover( MyApp.appContext, track, bitmap);

                AppUtils.saveCoverArt( MyApp.appContext, bitmap);

                // for the activity ..
                CoverArtLoader.extractPalette( MyApp.appContext, bitmap);
            }

        }
    }


}
