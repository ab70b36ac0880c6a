package com.ralnerel.swb.link.GestureView;

import android.content.Context;

/**
 * Settings of a GestureController: how far, in pixels, the image may be dragged past its edges.
 */
public class GestureSettings {

    float overscrollX;
    float overscrollY;

    /**
     * The overscroll distances, given in dp; e.g. (context, 0, 200) lets the image go 200 dp past
     * its top and bottom edges but not past its sides.
     */
    public GestureSettings a(Context context, float x, float y) {
        float density = context.getResources().getDisplayMetrics().density;
        overscrollX = x * density;
        overscrollY = y * density;
        return this;
    }
}
