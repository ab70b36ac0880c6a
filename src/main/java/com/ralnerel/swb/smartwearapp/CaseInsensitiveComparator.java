/*
 * Orders strings ignoring case, so "apple" sorts before "Banana"; an argument that is not a String
 * fails the cast with ClassCastException.
 */
package com.ralnerel.swb.smartwearapp;

import java.util.Comparator;

final class CaseInsensitiveComparator implements Comparator {

    @Override
    public int compare(Object key1, Object key2) {
        return compareNames((String) key1, (String) key2);
    }

    public int compareNames(String key1, String key2) {
        return key1.compareToIgnoreCase(key2);
    }
}
