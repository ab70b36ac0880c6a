/*
 * Forwards clicks on the add button of WidgetPresetsFragment to onAddPresetPressed, which swaps
 * the list to presets.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class PresetAddClickListener implements View.OnClickListener {
    final WidgetPresetsFragment fragment;

    PresetAddClickListener(WidgetPresetsFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.onAddPresetPressed();
    }
}
