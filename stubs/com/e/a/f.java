/*
 * Stand-in for the obfuscated name `f` of the QuadFlask colour picker's ColorPickerView.WHEEL_TYPE
 * (package com.e.a), which no registry serves; com.e.a.a.b maps each value to the WHEEL_TYPE of the
 * same name.
 */
package com.e.a;

public enum f {
    FLOWER, CIRCLE
}
