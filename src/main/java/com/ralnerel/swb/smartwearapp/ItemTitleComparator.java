/*
 * Compares ItemIcon objects by their refs, case ignored, returning the sign of
 * compareToIgnoreCase; other argument types fail the cast.
 */
package com.ralnerel.swb.smartwearapp;

import java.util.Comparator;

import com.ralnerel.swb.link.items.ItemIcon;

final class ItemTitleComparator implements Comparator {

    @Override
    public int compare(Object key1, Object key2) {
        return compareByName((ItemIcon) key1, (ItemIcon) key2);
    }

    public int compareByName(ItemIcon i1, ItemIcon i2) {
        return i1.getRef().compareToIgnoreCase(i2.getRef());
    }
}
