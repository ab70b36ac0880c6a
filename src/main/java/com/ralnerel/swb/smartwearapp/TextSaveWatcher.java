/*
 * Text watcher that saves the field's full text under key on every change, so the stored string
 * follows what is typed.
 */
package com.ralnerel.swb.smartwearapp;

import com.ralnerel.swb.link.Adapters.OptionsListAdapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class TextSaveWatcher implements TextWatcher {
    final String key;
    final EditText field;
    final OptionsListAdapter outer;

    TextSaveWatcher(OptionsListAdapter contactsStore, String str, EditText field) {
        this.outer = contactsStore;
        this.key = str;
        this.field = field;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads field.getText() instead of s, storing the whole current text; this also runs when
        // text is set in code, not only when the user types.
        AppUtils.setString(outer.context, key, field.getText().toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
