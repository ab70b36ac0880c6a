/*
 * Orders AppItem entries by display name, ignoring case. compare casts both arguments, so the list
 * being sorted must hold only AppItem objects.
 */
package com.ralnerel.swb.smartwearapp;

import java.util.Comparator;

import com.ralnerel.swb.link.items.AppItem;

class SelectNotifAppNameComparator implements java.util.Comparator{
    final SelectNotifAppActivity activity;
    SelectNotifAppNameComparator(SelectNotifAppActivity $) {
        activity = $;
    }
    public int compare(Object right, Object left) {
        return compareByName((AppItem) right, (AppItem) left);
    }
    public int compareByName(AppItem o1, AppItem o2){
        return o1.getName().compareToIgnoreCase(o2.getName());
    }
}
