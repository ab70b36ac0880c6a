/*
 * Clears isAdding and shows the new-location panel, so confirm refuses until a fresh autocomplete
 * pick is made.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class WeatherLocationResetClickListener implements View.OnClickListener {
    final SelectWeatherLocationActivity activity;

    WeatherLocationResetClickListener(SelectWeatherLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

            activity.isAdding = false;
            activity.newLocationDialog.setVisibility(View.VISIBLE);
    }
}
