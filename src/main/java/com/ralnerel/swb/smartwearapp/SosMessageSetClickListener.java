/*
 * Builds and shows a titled message dialog whose OK button is wired to
 * SosMessageSetOkClickListener, which closes it through this listener's activity.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

	class SosMessageSetClickListener implements View.OnClickListener {
		
		final SelectSosContactsActivity activity;
		
		SosMessageSetClickListener(SelectSosContactsActivity activity) {
			this.activity = activity;
		}
		
		//show dialog explaining how to set the SOS message
		@Override
		public void onClick(View v) {
			// The new dialog must go into activity.dialog, because the OK handler dismisses
			// whatever that field holds when it is pressed.
			activity.dialog = new MaterialDialog(SelectSosContactsActivity.activityContext)
			        .setTitle(R.string.setmessagesos)
			        .setMessage(R.string.setmessagesos2)
			        .setPositiveButton(R.string.ok, new SosMessageSetOkClickListener(this));
			
			activity.dialog.show();  

		}

	}
