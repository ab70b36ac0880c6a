/*
 * Confirm button: adds pendingName when an autocomplete pick set isAdding, hides the new-location
 * panel and rebuilds the list; otherwise shows the selectalocationfirst toast.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class WeatherLocationConfirmClickListener implements View.OnClickListener {
    final SelectWeatherLocationActivity activity;

    WeatherLocationConfirmClickListener(SelectWeatherLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isAdding) {
            // isAdding stays true here; only the reset listener clears it.
            activity.addLocation(activity.pendingName);
            activity.newLocationDialog.setVisibility(View.GONE);
            activity.setupList();
        } else {
            AppUtils.showToast(SelectWeatherLocationActivity.appContext, R.string.selectalocationfirst);
        }

    }
}
