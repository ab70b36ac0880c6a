package com.ralnerel.swb.smartwearapp;

import com.ralnerel.swb.link.items.AppItem;

import java.util.Comparator;

/**
 * Orders the "all" list of ShowWearAppsList by app name, ignoring case.
 */
class AllAppsComparator implements Comparator {
    final ShowWearAppsList activity;

    AllAppsComparator(ShowWearAppsList activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return ((AppItem) o1).getName().compareToIgnoreCase(((AppItem) o2).getName());
    }
}
