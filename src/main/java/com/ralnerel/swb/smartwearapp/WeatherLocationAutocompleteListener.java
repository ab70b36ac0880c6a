/*
 * Records an autocomplete pick in SelectWeatherLocationActivity: stores the prediction's full text
 * and name under the activity tag, then marks a pending add whose pendingName
 * WeatherLocationConfirmClickListener later adds.
 */
package com.ralnerel.swb.smartwearapp;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.ralnerel.swb.link.Adapters.PlaceAutocompletePrediction;

class WeatherLocationAutocompleteListener implements AdapterView.OnItemClickListener {
    final SelectWeatherLocationActivity activity;

    WeatherLocationAutocompleteListener(SelectWeatherLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {

        PlaceAutocompletePrediction item = activity.placesAdapter.getItem(position);
        // placeId holds the prediction's full text as a String, and that text becomes pendingName
        // below.
        final String placeId = String.valueOf(item.fullText);

        Log.i("", "Autocomplete item selected: " + item.name);
        AppUtils.store(SelectWeatherLocationActivity.appContext, activity.tag, "placeId", placeId);
        AppUtils.store(SelectWeatherLocationActivity.appContext, activity.tag, "placeId description", item.name.toString());

        // Setting isAdding is what lets the confirm button accept pendingName.
        activity.isAdding = true;
        activity.pendingName = placeId;
    }
}
