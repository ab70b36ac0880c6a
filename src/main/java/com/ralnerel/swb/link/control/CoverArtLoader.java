/*
 * Finds and downloads album art for an artist and track. doInBackground calls the track.getInfo
 * web method and pulls one image URL out of the JSON reply. onPostExecute queues a Volley
 * ImageRequest for that URL, and the result reaches CoverArtCallback or CoverArtErrorListener. The
 * artist and track fields are kept so the callback can check that the image still matches the
 * playing track.
 */
package com.ralnerel.swb.link.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v7.graphics.Palette;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class CoverArtLoader  extends AsyncTask<Object, Void, String> {

    /**
     * Shared by all loaders and created on first use in showCoverArt.
     */
    private static RequestQueue requestQueue;

    String artist;
    String track;

    @Override
    protected String doInBackground(Object... params) {
        return fetchAlbumArtUrl ( params);
    }

    @Override
    protected void onPostExecute ( String url){
        showCoverArt(  url);
    }

    protected String fetchAlbumArtUrl ( Object ... listOfstrings ){
        String html = "";
        // Expects the artist at index 0 and the track at index 1, both Strings; URLEncoder.encode
        // rejects null.
        artist =  (String) listOfstrings[0];
        track =  (String) listOfstrings[1];
        AppUtils.logWithContext( MyApp.appContext, "CoverArtLoader", "artist", artist );
        AppUtils.logWithContext( MyApp.appContext, "CoverArtLoader", "track", track );

        String albumArtUrl = "";
        // finds image
        String api_key = "YOUR_LASTFM_API_KEY";
        try {
            String str = String.format("http://ws.audioscrobbler.com/2.0/?method=track.getInfo&api_key=%s&artist=%s&track=%s&format=json",
                    api_key,URLEncoder.encode( artist, "UTF-8"), URLEncoder.encode( track, "UTF-8"));
            URL url = new URL(str);
            AppUtils.logWithContext( MyApp.appContext, "CoverArtLoader", "str", str.replace( api_key, "***") );
            html = HttpFetcher.fetch( url );
            AppUtils.logWithContext( MyApp.appContext, "CoverArtLoader", "html", html );

            JSONObject jObject = new JSONObject(html);
            // Takes the fourth image entry, index 3. A reply lacking track, album or four images
            // throws JSONException, and the method then returns the empty string.
            albumArtUrl = jObject.getJSONObject("track")
                    .getJSONObject("album")
                    .getJSONArray("image")
                    .getJSONObject(3)
                    .getString("#text");

            // A placeholder image URL becomes null; showCoverArt skips null and empty alike.
            if (albumArtUrl.contains("noimage")) {
                albumArtUrl = null;
            }
        } catch (JSONException|IOException e1) {
            e1.printStackTrace();
        }
        return albumArtUrl;
    }

    protected void showCoverArt( String url) {
        AppUtils.logWithContext( MyApp.appContext, "CoverArtLoader", "onPostExecute", url );
        if ((url != null) && ( !url.equals( ""))) {
            // Width and height of 0 ask Volley to decode the image at full size.
            ImageRequest imagePackage = new ImageRequest(url,
                    new CoverArtCallback(  this),
                    0, 0,
                    null, new CoverArtErrorListener( this));
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(MyApp.appContext);
            }
            requestQueue.add(imagePackage);
        }
    }

    public static void extractPalette( Context context,  Bitmap bitmap) {
        Palette.from( bitmap).generate(new PaletteCallback( context));
    }
}
