/*
 * Orders ItemIcon objects by their ref strings, ignoring case; equal refs give 0, and an argument
 * that is not an ItemIcon fails the cast.
 */
package com.ralnerel.swb.smartwearapp;

import java.util.Comparator;

import com.ralnerel.swb.link.items.ItemIcon;

final class ItemLabelComparator implements Comparator {
    ItemLabelComparator() {
    }

    @Override
    public int compare(Object key1, Object key2) {
       return compareByName((ItemIcon)key1, (ItemIcon)key2);
    }

    public int compareByName(ItemIcon key1, ItemIcon key2) {
        return key1.getRef().compareToIgnoreCase(key2.getRef());
    }
}
