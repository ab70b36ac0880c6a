/*
 * Receives the rectangle that a view's drawing should be clipped to.
 */
package com.ralnerel.swb.link.GestureView.views.interfaces;

import android.graphics.RectF;

public interface RegionListener {

  public void setRegion(RectF clipRect);
}
