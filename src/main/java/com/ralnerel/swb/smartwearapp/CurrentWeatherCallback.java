/*
 * Receives current conditions from the weather library and flattens them into one comma-separated
 * "KEY:value" string covering city, max/min/current temperature, icon, condition, humidity, wind,
 * pressure, description and cloud cover. The string is stored under "localweather" plus the
 * location key and passed to saveWeatherForLocation, unless the reported city is "Earth", in which
 * case it is only logged. A library parse error resets the saved location, while a connection
 * error is just logged.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.Context;
import android.util.Log;

final class CurrentWeatherCallback implements com.survivingwithandroid.weather.lib.WeatherClient.WeatherEventListener {

    final Context context;
    final String location;

    CurrentWeatherCallback(Context context, String location) {
        this.context = context;
        this.location = location;
    }

    @Override
    public void onWeatherRetrieved(com.survivingwithandroid.weather.lib.model.CurrentWeather weather) {
        String meteo = "";

        meteo = "WLC:"+weather.weather.location.getCity()+",WTH:"+weather.weather.temperature.getMaxTemp()+",WTL:"+
                weather.weather.temperature.getMinTemp()+",WCT:"+weather.weather.temperature.getTemp();
        meteo = meteo+",WCCI:"+ weather.weather.currentCondition.getIcon()+",WCCT:"+ weather.weather.currentCondition.getCondition()
                +",WCHN:"+weather.weather.currentCondition.getHumidity()+",WCHP:"+weather.weather.currentCondition.getHumidity();

        meteo = meteo+ ",WCWS:"+ weather.weather.wind.getSpeed()+",WCWD:"+weather.weather.wind.getDeg()+
                ",WCP:"+weather.weather.currentCondition.getPressure()+",WCD:"+weather.weather.currentCondition.getDescr()+",WCCL:"+weather.weather.clouds.getPerc();
        AppUtils.logValue(context, WeatherFetcher.logTag, "meteo00", meteo);
        // A city of "Earth" is treated as a non-result, so previously stored weather for this
        // location is kept.
        if (!weather.weather.location.getCity().equals("Earth")) {
            AppUtils.putString(MyApp.appContext,"localweather"+location,meteo);
            AppUtils.saveWeatherForLocation(MyApp.appContext, location, meteo);
            AppUtils.logValue(MyApp.appContext, WeatherFetcher.logTag, "meteo", meteo);
        } else {
            AppUtils.logValue(MyApp.appContext, WeatherFetcher.logTag, "meteo", "Earth");
        }
    }

    @Override
    public void onConnectionError(Throwable throwable) {
        Log.d("WL", "Connection error");
    }

    @Override
    public void onWeatherError(com.survivingwithandroid.weather.lib.exception.WeatherLibException exception) {
        Log.d("WL", "Weather Error - parsing data");
        exception.printStackTrace();
        // Only library parse errors clear the location; connection errors leave it as it was.
        AppUtils.resetWeatherLocation(location);
    }
}
