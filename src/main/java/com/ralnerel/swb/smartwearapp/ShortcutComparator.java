/*
 * Sorts AppItem values by name in ascending order, ignoring case; any other element type fails the
 * cast.
 */
package com.ralnerel.swb.smartwearapp;

import com.ralnerel.swb.link.items.AppItem;

import java.util.Comparator;

class ShortcutComparator implements Comparator {
    final SelectShorCutActivity activity;

    ShortcutComparator(SelectShorCutActivity activity) {
        this.activity = activity;
    }

    @Override

    public int compare(Object first, Object second) {
        return compareShortcuts(((AppItem) first),
                ((AppItem) second));
    }

    public int compareShortcuts(AppItem location1, AppItem location2) {


        // Case is ignored, so "alarm" sorts before "Browser".
        return location1.getName().compareToIgnoreCase(location2.getName());
    }
}
