/*
 * Second step of the SOS info dialogs: it closes the current dialog, opens the third one and
 * stores true under firstinfomessageSOS1.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class SosFirstInfoClickListener1 implements View.OnClickListener {
	

	final SelectSosContactsActivity activity;
	
	SosFirstInfoClickListener1(SelectSosContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
		activity.showThirdInfo();
		AppUtils.saveBoolean(SelectSosContactsActivity.appContext,"firstinfomessageSOS1",true);

	}

}
