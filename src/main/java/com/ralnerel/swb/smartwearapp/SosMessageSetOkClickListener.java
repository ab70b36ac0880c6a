/*
 * OK handler for the set-message dialog; it reaches the activity through its parent listener and
 * dismisses that activity's current dialog.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

	class SosMessageSetOkClickListener implements View.OnClickListener {
		
		final SosMessageSetClickListener parent;
		
		SosMessageSetOkClickListener(SosMessageSetClickListener parent) {
			this.parent = parent;
		}
		
		@Override
		public void onClick(View v) {
			parent.activity.dialog.dismiss();			
		}

	}
