/*
 * Holds one palette color with its position in a ColorPalette group. Sorting uses that position,
 * and isNearWhiteOrBlack tells whether the color is almost white or almost black.
 */
package com.ralnerel.swb.smartwearapp;

import android.graphics.Color;

class ColorEntry implements Comparable
{
    private final int color;
    private final int order;
    final ColorPalette group;

    public int compareTo(Object o)
    {
        return compareOrder((ColorEntry) o);
    }

    public ColorEntry(ColorPalette group, int color, int order)
    {
        this.group = group;
        this.color = color;
        this.order = order;
    }

    /**
     * Uses explicit comparisons rather than subtraction, so extreme order values can't overflow.
     * For example, orders 3 and 7 give -1.
     */
    public int compareOrder(ColorEntry other)
    {
        return getOrder() < other.getOrder() ? -1
                : getOrder() == other.getOrder() ? 0 : 1;
    }

    /**
     * Scales each channel to 0..1 by dividing by 255. All three must be above 0.91 (about 233 or
     * more) or all below 0.09 (about 22 or less). For example, (240,240,240) gives 0.94 each and
     * counts as near white, while (240,240,200) does not, because 200/255 is 0.78.
     */
    public boolean isNearWhiteOrBlack()
    {
        double r = (double) Color.red(color) / 0xFF;
        double g = (double) Color.green(color) / 0xFF;
        double b = (double) Color.blue(color) / 0xFF;
        return (r > 0.91 && g > 0.91 && b > 0.91)
                || (r < 0.09 && g < 0.09 && b < 0.09);
    }

    public int getOrder()
    {
        return order;
    }

    public int getColor()
    {
        return color;
    }
}
