package com.ralnerel.swb.smartwearapp;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.survivingwithandroid.weather.lib.e_2;

import java.util.List;

/**
 * Replaces "CitiesSearchResult" with every city found, each joined by appendSegment with the
 * "::city::" separator.
 */
final class CitySearchCallback implements e_2 {

    final Context context;

    CitySearchCallback(Context context) {
        this.context = context;
    }

    @Override
    public void a(List list) {
        // An empty list stores an empty string.
        String citiesNames = "";
        for (Object item : list) {
            AppUtils.logValue(context,WeatherFetcher.logTag,"(City) c).getName",((com.survivingwithandroid.weather.lib.c.c) item).a());
            String city = ((com.survivingwithandroid.weather.lib.c.c) item).a();
            LatLng cityLatLng = AppUtils.getLatLng(MyApp.appContext,city);
            // Cities with known coordinates carry them inline, e.g. "Paris::latlng::48.85;2.35".
            if(cityLatLng!=null) city += "::latlng::"+ cityLatLng.latitude +";"+cityLatLng.longitude;
            citiesNames = AppUtils.appendSegment(citiesNames,"::city::",city);
        }
        AppUtils.logValue(context,WeatherFetcher.logTag,"getCities citiesNames", citiesNames);
        AppUtils.putString(context,"CitiesSearchResult", citiesNames);
    }

    @Override
    public void a(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void a(com.survivingwithandroid.weather.lib.b.b e) {
    }
}
