/*
 * Sorts app items by their count string, largest first, for raw Comparator sorting.
 */
package com.ralnerel.swb.link.Overlay;

import java.util.Comparator;

import com.ralnerel.swb.link.items.AppItem;

final class ReverseKeyComparator implements Comparator
{
    public final int compare(Object a, Object b)
    {
        return compareByReverseKey((AppItem) a, (AppItem) b);
    }

    /**
     * Arguments are swapped, so counts sort descending by value: "10" before "9".
     */
    public int compareByReverseKey(AppItem a, AppItem b) {
        // A longer count sorts first, so "100" precedes "99" without parsing; equal lengths fall
        // back to reversed case-insensitive text order.
        int byLength = b.getCount().length() - a.getCount().length();
        if (byLength != 0) {
            return byLength;
        }
        return b.getCount().compareToIgnoreCase(a.getCount());
    }
}
