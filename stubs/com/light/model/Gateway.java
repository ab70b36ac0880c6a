// Stand-in for the lighting SDK's bridge model (not served by any registry): a bridge known by the
// snapshot of its state.
package com.light.model;

public class Gateway {

    private final Object snapshot;

    public Gateway(Object snapshot) {
        this.snapshot = snapshot;
    }

    public Object getSnapshot() {
        return snapshot;
    }
}
