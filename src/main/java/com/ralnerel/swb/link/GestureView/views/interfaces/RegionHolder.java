/*
 * Gives access to a GestureController through a single getter.
 */
package com.ralnerel.swb.link.GestureView.views.interfaces;

import com.ralnerel.swb.link.GestureView.GestureController;

public interface RegionHolder {

  public GestureController getController();
}
