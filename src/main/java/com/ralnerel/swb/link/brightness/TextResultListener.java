/*
 * Callback that receives the text confirmed in the speech dialog.
 */
package com.ralnerel.swb.link.brightness;

public  interface TextResultListener {
	void onTextEntered(String formula);
}
