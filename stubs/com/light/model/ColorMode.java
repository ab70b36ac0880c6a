// Stand-in for the lighting SDK's colour modes (not served by any registry).
package com.light.model;

public enum ColorMode {
    COLORMODE_HUE_SATURATION,
    COLORMODE_CT,
    COLORMODE_XY
}
