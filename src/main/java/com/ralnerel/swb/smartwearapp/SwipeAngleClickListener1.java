/*
 * Click handler that saves a swipe at offsetZero with lengthTwo, but only when hasSwipeAt finds
 * none at that spot, so duplicates are skipped.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class SwipeAngleClickListener1 implements View.OnClickListener {
	
	final SelectSwipeAngleType type;
	
	SwipeAngleClickListener1(SelectSwipeAngleType type) {
		this.type = type;
	}
	
	@Override public void onClick(View v) {
		        if(!type.hasSwipeAt(type.offsetZero,type.lengthTwo))
		        	type.saveSwipe(type.offsetZero,type.lengthTwo);
		   }

}
