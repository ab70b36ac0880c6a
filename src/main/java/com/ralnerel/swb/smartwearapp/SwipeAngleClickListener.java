/*
 * Click handler that saves a swipe at offsetZero with lengthOne, unless hasSwipeAt reports one
 * already there, so repeated clicks add no duplicate.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class SwipeAngleClickListener implements View.OnClickListener {
	
	final SelectSwipeAngleType type;
	
	SwipeAngleClickListener(SelectSwipeAngleType type) {
		this.type = type;
	}
	
		@Override public void onClick(View v) {
	        if(!type.hasSwipeAt(type.offsetZero,type.lengthOne))
	        	type.saveSwipe(type.offsetZero,type.lengthOne);
	   }

}
