/*
 * Restricts a view's drawing to the rectangle last passed to setRegion and invalidates the union
 * of the old and new rectangles; null turns clipping off and redraws the whole view. applyClip and
 * restoreClip must wrap the view's drawing as a pair, because each one saves or restores the
 * canvas only while clipping is active.
 */
package com.ralnerel.swb.link.GestureView.views.utils;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import com.ralnerel.swb.link.GestureView.views.interfaces.RegionListener;

public class RegionClipper implements RegionListener {

  private final RectF clipRect = new RectF();
  private final RectF previousRect = new RectF();
  private final View view;
  private boolean active;

  public RegionClipper(View view) {
    this.view = view;
  }

  @Override
  public void setRegion(RectF clipRect) {
    if (clipRect == null) {
      if (active) {
        active = false;
        view.invalidate();
      }
    } else {
      if (active) {
        previousRect.set(this.clipRect);
      } else {
        // On first activation the old area counts as the whole view, so the whole view is redrawn
        // once with the new clip.
        previousRect.set(0, 0, view.getWidth(), view.getHeight());
      }
      active = true;
      this.clipRect.set(clipRect);

      int left = (int) Math.min(this.clipRect.left, previousRect.left);
      int top = (int) Math.min(this.clipRect.top, previousRect.top);
      // The +1 covers edges lost by the int cast: a right edge of 10.6 truncates to 10 and becomes
      // 11.
      int right = (int) Math.max(this.clipRect.right, previousRect.right) + 1;
      int bottom = (int) Math.max(this.clipRect.bottom, previousRect.bottom) + 1;
      view.invalidate(left, top, right, bottom);
    }
  }

  public void applyClip(Canvas canvas) {
    if (active) {
      canvas.save();
      canvas.clipRect(clipRect);
    }
  }

  public void restoreClip(Canvas canvas) {
    if (active) {
      canvas.restore();
    }
  }
}
