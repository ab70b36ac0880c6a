/*
 * Last step of the SOS info dialogs: it closes the current dialog without opening another and
 * stores true under firstinfomessageSOS2.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

	class SosFirstInfoClickListener2 implements View.OnClickListener {
		
		final SelectSosContactsActivity activity;
		
		SosFirstInfoClickListener2(SelectSosContactsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.dialog.dismiss();
			AppUtils.saveBoolean(SelectSosContactsActivity.appContext,"firstinfomessageSOS2",true);

		}

	}
