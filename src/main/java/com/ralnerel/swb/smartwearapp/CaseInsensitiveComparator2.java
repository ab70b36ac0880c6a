/*
 * Comparator that casts both arguments to String and orders them in reverse, case-insensitive
 * order.
 */
package com.ralnerel.swb.smartwearapp;

import java.util.Comparator;

class CaseInsensitiveComparator2 implements Comparator {

    final SelectFaceBackgroundActivity activity;

    CaseInsensitiveComparator2(SelectFaceBackgroundActivity activity) {
        this.activity=activity;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareNames((String) o1, (String) o2);
    }

    // descending order, ignoring case
    public int compareNames(String name1, String name2) {
        // Swapping the arguments reverses the order: compare("A", "b") returns
        // "b".compareToIgnoreCase("A"), which is positive, so "b" sorts before "A".
        return name2.compareToIgnoreCase(name1);
    }
}
