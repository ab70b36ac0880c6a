/*
 * Sorts String save names in reverse alphabetical order, ignoring case; an element that is not a
 * String fails the cast with ClassCastException.
 */
package com.ralnerel.swb.smartwearapp;

import java.util.Comparator;

class DescendingNameComparator implements Comparator {
    final SelectSaveActivity activity;

    DescendingNameComparator(SelectSaveActivity activity) {
        this.activity = activity;
    }

    @Override

    public int compare(Object first, Object second) {
        return compareNames(((String) first),
                ((String) second));
    }

    public int compareNames(String location1, String location2) {


        // The arguments are swapped, so "beta" sorts before "Alpha" and the order is descending.
        return location2.compareToIgnoreCase(location1);
    }
}
