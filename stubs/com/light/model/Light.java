// Stand-in for the lighting SDK's light model (not served by any registry): a light and its cached
// state.
package com.light.model;

public class Light {

    private LightState state;

    public LightState getState() {
        return state;
    }

    public void setState(LightState state) {
        this.state = state;
    }
}
