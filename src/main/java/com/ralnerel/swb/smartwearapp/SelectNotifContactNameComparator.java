/*
 * Sorts ContactItem entries by display name, ignoring case. compare casts both arguments, so any
 * other object in the sorted list throws ClassCastException.
 */
package com.ralnerel.swb.smartwearapp;

import java.util.Comparator;

import com.ralnerel.swb.link.items.ContactItem;

class SelectNotifContactNameComparator implements java.util.Comparator{
    final SelectNotifContactActivity activity;
    SelectNotifContactNameComparator(SelectNotifContactActivity $){
        activity = $;
    }
    public int compare(Object right, Object left) {
        return compareByName((ContactItem) right, (ContactItem) left);
    }
    public int compareByName(ContactItem o1, ContactItem o2){
        return o1.getName().compareToIgnoreCase(o2.getName());
    }
}
