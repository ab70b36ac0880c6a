package com.ralnerel.swb.smartwearapp;

import com.ralnerel.swb.link.items.AppItem;

import java.util.Comparator;

/**
 * Orders the apps of ShowWearAppsGrid by name, ignoring case.
 */
class GridAppsComparator implements Comparator {
    final ShowWearAppsGrid activity;

    GridAppsComparator(ShowWearAppsGrid activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return ((AppItem) o1).getName().compareToIgnoreCase(((AppItem) o2).getName());
    }
}
