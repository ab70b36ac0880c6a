package com.ralnerel.swb.smartwearapp;

import android.view.View;

/**
 * The main panel editor's own buttons: its background opens the background editor for the set
 * (which answers with "updatebackground"), the file icon the list of saved sets (whose "loadfile"
 * comes back to the editor).
 */
class PieSettingsClickListener implements View.OnClickListener {
    final PieSettingsFragment fragment;

    PieSettingsClickListener(PieSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backgroundimage) {
            AppUtils.startActivity(PieSettingsFragment.activity, EditBackgroundActivity.class, "ref", fragment.pageSetRef);
        } else {
            AppUtils.startActivity(PieSettingsFragment.activity, SelectSaveActivity.class);
        }
    }
}
