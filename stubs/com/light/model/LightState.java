// Stand-in for the lighting SDK's light state (not served by any registry): the values of a light,
// each null until set, and a check of their ranges.
package com.light.model;

public class LightState {

    private Boolean on;
    private Integer brightness;
    private Integer hue;
    private Integer saturation;
    private Integer ct;
    private Float x;
    private Float y;
    private String alertMode;
    private String effectMode;
    private ColorMode colorMode;

    public Boolean getOn() {
        return on;
    }

    public void setOn(Boolean on) {
        this.on = on;
    }

    public Integer getBrightness() {
        return brightness;
    }

    public void setBrightness(Integer brightness) {
        this.brightness = brightness;
    }

    public Integer getHue() {
        return hue;
    }

    public void setHue(Integer hue) {
        this.hue = hue;
    }

    public Integer getSaturation() {
        return saturation;
    }

    public void setSaturation(Integer saturation) {
        this.saturation = saturation;
    }

    public Integer getCt() {
        return ct;
    }

    public void setCt(Integer ct) {
        this.ct = ct;
    }

    public Float getX() {
        return x;
    }

    /** The flag is taken as callers pass it; the value is kept either way. */
    public void setX(Float x, boolean flag) {
        this.x = x;
    }

    public Float getY() {
        return y;
    }

    public void setY(Float y, boolean flag) {
        this.y = y;
    }

    public String getAlertMode() {
        return alertMode;
    }

    public void setAlertMode(String alertMode) {
        this.alertMode = alertMode;
    }

    public String getEffectMode() {
        return effectMode;
    }

    public void setEffectMode(String effectMode) {
        this.effectMode = effectMode;
    }

    public ColorMode getColorMode() {
        return colorMode;
    }

    public void setColorMode(ColorMode colorMode) {
        this.colorMode = colorMode;
    }

    /** Null when every set value is in range, otherwise what is wrong. */
    public String getValidationError() {
        if (brightness != null && (brightness < 0 || brightness > 254)) {
            return "Brightness must be between 0 and 254";
        }
        if (hue != null && (hue < 0 || hue > 65535)) {
            return "Hue must be between 0 and 65535";
        }
        if (saturation != null && (saturation < 0 || saturation > 254)) {
            return "Saturation must be between 0 and 254";
        }
        if (ct != null && ct < 0) {
            return "Colour temperature must not be negative";
        }
        if ((x != null && (x < 0 || x > 1)) || (y != null && (y < 0 || y > 1))) {
            return "x and y must be between 0 and 1";
        }
        return null;
    }
}
