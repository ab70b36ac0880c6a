/*
 * Starts asynchronous weather library requests. Current conditions and forecasts are requested by
 * coordinates from the OpenWeatherMap provider, and city-name search goes to the Weather
 * Underground provider. Each call builds a fresh metric, English WeatherConfig and a WeatherClient
 * with WebServiceWeatherClient as HTTP client. It then hands the result to CurrentWeatherCallback,
 * ForecastWeatherCallback or CitySearchCallback, which store it. Any Throwable raised while
 * setting up or issuing a request is printed and swallowed, so callers receive no error and
 * nothing is stored.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.survivingwithandroid.weather.lib.WeatherClient;
import com.survivingwithandroid.weather.lib.provider.openweathermap.OpenweathermapProviderType;
import com.survivingwithandroid.weather.lib.provider.wunderground.WeatherUndergroundProviderType;

public class WeatherFetcher{

    /**
     * Shared log tag, also used by the three callback classes.
     */
    static String logTag = "H2";

    public static void getCurrentWeather(final Context context, final String location, final LatLng latLng) {

        AppUtils.logValue(context,logTag,"getCurrentWeather",location);
        try{
            // A new config and client are created per call, so no client state is shared between
            // requests.
            com.survivingwithandroid.weather.lib.WeatherConfig config = new com.survivingwithandroid.weather.lib.WeatherConfig();
            config.unitSystem = com.survivingwithandroid.weather.lib.WeatherConfig.UNIT_SYSTEM.M;
            config.lang = "en";
            config.ApiKey = "YOUR_OPENWEATHERMAP_API_KEY";
            // WeatherRequest is given longitude first, then latitude. A null latLng throws
            // NullPointerException here, which the catch below absorbs.
            new WeatherClient.ClientBuilder().attach(context).httpClient(com.ralnerel.swb.link.weather.WebServiceWeatherClient.class)
                    .provider(new OpenweathermapProviderType()).config(config).build()
                    .getCurrentCondition(new com.survivingwithandroid.weather.lib.request.WeatherRequest(latLng.longitude, latLng.latitude), new CurrentWeatherCallback(context, location));
        }
        catch (Throwable t){
            t.printStackTrace();
        }
    }

    public static void getForecastWeather(final Context context, final String location, final LatLng latLng) {

        AppUtils.logValue(context, logTag, "getForecastWeather", location);
        try{
            com.survivingwithandroid.weather.lib.WeatherConfig config = new com.survivingwithandroid.weather.lib.WeatherConfig();
            config.unitSystem = com.survivingwithandroid.weather.lib.WeatherConfig.UNIT_SYSTEM.M;
            config.lang = "en";
            // Eight days are requested, while ForecastWeatherCallback reads only list positions 0
            // to 6.
            config.numDays = 8;
            config.ApiKey = "YOUR_OPENWEATHERMAP_API_KEY";
            new WeatherClient.ClientBuilder().attach(context).httpClient(com.ralnerel.swb.link.weather.WebServiceWeatherClient.class)
                    .provider(new OpenweathermapProviderType()).config(config).build()
                    .getForecastWeather(new com.survivingwithandroid.weather.lib.request.WeatherRequest(latLng.longitude, latLng.latitude), new ForecastWeatherCallback(location, context));
        }
        catch (Throwable t){
            t.printStackTrace();
        }
    }

    public static void searchCities(final Context context, final String location) {

        AppUtils.logValue(context,logTag,"getCities location",location);
        try{
            com.survivingwithandroid.weather.lib.WeatherConfig config = new com.survivingwithandroid.weather.lib.WeatherConfig();
            config.unitSystem = com.survivingwithandroid.weather.lib.WeatherConfig.UNIT_SYSTEM.M;
            config.lang = "en";
            // City search passes the location text as given rather than coordinates.
            new WeatherClient.ClientBuilder().attach(context).httpClient(com.ralnerel.swb.link.weather.WebServiceWeatherClient.class).provider(new WeatherUndergroundProviderType())
                    .config(config).build().searchCity(location, new CitySearchCallback(context));
        }
        catch (Throwable t){
            t.printStackTrace();
        }
    }
}
