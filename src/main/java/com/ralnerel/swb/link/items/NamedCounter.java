/*
 * Holds a name with a position and a count, both kept as decimal strings that start at "1" and
 * "0".
 */
package com.ralnerel.swb.link.items;

public class NamedCounter {
    String name;
    String position;
    String count;

    public NamedCounter(String Name) {
        name = Name;
        position="1";
        count="0";
    }
    public String getName() {
        return name;
    }
    public String getCount() {
        return count;
    }
    public void incrementPosition() {
        position=String.valueOf(Integer.parseInt(position)+1);
    }
    public void incrementCount() {
        // Parses the text, adds one and stores it back as text, so "9" becomes "10".
        count=String.valueOf(Integer.parseInt(count)+1);
    }
}
