/*
 * Holds two strings fixed at construction, with no setters; getFirst and getSecond return them
 * unchanged.
 */
package com.ralnerel.swb.link.widget.event;

public class NamePair {
    private String first;
    private String second;

    public NamePair( String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }

}
