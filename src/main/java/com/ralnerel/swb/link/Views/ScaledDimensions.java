/*
 * Maps a value from -1 to 1 onto a stored pixel width or height: -1 gives 0, 0 gives the middle,
 * and 1 gives the full size.
 */
package com.ralnerel.swb.link.Views;

class ScaledDimensions {
    private int width, height;

    public void setWidth(int inputWidth) {
        this.width = inputWidth;
    }

    public void setHeight(int inputHeight) {
        this.height = inputHeight;
    }

    public float scaleWidth(float input) {
        // width/2 is integer division: a width of 321 with input 0.5 gives 160 * 1.5 = 240. An
        // unset width of 0 always gives 0.
        return width/2 * (1 + input);
    }

    public float scaleHeight(float input) {
        return height/2 * (1 + input);
    }

    public float scaleWidth(double input) {
        return scaleWidth((float)input);
    }
}
