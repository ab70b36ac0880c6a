/*
 * Advances the SOS info dialogs: it closes the current dialog, opens the second one and stores
 * true under firstinfomessageSOS.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class SosFirstInfoClickListener implements View.OnClickListener {
	
	final SelectSosContactsActivity activity;
	
	SosFirstInfoClickListener(SelectSosContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
		activity.showSecondInfo();
		AppUtils.saveBoolean(SelectSosContactsActivity.appContext,"firstinfomessageSOS",true);

	}

}
