/*
 * Done handler for the swipe angle dialog that closes newSwipeDialog and stores true under
 * initswipemessagedone through AppUtils.saveBoolean.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class SwipeAngleDoneClickListener implements View.OnClickListener {
	
	
	final SelectSwipeAngleType type;
	
	SwipeAngleDoneClickListener(SelectSwipeAngleType type) {
		this.type = type;
	}
	
	@Override
	public void onClick(View v) {
		type.newSwipeDialog.dismiss();				
		AppUtils.saveBoolean(SelectSwipeAngleType.appContext,"initswipemessagedone",true);
		
	}

}
