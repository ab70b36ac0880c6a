/*
 * Turns a city search result into one stored string: each city name, tagged with its coordinates
 * when AppUtils.getLatLng finds them, is passed to appendSegment with a "::city::" marker and
 * saved under "CitiesSearchResult". Connection errors are printed and weather errors ignored, so a
 * failed search leaves the previously stored value in place.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.survivingwithandroid.weather.lib.WeatherClient;

import java.util.List;

final class CitySearchCallback implements WeatherClient.CityEventListener {

    final Context context;

    CitySearchCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onCityListRetrieved(List list) {
        String citiesNames = "";
        for (Object item : list) {
            AppUtils.logValue(context,WeatherFetcher.logTag,"(City) c).getName",((com.survivingwithandroid.weather.lib.model.City) item).getName());
            String city = ((com.survivingwithandroid.weather.lib.model.City) item).getName();
            LatLng cityLatLng = AppUtils.getLatLng(MyApp.appContext,city);
            // For example, a city with coordinates 45.5 and 9.2 becomes "name::latlng::45.5;9.2".
            // Without coordinates only the name is kept.
            if(cityLatLng!=null) city += "::latlng::"+ cityLatLng.latitude +";"+cityLatLng.longitude;
            citiesNames = AppUtils.appendSegment(citiesNames,"::city::",city);
        }
        AppUtils.logValue(context,WeatherFetcher.logTag,"getCities citiesNames", citiesNames);
        // An empty list stores an empty string, since citiesNames starts as "" and the loop never
        // runs.
        AppUtils.putString(context,"CitiesSearchResult", citiesNames);
    }

    @Override
    public void onConnectionError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onWeatherError(com.survivingwithandroid.weather.lib.exception.WeatherLibException e) {
    }
}
