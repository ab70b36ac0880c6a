/*
 * Runnable tick for CompassItem: every 100 ms it updates the owner's elapsed and total times and
 * turns the owner's root view to the stored compass value.
 */
package com.ralnerel.swb.link.items;

import android.os.SystemClock;

import com.ralnerel.swb.smartwearapp.AppUtils;

class CompassUpdater implements Runnable {
    final CompassItem owner;
    
     CompassUpdater(CompassItem compassItem) {
         this.owner = compassItem;
     }

    
    public void run() {
    	owner.elapsed = SystemClock.uptimeMillis() - owner.startTime;
        owner.total = owner.accumulated + owner.elapsed;
        int compassValue = AppUtils.getIntPref(owner.context, "compassvalue", 0);
        // Negated, so a stored 90 gives a rotation of -90 degrees.
        owner.rootView.setRotation(-compassValue);
		// Reposting keeps the loop alive until stopCounting removes this callback.
		owner.handler.postDelayed(this, 100);
			}         
}
