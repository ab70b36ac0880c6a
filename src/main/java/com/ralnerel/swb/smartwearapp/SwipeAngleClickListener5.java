/*
 * Click handler that saves a swipe at offsetMinusTwo with lengthOne, but only when hasSwipeAt
 * finds none there, so a second click adds nothing.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class SwipeAngleClickListener5 implements View.OnClickListener {
	
	final SelectSwipeAngleType type;
	
	SwipeAngleClickListener5(SelectSwipeAngleType type) {
		this.type = type;
	}
	
	@Override public void onClick(View v) {
        if(!type.hasSwipeAt(type.offsetMinusTwo,type.lengthOne))
        	type.saveSwipe(type.offsetMinusTwo,type.lengthOne);
   }

}
