/*
 * Orders app items by name ignoring case, so "mail" sorts before "Maps"; the raw compare casts
 * both arguments to AppItem.
 */
package com.ralnerel.swb.link.Overlay;

import java.util.Comparator;

import com.ralnerel.swb.link.items.AppItem;

final class NameComparator implements Comparator
{
    public final int compare(Object a, Object b)
    {
        return compareByName((AppItem) a, (AppItem) b);
    }

    public int compareByName(AppItem a, AppItem b) {
        return a.getName().compareToIgnoreCase(b.getName());
    }
}
