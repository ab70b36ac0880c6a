/*
 * Fetches current weather from a weather web service by HTTP GET, either by coordinates (from the
 * device location or passed in) or by city name, and returns the response body as text, or null on
 * failure. Each method builds a query, appends the language when one is given and then appIdQuery,
 * opens the connection through HttpFetcher.address and reads the body line by line. The two
 * coordinate methods also set the gpsenabled preference; when their request fails, they stop
 * location updates and set gpsenabled back to true.
 */
package com.ralnerel.swb.link.weather;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.ralnerel.swb.link.control.HttpFetcher;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.LocationService;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class WeatherHttpClient {

        /**
         * Query prefixes filled once by the static block; the coordinate and city prefixes end
         * just before their value, so callers append the latitude or city name directly.
         */
        private static String urlWeatherByCoords;
        private static String urlWeatherByCity;
        private static String urlIconBase;
        private static String urlForecastByCity;
        private static String urlForecastByCoords;
        private static String appIdQuery;

    /**
     * Assigned only by getWeatherByCity.
     */
    Context context;


    static{

        urlIconBase = "http://openweathermap.org/img/w/";

        urlWeatherByCity = "http://api.openweathermap.org/data/2.5/weather?q=";
        urlWeatherByCoords = "http://api.openweathermap.org/data/2.5/weather?lat=";

        urlForecastByCity = "http://api.openweathermap.org/data/2.5/forecast/daily?mode=json&q=";
        urlForecastByCoords = "http://api.openweathermap.org/data/2.5/forecast/daily?lat=";
        appIdQuery = "&APPID=YOUR_OPENWEATHERMAP_APP_ID";

    }


    public String getWeatherByGps(String lang, Context context){

        // Without the allowgps preference, gpsenabled is switched off before the location is read.
        if(!AppUtils.getBooleanPref(context, "allowgps", false))   AppUtils.setBooleanPref(context, "gpsenabled", false);

        LocationService gps = new LocationService(context);
        double lat =0;
        double lon =0;

        // When no provider is available, lat and lon stay 0 and the request is still sent for
        // those coordinates.
        if (gps.isProviderAvailable()) {

            lat = gps.getLatitude();
            AppUtils.logEvent(context, "WeatherHttpClient", "latitude", String.valueOf(lat));
            lon = gps.getLongitude();
        } else {
            AppUtils.logEvent(context, "WeatherHttpClient", "latitude", "non");
        }

        HttpURLConnection con = null ;
        InputStream is = null;
        String data;
        try {

            // String.valueOf on the doubles gives forms like 48.85 or 0.0; with lang "fr", the
            // query becomes lat=48.85&lon=2.35&lang=fr, followed by appIdQuery.
            String urlString = urlWeatherByCoords + String.valueOf(lat) + "&lon=" +String.valueOf(lon);

            urlString = (lang == null) ? urlString : urlString + "&lang="+lang;
            urlString += appIdQuery;

            con = (HttpURLConnection) (HttpFetcher.address(new URL(urlString))).openConnection();
            con.setRequestMethod("GET");
            con.setDoInput(true);
            con.setDoOutput(true);
            con.connect();

            // Let's read the response
            StringBuffer buffer = new StringBuffer();
            is = con.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String line = null;
            while (  (line = br.readLine()) != null ) {

                // readLine drops line breaks, so each line is rejoined with \r\n, and the result
                // also ends with one.
                buffer.append(line + "\r\n");
            }

            is.close();
            con.disconnect();
            data = buffer.toString();

        }
        catch(Throwable t) {
            // Any Throwable, from building the URL to reading the body, ends here.
            t.printStackTrace();
            // GPS is released and re-enabled only when the request failed
            gps.stopUpdates();
            AppUtils.setBooleanPref(context, "gpsenabled", true);
            return null;

        }
        finally {
            // Also runs after the close on success; if the failure happened before is or con was
            // set, the null dereference is swallowed here.
            try {is.close();} catch(Throwable t) {}
            try {con.disconnect();} catch(Throwable t) {}
        }
        // Reached only on success, since the catch returns.
        return data;
    }


    /**
     * Same request as getWeatherByGps but for given coordinates; null coords return null with no
     * request. The LocationService is used here only by the failure path, which stops its updates.
     */
    public String getWeatherByCoords(String lang, Context context, LatLng coords){

        HttpURLConnection con = null ;
        InputStream is = null;
        double lat, lon;
        String data;

if(coords != null ) {

    if(!AppUtils.getBooleanPref(context, "allowgps", false))   AppUtils.saveBooleanPref(context, "gpsenabled", false);
    LocationService gps = new LocationService(context);

    lat = coords.latitude;
    lon = coords.longitude;
    try {


        String urlString = urlWeatherByCoords + String.valueOf(lat) + "&lon=" + String.valueOf(lon);

        urlString = (lang == null) ? urlString : urlString + "&lang=" + lang;
        urlString += appIdQuery;

        con = (HttpURLConnection) (HttpFetcher.address(new URL(urlString))).openConnection();
        con.setRequestMethod("GET");
        con.setDoInput(true);
        con.setDoOutput(true);
        con.connect();

        // Let's read the response
        StringBuffer buffer = new StringBuffer();
        is = con.getInputStream();
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        String line = null;
        while ((line = br.readLine()) != null) {

            buffer.append(line + "\r\n");
        }

        is.close();
        con.disconnect();
        data = buffer.toString();

    } catch (Throwable t) {
        t.printStackTrace();
        // GPS is released and re-enabled only when the request failed
        gps.stopUpdates();
        AppUtils.setBooleanPref(context, "gpsenabled", true);
        return null;

    } finally {
        try {
            is.close();
        } catch (Throwable t) {
        }
        try {
            con.disconnect();
        } catch (Throwable t) {
        }
    }
}
        else return  null;
        return data;
    }

    /**
     * Stores context in the field, appends cityName to the query as given and returns the body
     * from inside the try. On any failure it prints the trace and returns null, without the GPS
     * handling of the coordinate methods.
     */
    public String getWeatherByCity(Context context, String cityName, String lang){
        this.context = context;
        HttpURLConnection con = null ;
        InputStream is = null;

        try {

            String urlString = urlWeatherByCity + cityName;
            urlString = (lang == null) ? urlString : urlString+"&lang="+lang;
            urlString += appIdQuery;
            con = (HttpURLConnection) (HttpFetcher.address(new URL(urlString))).openConnection();
            con.setRequestMethod("GET");
            con.setDoInput(true);
            con.setDoOutput(true);
            con.connect();

            // Let's read the response
            StringBuffer buffer = new StringBuffer();
            is = con.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String line = null;
            while (  (line = br.readLine()) != null )
                buffer.append(line + "\r\n");

            is.close();
            con.disconnect();
            return buffer.toString();
        }
        catch(Throwable t) {
            t.printStackTrace();
        }
        finally {
            try {is.close();} catch(Throwable t) {}
            try {con.disconnect();} catch(Throwable t) {}
        }

        return null;

    }


   }
