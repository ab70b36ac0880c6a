/*
 * Click handler that saves a swipe at offsetOne with lengthOne, unless hasSwipeAt already reports
 * one there, so repeated clicks change nothing.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class SwipeAngleClickListener2 implements View.OnClickListener {
	
	final SelectSwipeAngleType type;
	
	SwipeAngleClickListener2(SelectSwipeAngleType type) {
		this.type = type;
	}
	
	@Override public void onClick(View v) {
		        if(!type.hasSwipeAt(type.offsetOne,type.lengthOne))
		        	type.saveSwipe(type.offsetOne,type.lengthOne);
		   }

}
