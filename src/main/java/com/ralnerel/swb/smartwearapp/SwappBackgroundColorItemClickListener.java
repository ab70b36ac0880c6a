package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;

/**
 * Saves the tapped colour and applies the matching background image.
 */
class SwappBackgroundColorItemClickListener implements AdapterView.OnItemClickListener {
	
	final SelectSwappBackgroundColorActivity activity;
	
	SwappBackgroundColorItemClickListener(SelectSwappBackgroundColorActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		AppUtils.logDebug(SelectSwappBackgroundColorActivity.baseContext,activity.logTag,"onItemClick",activity.colorNames.get(position));
		// position indexes colorNames and must be in range.
		String colorName = activity.colorNames.get(position);
		//save color to shared prefs
		AppUtils.putString(SelectSwappBackgroundColorActivity.baseContext,"currentbgdcolor",colorName);
		//construct filename and read the file
		String filePath = SelectSwappBackgroundColorActivity.baseContext.getString(R.string.materialbackgroundspath) + "backgroundcolored" + activity.currentColor + colorName + ".png";
		// The file's bytes are stored as Base64 text under "panelbackground" plus ref.
		byte[] image_byteArray = AppUtils.readFileBytes(SelectSwappBackgroundColorActivity.baseContext,filePath);
		//encode Bitmap to text
		String encodedImage = AppUtils.encodeBase64(image_byteArray);
		//save it in the shared prefs, representing the current background image
		AppUtils.putString(SelectSwappBackgroundColorActivity.baseContext,"panelbackground" + SelectSwappBackgroundColorActivity.ref,encodedImage);
		//call setPie fragment to update background image
		AppUtils.sendBroadcast(SelectSwappBackgroundColorActivity.baseContext,"SetPieFragment","Message","updatebackground","id",AppUtils.getRefId(),"reftoupdate",SelectSwappBackgroundColorActivity.ref);
		//update panel
		AppUtils.refreshPanel(SelectSwappBackgroundColorActivity.baseContext);	
		// Finish only after the broadcast and the panel refresh.
		activity.finish();
			
		
	}

}
