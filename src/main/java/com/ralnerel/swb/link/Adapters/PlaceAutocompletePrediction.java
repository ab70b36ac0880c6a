package com.ralnerel.swb.link.Adapters;

/**
	 * A city search result shown in the autocomplete list.
	 */
	public class PlaceAutocompletePrediction {

		final PlaceAutocompleteAdapter adapter;
		
		PlaceAutocompletePrediction(PlaceAutocompleteAdapter adapter, CharSequence fullText,
				CharSequence name) {
			this.adapter = adapter;
			this.fullText = fullText;

			this.name = name;
		}

		/**
		 * The complete result entry as returned by the search.
		 */
		public CharSequence fullText;

		/**
		 * The displayed name, the part of the entry before its coordinates.
		 */
		public CharSequence name;


		/**
		 * The list shows only the name; fullText keeps the whole entry, coordinates included.
		 */
		public String toString() {
			return name.toString();
		}

	}
