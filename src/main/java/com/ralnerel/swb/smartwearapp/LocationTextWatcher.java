package com.ralnerel.swb.smartwearapp;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Typing in the new-location field drops the pending autocomplete pick, so confirm needs a fresh
 * choice. A pick replaces the text before its item listener runs, so the pick itself is kept.
 */
class LocationTextWatcher implements TextWatcher {
    final SelectWeatherLocationActivity activity;

    LocationTextWatcher(SelectWeatherLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.isAdding = false;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
