/*
 * Orders AppItem objects alphabetically by name, ignoring case, so lists of apps can be sorted.
 * compare casts both arguments to AppItem and hands them to compareNames, which returns the sign
 * of compareToIgnoreCase on the two names.
 */
package com.ralnerel.swb.smartwearapp;

import com.ralnerel.swb.link.items.AppItem;
import java.util.Comparator;

class AppNameComparator implements Comparator
{
    final SelectAppsActivity activity;

    AppNameComparator(SelectAppsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        // Both casts throw ClassCastException if the sorted collection holds anything other than
        // AppItem.
        return (compareNames((AppItem) o1, (AppItem) o2));
    }

    public int compareNames(AppItem a, AppItem b)
    {
        return (a.getName().compareToIgnoreCase(b.getName()));
    }
}
