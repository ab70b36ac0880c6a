/*
 * Orders app items by name, ignoring case, and is used to sort the "all" grid; an element of any
 * other type throws ClassCastException.
 */
package com.ralnerel.swb.link.Overlay;

import com.ralnerel.swb.link.items.AppItem;

import java.util.Comparator;

final class ItemNameComparator implements Comparator {

    public int compare(Object obj, Object obj1) {
        return compareNames((AppItem)obj, (AppItem)obj1);
    }

    public int compareNames(AppItem itemApp, AppItem itemApp1) {
        return itemApp.getName().compareToIgnoreCase(itemApp1.getName());
    }
}
