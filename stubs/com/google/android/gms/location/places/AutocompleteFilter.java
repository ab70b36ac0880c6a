// Stand-in for the Places API's autocomplete filter (play-services-places is not served by any
// registry); callers only pass one along, or null.
package com.google.android.gms.location.places;

public class AutocompleteFilter {
}
