/*
 * Sets selectedIndex to 3 before calling computeCode, so computeCode runs with this choice already
 * recorded on the activity.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class WeatherTypeChoice3Listener implements View.OnClickListener {
    final SelectWeatherTypeActivity activity;

    WeatherTypeChoice3Listener(SelectWeatherTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectedIndex=3;
        activity.computeCode();

    }
}
