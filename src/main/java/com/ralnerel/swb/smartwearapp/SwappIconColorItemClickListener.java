/*
 * Item click handler for the icon color picker. The tapped color goes into the shared icon helper
 * as the icon color when colorType is "coloricon", and as the label color otherwise. The helper is
 * then persisted, and the parent screen named by activity.parent is sent a backfromiconcolor
 * message carrying the color before the activity closes.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;

class SwappIconColorItemClickListener implements AdapterView.OnItemClickListener {
	
	final SelectSwappIconColorActivity activity;
	
	SwappIconColorItemClickListener(SelectSwappIconColorActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		AppUtils.logDebug(SelectSwappIconColorActivity.appContext,activity.logTag,"onItemClick",activity.colorNames.get(position));
	    //get selected color and update current helper obj
		String colorName = activity.colorNames.get(position);   		    	
		AppUtils.logDebug(SelectSwappIconColorActivity.appContext,activity.logTag,"colortype",activity.colorType);
		AppUtils.logDebug(SelectSwappIconColorActivity.appContext,activity.logTag,"parent",activity.parent);
		// Any colorType other than "coloricon", including null-free but unexpected values, sets
		// the label color instead.
		if(activity.colorType.equals("coloricon")) {
			SelectSwappIconColorActivity.iconHelper.setColorIcon(colorName);	
		} else  
			SelectSwappIconColorActivity.iconHelper.setColorLabel(colorName);	   
   		//save helper
   		AppUtils.persistHelper(SelectSwappIconColorActivity.appContext, SelectSwappIconColorActivity.iconHelper);
   	  	//notify parent and finish this activity
   	  	if(activity.parent.equals("SetPieFragment"))
   	  		AppUtils.sendMessage(SelectSwappIconColorActivity.appContext,"SetPieFragment","Message","backfromiconcolor","Color",colorName);
   		else if(activity.parent.equals("SetWidgetsFragment"))
   			AppUtils.sendMessage(SelectSwappIconColorActivity.appContext,"SetWidgetsFragment","Message", "backfromiconcolor","Color",colorName);
   	    // This runs whether or not parent matched one of the two fragment names, so an unknown
   	    // parent gets no message but the screen still closes.
   	    activity.finish();   
	}

}
