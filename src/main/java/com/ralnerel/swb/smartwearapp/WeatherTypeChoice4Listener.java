/*
 * Sets selectedIndex to 4 before calling computeCode, so computeCode runs with this choice already
 * recorded on the activity.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class WeatherTypeChoice4Listener implements View.OnClickListener {
    final SelectWeatherTypeActivity activity;

    WeatherTypeChoice4Listener(SelectWeatherTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectedIndex=4;
        activity.computeCode();

    }
}
