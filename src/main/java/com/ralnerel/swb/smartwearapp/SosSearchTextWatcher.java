package com.ralnerel.swb.smartwearapp;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters contacts live while the search field changes.
 */
class SosSearchTextWatcher implements TextWatcher {
	
	final SelectSosContactsActivity activity;
	
	SosSearchTextWatcher(SelectSosContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		// Reads the field itself rather than the passed text; every keystroke stores the delay again.
		activity.contactStore.setUpdateDelay(activity.delayEdit.getText().toString());		
	}
	
	/**
	 * No work is needed before or after a change.
	 */
	@Override
	public void beforeTextChanged(CharSequence text, int start, int count,
			int after) {
		
	}
	
	@Override
	public void afterTextChanged(Editable editable) {

	}

}
