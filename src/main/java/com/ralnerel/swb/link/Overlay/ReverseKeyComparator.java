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
     * Arguments are swapped, so counts sort descending as strings: "9" before "10".
     */
    public int compareByReverseKey(AppItem a, AppItem b) {
        return b.getCount().compareToIgnoreCase(a.getCount());
    }
}
