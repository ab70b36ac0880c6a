/*
 * Item click handler for the background picker. It builds a file path from the tapped background
 * name and the stored color, reads that file, and Base64-encodes it into a preference named
 * panelbackground plus the activity's ref. It then updates the phone background, refreshes the
 * panel and closes the activity.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;

class SwappBackgroundItemClickListener implements AdapterView.OnItemClickListener {
	
	final SelectSwappBackgroundActivity activity;
	
	SwappBackgroundItemClickListener(SelectSwappBackgroundActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		AppUtils.logDebug(activity.baseContext,activity.logTag,"onItemClick",activity.backgroundNames.get(position));
		String resName = activity.backgroundNames.get(position);
		//save filename to sharedPrefs
		AppUtils.putString(activity.baseContext,"currentbgdfilename",resName);
		// The color falls back to f44336 when no currentbgdcolor is stored. For example, a name of
		// wave gives the path resource followed by backgroundcoloredwavef44336.png.
		String currentColor = AppUtils.getStringPref(activity.baseContext,"currentbgdcolor","f44336");
		String filePath = activity.baseContext.getString(R.string.materialbackgroundspath) + "backgroundcolored" + resName + currentColor + ".png";
		AppUtils.logDebug(activity.baseContext,activity.logTag,"filename",filePath);
		//read the bitmap 
		byte[] image_byteArray = AppUtils.readFileBytes(activity.baseContext,filePath);
		//encode Bitmap to text
		String encodedImage = AppUtils.encodeBase64(image_byteArray);
		//save it in the shared prefs, representing the current background image
		AppUtils.putString(activity.baseContext,"panelbackground" + activity.ref,encodedImage);
		//update background
		PhoneActivity.updateBackground("");
		
		//update panel
		AppUtils.refreshPanel(activity.baseContext);	
		activity.finish();
		
	}

}
