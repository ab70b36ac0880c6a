package com.ralnerel.swb.smartwearapp;

import android.content.Context;
import android.util.Log;

/**
 * Formats current conditions into the same TAG:value string that WeatherTask builds and saves it
 * under location.
 */
final class CurrentWeatherCallback implements com.survivingwithandroid.weather.lib.i {

    final Context context;
    final String location;

    CurrentWeatherCallback(Context context, String location) {
        this.context = context;
        this.location = location;
    }

    @Override
    public void a(com.survivingwithandroid.weather.lib.c.e weather) {
        String meteo = "";

        meteo = "WLC:"+weather.a.a.a()+",WTH:"+weather.a.c.c()+",WTL:"+
                weather.a.c.b()+",WCT:"+weather.a.c.a();
        meteo = meteo+",WCCI:"+ weather.a.b.d()+",WCCT:"+ weather.a.b.b()
                +",WCHN:"+weather.a.b.f()+",WCHP:"+weather.a.b.f();

        meteo = meteo+ ",WCWS:"+ weather.a.d.a()+",WCWD:"+weather.a.d.b()+
                ",WCP:"+weather.a.b.e()+",WCD:"+weather.a.b.c()+",WCCL:"+weather.a.g.a();
        AppUtils.logValue(context, WeatherFetcher.logTag, "meteo00", meteo);
        // "Earth" results are not saved, the same rule WeatherTask applies.
        if (!weather.a.a.a().equals("Earth")) {
            AppUtils.putString(MyApp.appContext,"localweather"+location,meteo);
            AppUtils.saveWeatherForLocation(MyApp.appContext, location, meteo);
            AppUtils.logValue(MyApp.appContext, WeatherFetcher.logTag, "meteo", meteo);
        } else {
            AppUtils.logValue(MyApp.appContext, WeatherFetcher.logTag, "meteo", "Earth");
        }
    }

    @Override
    public void a(Throwable throwable) {
        Log.d("WL", "Connection error");
    }

    @Override
    public void a(com.survivingwithandroid.weather.lib.b.b exception) {
        Log.d("WL", "Weather Error - parsing data");
        exception.printStackTrace();
        AppUtils.resetWeatherLocation(location);
    }
}
