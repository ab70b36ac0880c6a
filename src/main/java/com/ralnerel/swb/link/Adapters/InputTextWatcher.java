/*
 * Stores the text of an inputnum line as the behaviour name under prefTag and saves the item. Only
 * onTextChanged does any work, so each keystroke triggers a full save through saveAndRefresh; the
 * other two callbacks are empty.
 */
package com.ralnerel.swb.link.Adapters;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class InputTextWatcher implements TextWatcher {

    final OptionsListAdapter outer;
    final EditText fromto;
    final String prefTag;


    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Reads the EditText, not the charsequence argument; during onTextChanged the field
        // already holds the new text.
        outer.prefs.setBehaviorName(prefTag, fromto.getText().toString());
        outer.saveAndRefresh();
    }

    InputTextWatcher(OptionsListAdapter adapter, String string, EditText edittext) {
        outer = adapter;
        prefTag = string;
        fromto = edittext;
    }
}
