package com.ralnerel.swb.link.Adapters;

import android.widget.Filter;

class PlaceAutocompleteFilter extends Filter {
	
	final PlaceAutocompleteAdapter adapter;
	
	PlaceAutocompleteFilter(PlaceAutocompleteAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults results = new FilterResults();
		if (constraint != null) {
			adapter.predictions = adapter.getAutocompletePredictions(constraint);
			if (adapter.predictions != null) {
				results.values = adapter.predictions;
				results.count = adapter.predictions.size();
			}
		}
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		// Zero results, including the empty list from short queries, invalidate the list instead
		// of refreshing it.
		if (results != null && results.count > 0) {
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetInvalidated();
		}
	}
}
