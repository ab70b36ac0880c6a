/*
 * Second int callback with an empty body; any value passed in is discarded.
 */
package com.ralnerel.swb.smartwearapp;

class NoOpIntCallback2 implements com.e.a.g {
    final SetWidgetsFragment owner;

    NoOpIntCallback2(SetWidgetsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(int value) {
    }
}
