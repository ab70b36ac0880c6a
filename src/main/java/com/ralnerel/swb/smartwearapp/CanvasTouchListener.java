/*
 * Turns touches on the widget canvas into widget positions while settings are visible, mapping
 * pixels onto a -100..100 grid scaled by widgetSize.
 */
package com.ralnerel.swb.smartwearapp;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class CanvasTouchListener implements View.OnTouchListener {
    final SetWidgetsFragment owner;

    CanvasTouchListener(SetWidgetsFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (owner.settingVisible) {
            // map the touch point onto the -100..100 coordinate range of the widget area
            int x = (int) (200.0F * (event.getX() / owner.widgetSize)) - 100;
            // Example: with widgetSize 400, a touch at x 300 gives (int)(200 * 0.75) - 100 = 50; y
            // uses the same divisor, so the grid assumes a square area.
            int y = (int) (200.0F * (event.getY() / owner.widgetSize)) - 100;
            AppUtils.logInt(SetWidgetsFragment.activity, owner.logTag, "x", x);
            AppUtils.logInt(SetWidgetsFragment.activity, owner.logTag, "y", y);
            AppUtils.logFloat(SetWidgetsFragment.activity, owner.logTag, "event.getY()", event.getY());
            // Bounds are strict, so a touch that maps to exactly -100 or 100 counts as outside.
            boolean insideBounds = (x > -100) & (x < 100) & (y > -100) & (y < 100);
            if (insideBounds) {
                // The position changes only when checkFirstItem returns false, as for the move controls.
                if (!owner.widgetGroup.checkFirstItem(SetWidgetsFragment.activity)) {
                    owner.setWidgetPosition(x, y);
                    AppUtils.logInt(SetWidgetsFragment.activity, owner.logTag, "setWidgetPosition getx", owner.widget.getLocationX());
                }
            } else {
                AppUtils.log(SetWidgetsFragment.activity, owner.logTag, "setWidgetPosition", "error");
                // An outside result adds a pre-draw listener that re-measures widgetSize before
                // the next draw.
                owner.backgroundLayout.getViewTreeObserver().addOnPreDrawListener(new CanvasPreDrawListener(this));
            }
            Log.i("height", String.valueOf(owner.widgetSize));
        }
        // Returning false leaves the touch unconsumed for the view's other handling.
        return false;
    }
}
