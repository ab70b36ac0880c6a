/*
 * Click handler that saves a swipe at offsetTwo with lengthOne, unless hasSwipeAt reports one
 * already stored there, so repeated clicks add no duplicate.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class SwipeAngleClickListener4 implements View.OnClickListener {
	
	final SelectSwipeAngleType type;
	
	SwipeAngleClickListener4(SelectSwipeAngleType type) {
		this.type = type;
	}
	
	@Override public void onClick(View v) {
        if(!type.hasSwipeAt(type.offsetTwo,type.lengthOne))
        	type.saveSwipe(type.offsetTwo,type.lengthOne);
   }

}
