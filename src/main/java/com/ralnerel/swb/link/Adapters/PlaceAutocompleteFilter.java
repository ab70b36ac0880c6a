/*
 * Runs the city search for each typed constraint and passes the results to
 * PlaceAutocompleteAdapter. performFiltering runs on the filter's worker thread. publishResults
 * then runs on the UI thread, stores the list in adapter.predictions, and either refreshes or
 * invalidates the view.
 */
package com.ralnerel.swb.link.Adapters;

import android.widget.Filter;

import java.util.ArrayList;

class PlaceAutocompleteFilter extends Filter {
	
	final PlaceAutocompleteAdapter adapter;
	
	PlaceAutocompleteFilter(PlaceAutocompleteAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults results = new FilterResults();
		// A null constraint leaves values null and count 0, which invalidates the list.
		if (constraint != null) {
			results.values = adapter.getAutocompletePredictions(constraint);
		}
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		if (results != null && constraint != null) {
			adapter.predictions = (ArrayList) results.values;
			// count is recomputed from the list because performFiltering never sets it. A null
			// list, returned when the client is not connected, counts as 0.
			results.count = adapter.predictions != null ? adapter.predictions.size() : 0;
		}
		if (results != null && results.count > 0) {
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetInvalidated();
		}
	}
}
