/*
 * Orders AppItems by name ignoring case, so "alarm" comes before "Browser"; the "all" app list is
 * sorted with it.
 */
package com.ralnerel.swb.smartwearapp;

import com.ralnerel.swb.link.items.AppItem;

import java.util.Comparator;

class AppNameComparator2 implements Comparator {
    final WearAppsListActivity activity;

    AppNameComparator2(WearAppsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Both arguments are cast, so anything but an AppItem throws ClassCastException.
        return compareByLabel((AppItem) o1, (AppItem) o2);
    }

    public int compareByLabel(AppItem appItem1, AppItem appItem2) {
        return appItem1.getName().compareToIgnoreCase(appItem2.getName());
    }
}
