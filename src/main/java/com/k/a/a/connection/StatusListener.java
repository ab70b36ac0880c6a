/*
 * Receives active and paused state changes, one variant adding a notify flag.
 */
package com.k.a.a.connection;

public interface StatusListener {
    void onStateChanged(boolean active, boolean paused);
    void onStateChangedFull(boolean active, boolean paused, boolean notify);
}
