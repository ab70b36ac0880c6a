/*
 * Orders ContactItem objects alphabetically by name, ignoring case. compare casts both arguments
 * and delegates to compareNames, which returns compareToIgnoreCase of the two names.
 */
package com.ralnerel.swb.smartwearapp;

import com.ralnerel.swb.link.items.ContactItem;
import java.util.Comparator;

class ContactNameComparator implements Comparator
{
    final SelectContactActivity activity;

    ContactNameComparator(SelectContactActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        // Throws ClassCastException if the list contains anything that isn't a ContactItem.
        return (compareNames((ContactItem) o1, (ContactItem) o2));
    }

    public int compareNames(ContactItem a, ContactItem b)
    {
        return (a.getName().compareToIgnoreCase(b.getName()));
    }
}
