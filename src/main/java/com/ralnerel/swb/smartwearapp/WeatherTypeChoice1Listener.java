/*
 * Sets selectedIndex to 1 before calling computeCode, so computeCode runs with this choice already
 * recorded on the activity.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class WeatherTypeChoice1Listener implements View.OnClickListener {
    final SelectWeatherTypeActivity activity;

    WeatherTypeChoice1Listener(SelectWeatherTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectedIndex=1;
        activity.computeCode();

    }
}
