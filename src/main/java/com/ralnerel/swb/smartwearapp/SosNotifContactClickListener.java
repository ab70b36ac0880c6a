/*
 * Click handler that starts SelectNotifContactActivity with the extra "action" set to
 * "soscontact", using the SOS activity's application context.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

	class SosNotifContactClickListener implements View.OnClickListener {
		
		final SelectSosContactsActivity activity;
		
		SosNotifContactClickListener(SelectSosContactsActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onClick(View v) {
			AppUtils.startActivityWithExtra(SelectSosContactsActivity.appContext, SelectNotifContactActivity.class,"action", "soscontact");
		}

	}
