/*
 * Sorts app items by name, alphabetically and ignoring case, for the swipe-area grid list. The raw
 * Comparator casts both arguments to AppItem, so the list must hold only AppItems.
 */
package com.ralnerel.swb.smartwearapp;

import com.ralnerel.swb.link.items.AppItem;

import java.util.Comparator;

class IconNameComparator implements Comparator {
    final SetSwipeAreaFragment fragment;

    IconNameComparator(SetSwipeAreaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object left, Object right) {
        return compareByName((AppItem) left, (AppItem) right);
    }

    public int compareByName(AppItem left, AppItem right) {
        return left.getName().compareToIgnoreCase(right.getName());
    }
}
