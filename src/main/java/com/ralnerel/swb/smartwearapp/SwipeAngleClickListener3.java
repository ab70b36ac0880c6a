/*
 * Click handler that saves a swipe at offsetMinusOne with lengthOne, but only when hasSwipeAt
 * finds no swipe at that offset and length.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class SwipeAngleClickListener3 implements View.OnClickListener {
	
	final SelectSwipeAngleType type;
	
	SwipeAngleClickListener3(SelectSwipeAngleType type) {
		this.type = type;
	}
	
	@Override public void onClick(View v) {
        if(!type.hasSwipeAt(type.offsetMinusOne,type.lengthOne))
        	type.saveSwipe(type.offsetMinusOne,type.lengthOne);
   }

}
