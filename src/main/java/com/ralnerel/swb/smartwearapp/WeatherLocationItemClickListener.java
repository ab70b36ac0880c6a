/*
 * Tapping a location opens SelectWeatherTypeActivity with the activity's iconRef and the chosen
 * location, then closes this screen.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;

class WeatherLocationItemClickListener implements AdapterView.OnItemClickListener {
    final SelectWeatherLocationActivity activity;

    WeatherLocationItemClickListener(SelectWeatherLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int i, long id) {

        AppUtils.vibrate(SelectWeatherLocationActivity.appContext,50);

        // the first entry stands for no explicit location
        String location="";

        // Position 0 sends an empty location; position 2 sends locations.get(2), so the list and
        // locations share indexes.
        if (i > 0) {
            location = activity.locations.get(i);

        }

        AppUtils.startActivityWithExtras(SelectWeatherLocationActivity.appContext, SelectWeatherTypeActivity.class, "iconref", activity.iconRef, "location", location);
        activity.finish();

    }

}
