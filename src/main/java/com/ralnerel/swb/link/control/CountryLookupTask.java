/*
 * Looks up the device's country from an IP geolocation web service and stores it as a setting.
 * doInBackground downloads the reply through HttpFetcher off the UI thread. onPostExecute then
 * hands the text to parseCountry, which parses it with json-simple on the UI thread.
 */
package com.ralnerel.swb.link.control;

import android.os.AsyncTask;
import android.util.Log;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;

import java.io.IOException;
import java.net.URL;

import org.json.simple.parser.ParseException;

public class CountryLookupTask extends AsyncTask<Object, Void, String> {

    /**
     * Log tag used by every log call in this task; it is left empty.
     */
    String tag = "";


    @Override
    protected String doInBackground(Object... params) {
        return fetchGeoJson ( params);
    }

    @Override
    protected void onPostExecute ( String json){
        parseCountry(  json);
    }

    /**
     * Ignores its arguments; on an IOException it returns the empty string, which parseCountry
     * treats as no reply.
     */
    protected String fetchGeoJson ( Object ... listOfstrings ){
        String html = "";
        try {
            String str = "http://ip-api.com/json";
            AppUtils.logWithContext( MyApp.appContext, tag, "str", str );
            html = HttpFetcher.fetch( new URL( str));
            AppUtils.logWithContext( MyApp.appContext, tag, "html", html );
        } catch (IOException e) {
            e.printStackTrace();
        }
        return html;
    }

    protected void parseCountry( String json) {
        AppUtils.logWithContext( MyApp.appContext, tag, "onPostExecute", json );
        if ((json != null) && ( !json.equals( ""))) {
            org.json.simple.parser.JSONParser parser = new org.json.simple.parser.JSONParser();
            Object obj = null;
            try {
                obj = parser.parse( json);
            } catch (ParseException e) {
                // A reply that is not valid JSON saves nothing.
                Log.e( tag, "error parsing configuration");
                e.printStackTrace();
                return;
            }
            // The top-level JSON value must be an object for this cast to succeed.
            org.json.simple.JSONObject jsonObject = (org.json.simple.JSONObject) obj;

            // A reply without "country", such as a refused lookup, leaves the saved country
            // unchanged. The value is saved as "theUserCountry".
            if (jsonObject.get( "country" ) == null) return;
            String country =  jsonObject.get( "country" ).toString();
            AppUtils.log( tag, "country", country);
            AppUtils.saveSetting( "theUserCountry" , country);
        }
    }
}
