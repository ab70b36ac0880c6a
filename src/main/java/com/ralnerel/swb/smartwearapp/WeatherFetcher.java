package com.ralnerel.swb.smartwearapp;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.survivingwithandroid.weather.lib.f_2;
import com.survivingwithandroid.weather.lib.provider.openweathermap.OpenweathermapProviderType;
import com.survivingwithandroid.weather.lib.provider.wunderground.WeatherUndergroundProviderType;

/**
 * Static entry points that only start asynchronous requests; results reach the callback classes,
 * nothing is returned.
 */
public class WeatherFetcher{

    static String logTag = "H2";

    /**
     * Current conditions for latLng, saved under location by CurrentWeatherCallback.
     */
    public static void getCurrentWeather(final Context context, final String location, final LatLng latLng) {

        AppUtils.logValue(context,logTag,"getCurrentWeather",location);
        try{
            com.survivingwithandroid.weather.lib.k config = new com.survivingwithandroid.weather.lib.k();
            config.e = com.survivingwithandroid.weather.lib.l.M;
            config.c = "en";
            config.d = "YOUR_OPENWEATHERMAP_API_KEY";
            new f_2().a(context).a(com.survivingwithandroid.weather.lib.a.a.a_2.class)
                    .a(new OpenweathermapProviderType()).a(config).a()
                    .a(new com.survivingwithandroid.weather.lib.d.b(latLng.longitude, latLng.latitude), new CurrentWeatherCallback(context, location));
        }
        catch (Throwable t){
            t.printStackTrace();
        }
    }

    /**
     * Forecast for latLng; ForecastWeatherCallback saves it only when seven day entries arrive.
     */
    public static void getForecastWeather(final Context context, final String location, final LatLng latLng) {

        AppUtils.logValue(context, logTag, "getForecastWeather", location);
        try{
            com.survivingwithandroid.weather.lib.k config = new com.survivingwithandroid.weather.lib.k();
            config.e = com.survivingwithandroid.weather.lib.l.M;
            config.c = "en";
            config.b = 8;
            config.d = "YOUR_OPENWEATHERMAP_API_KEY";
            new f_2().a(context).a(com.survivingwithandroid.weather.lib.a.a.a_2.class)
                    .a(new OpenweathermapProviderType()).a(config).a()
                    .a(new com.survivingwithandroid.weather.lib.d.b(latLng.longitude, latLng.latitude), new ForecastWeatherCallback(location, context));
        }
        catch (Throwable t){
            t.printStackTrace();
        }
    }

    /**
     * Uses a different provider than the weather calls; matches end up in the "CitiesSearchResult"
     * preference.
     */
    public static void searchCities(final Context context, final String location) {

        AppUtils.logValue(context,logTag,"getCities location",location);
        try{
            com.survivingwithandroid.weather.lib.k config = new com.survivingwithandroid.weather.lib.k();
            config.e = com.survivingwithandroid.weather.lib.l.M;
            config.c = "en";
            new f_2().a(context).a(com.survivingwithandroid.weather.lib.a.a.a_2.class).a(new WeatherUndergroundProviderType())
                    .a(config).a().a(location, new CitySearchCallback(context));
        }
        catch (Throwable t){
            t.printStackTrace();
        }
    }
}
