/*
 * Raw HashMap holding Integer counts: a missing key reads as 0, and increment stores 1 at first,
 * then adds one per call.
 */
package com.ralnerel.swb.smartwearapp;

import java.util.HashMap;
import java.util.Iterator;

// Counts occurrences per key
public class CounterMap extends HashMap {



    public int getCount(Object key) {

        return get(key) == null ? 0 : ((Integer) get(key)).intValue();
    }

    public void increment(Object key) {

        if (get(key) == null) {
            put(key, 1);
        } else {
            put(key, ((Integer) get(key)).intValue() + 1);
        }
    }

    public Iterator keyIterator() {

        return keySet().iterator();
    }

}
