/*
 * Holds a debounce switch, off by default, and a delay of 300 ms.
 */
package com.ralnerel.swb.smartwearapp;

public class DebounceSettings {
    private boolean enabled = false;
    private long delayMillis = 300;
}
