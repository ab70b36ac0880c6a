/*
 * Sorts ItemIcon objects by ref without regard to case, so "Clock" and "clock" compare equal; any
 * other argument type throws ClassCastException.
 */
package com.ralnerel.swb.smartwearapp;

import java.util.Comparator;

import com.ralnerel.swb.link.items.ItemIcon;

final class ItemNameComparator implements Comparator {
    ItemNameComparator() {
    }

    @Override
    public int compare(Object obj, Object obj2) {
        return compareByName((ItemIcon) obj, (ItemIcon) obj2);
    }

    public int compareByName(ItemIcon icon1, ItemIcon icon2) {
        return icon1.getRef().compareToIgnoreCase(icon2.getRef());
    }
}
