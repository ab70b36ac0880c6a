/*
 * Fetches weather on a background thread with WeatherHttpClient and parses the JSON into
 * WeatherData. On the UI thread it flattens the result into the same "KEY:value" layout
 * CurrentWeatherCallback uses and stores it under "localweather" plus the location key. The source
 * is picked in order: a manually set city when "weathermanualloc" is on and "weatherlocation" is
 * non-empty, else coordinates looked up for the given location key, else GPS. The location field
 * carries the key from doInBackground to onPostExecute.
 */
package com.ralnerel.swb.smartwearapp;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.ralnerel.swb.link.weather.WeatherData;
import com.ralnerel.swb.link.weather.WeatherHttpClient;
import com.ralnerel.swb.link.weather.WeatherJsonParser;

class WeatherTask extends AsyncTask {

    /**
     * Stays empty when the task is started with an empty key, so results are then stored under
     * plain "localweather".
     */
    String location = "";

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchWeather((String[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        WeatherData w = (WeatherData) o;
        applyResult(w);
    }

    // params[0]: location key (may be empty), params[1]: passed through to the HTTP client
    protected WeatherData fetchWeather(String ... params){
        // Requires at least two String params. params[0] may be empty but not null, since equals
        // is called on it.
        WeatherData weather = new WeatherData();
        String data = "";

        if (!params[0].equals("")) {
            location = params[0];
        }

        try{
            // Non-short-circuit &: the "weatherlocation" lookup runs even when manual location is
            // off.
            if (AppUtils.getBoolean(MyApp.appContext,"weathermanualloc", false) &
                !AppUtils.getString(MyApp.appContext,"weatherlocation","").equals("")){
                data = new WeatherHttpClient().getWeatherByCity(MyApp.appContext, AppUtils.getString(MyApp.appContext,"weatherlocation",""), params[1]);
            }
            else{
                if (!params[0].equals("")) {
                    LatLng locLatLng = AppUtils.getLatLng(MyApp.appContext, params[0]);
                    data = new WeatherHttpClient().getWeatherByCoords(params[1], MyApp.appContext, locLatLng);
                }
                else{
                    data = new WeatherHttpClient().getWeatherByGps(params[1], MyApp.appContext);
                }
            }
        }catch(NullPointerException e){
            // Any NullPointerException while choosing the source falls back to a GPS fetch, which
            // is itself outside any catch.
            data = new WeatherHttpClient().getWeatherByGps(params[1], MyApp.appContext);
            Log.e("JSONWeatherTask", "error info", e);
        }

        try{
            // On a parse failure, the empty WeatherData created at the start is returned instead.
            weather = WeatherJsonParser.parse(data);
        }catch(Exception e){
            e.printStackTrace();
        }

        return weather;
    }

    protected void applyResult(WeatherData w) {
        // Called from onPostExecute, so it runs on the UI thread, and the base onPostExecute is
        // invoked here.
        super.onPostExecute(w);
        String meteo = "";
        if (w.iconData != null && w.iconData.length > 0) {
        }

        AppUtils.logValue(MyApp.appContext,AppUtils.TAG,"post location", location);
        // Nothing is built or stored when the result has no location.
        if(w.location !=null){
            AppUtils.logBoolean(MyApp.appContext,AppUtils.TAG,"location == null)", w.location==null);
            meteo = "WLC:"+w.location.getCity()+",WTH:"+w.temperature.getMaxTemp()+",WTL:"+w.temperature.getMinTemp()+",WCT:"+w.temperature.getTemp();
            meteo = meteo+",WCCI:"+ w.currentCondition.getWeatherId()+",WCCT:"+ w.currentCondition.getCondition()
                    +",WCHN:"+w.currentCondition.getHumidity()+",WCHP:"+w.currentCondition.getHumidityPercent();

            meteo = meteo+ ",WCWS:"+ w.wind.getSpeed()+",WCWD:"+w.wind.getDirection()+
                    ",WCP:"+w.currentCondition.getPressure()+",WCD:"+w.currentCondition.getDescription()+",WCCL:"+w.clouds.getPercentage();
            AppUtils.logValue(MyApp.appContext,AppUtils.TAG,"meteo00 2",meteo);
            if (!w.location.getCity().equals("Earth")) {
                AppUtils.putString(MyApp.appContext,"localweather"+location,meteo);
                AppUtils.saveWeatherForLocation(MyApp.appContext, location, meteo);
                AppUtils.logValue(MyApp.appContext,AppUtils.TAG,"meteo 2", meteo);
            } else {
                AppUtils.logValue(MyApp.appContext,AppUtils.TAG,"meteo 2", "Earth");
            }
        }
    }
}
