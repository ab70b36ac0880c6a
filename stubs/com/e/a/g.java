/*
 * Stand-in for the obfuscated name `g` of the QuadFlask colour picker's OnColorSelectedListener
 * (package com.e.a), which no registry serves: a(color) is called each time the user taps a colour.
 */
package com.e.a;

public interface g {

    void a(int selectedColor);
}
