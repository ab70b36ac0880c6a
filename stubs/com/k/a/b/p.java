// Stand-in for the lighting-bridge SDK's light state (obfuscated name p, not served): the values a
// light update sets.
package com.k.a.b;

public class p {

    private Integer brightness;
    private Integer hue;
    private Integer saturation;
    private Boolean on;

    /** Brightness. */
    public void a(Integer value) {
        brightness = value;
    }

    /** Hue. */
    public void b(Integer value) {
        hue = value;
    }

    /** Saturation. */
    public void c(Integer value) {
        saturation = value;
    }

    /** On or off. */
    public void a(Boolean value) {
        on = value;
    }
}
