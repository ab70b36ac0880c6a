package com.ralnerel.swb.link.Adapters;

import android.content.Context;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.maps.model.LatLngBounds;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;
import com.ralnerel.swb.smartwearapp.WeatherFetcher;

import java.util.ArrayList;

/**
 * City search adapter. getCount and getItem read predictions, which is set only by a filter run
 * and stays null until then.
 */
public class PlaceAutocompleteAdapter extends ArrayAdapter implements
		Filterable {

	/**
	 * Current results returned by this adapter.
	 */
	ArrayList predictions;

	/**
	 * The Google API client that must be connected before a query runs.
	 */
	private GoogleApiClient client;

	/**
	 * Autocomplete filter passed in at construction.
	 */
	private AutocompleteFilter filter;

	@Override
	public PlaceAutocompletePrediction getItem(int i) {
		return getPrediction(i);
	}

	public PlaceAutocompleteAdapter(Context context, int resource, GoogleApiClient client,
			LatLngBounds bounds, AutocompleteFilter filter) {
		super(context, resource);
		this.client = client;
		this.bounds = bounds;
		this.filter = filter;
	}

	public int getCount() {
		return predictions == null ? 0 : predictions.size();
	}

	/**
	 * Returns an item from the result list at a specified location.
	 *
	 * @param position
	 *            Position in the result list of the item being requested.
	 */
	public PlaceAutocompletePrediction getPrediction(int position) {
		return (PlaceAutocompletePrediction) predictions.get(position);
	}


	public Filter getFilter() {
		// Each call returns a new filter, and every one writes this same adapter's predictions.
		return new PlaceAutocompleteFilter(this);
	}

	private LatLngBounds bounds;

	/**
	 * Runs a city search for the query and returns the matching entries, or
	 * null when the client is not connected.
	 */
	ArrayList getAutocompletePredictions(CharSequence constraint) {
		// When isConnected() is false, the query is only logged and null is returned, which the filter
		// reports as no results.
		if (this.client.isConnected()) {

			Log.i("PlaceAutocomplete", "Starting autocomplete query for: "
					+ constraint);

			// Uses the application context from MyApp, not the adapter's own context.
			Context context = MyApp.appContext;
			// The "vide" marker is stored before the search starts, so the wait below cannot read
			// an earlier search's result.
			AppUtils.saveString(context, "CitiesSearchResult", "vide");
			String s = constraint.toString();

			ArrayList resultList = new ArrayList();
			// Queries of two characters or fewer skip the search and return an empty list, not
			// null.
			if (s.length() > 2) {
				WeatherFetcher.searchCities(context, constraint.toString());
				
				String result = AppUtils.loadString(context,
						"CitiesSearchResult", "");

				// busy-waits until the search has stored its result
				while (result.equals("vide")) {
					result = AppUtils.loadString(context, "CitiesSearchResult",
							"");
				}
				
				// Entries are separated by "::city::" and each one is name "::latlng::" rest. For
				// example, "A::latlng::x::city::B::latlng::y" gives predictions named A and B,
				// each keeping its full entry.
				String results[] = AppUtils.splitString(result, "::city::");

				for (int i = 0; i < results.length; i++) {
					String parts[] = AppUtils.splitString(results[i],
							"::latlng::");
					resultList.add(new PlaceAutocompletePrediction(this,
							results[i], parts[0]));
				}
			}

			return resultList;
		} else {
			Log.e("PlaceAutocomplete",
					"Google API client is not connected for autocomplete query.");
		}
		return null;
	}
}
