/*
 * Seek bar listener that stores each progress change through the bound ConfItemLine's setProgress,
 * passing the adapter's context and the checked flag fixed at construction.
 */
package com.ralnerel.swb.smartwearapp;

import com.ralnerel.swb.link.Adapters.OptionsListAdapter;

import android.widget.SeekBar;

public class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {
    final ConfItemLine item;
    final OptionsListAdapter outer;
    final Boolean checked;

    public SeekBarProgressListener(OptionsListAdapter contactsStore, ConfItemLine item, Boolean checked) {
        this.outer = contactsStore;
        this.item = item;
        this.checked = checked;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs on every change, whether from the user or set in code, since fromUser is not
        // checked; the start and stop tracking callbacks do nothing.
        item.setProgress(outer.context, progress, checked);
    }
}
