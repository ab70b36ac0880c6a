/*
 * Implements a single int callback whose body is empty, so the value is dropped.
 */
package com.ralnerel.swb.smartwearapp;

class NoOpIntCallback implements com.e.a.g {
    final SetWidgetsFragment owner;

    NoOpIntCallback(SetWidgetsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(int value) {
    }
}
