/*
 * Handles a tap on a save list row: vibrates with duration 50, takes the save name at that
 * position and opens ShowSavePanelSet with the name as the "fileref" extra.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;

class SaveItemClickListener implements AdapterView.OnItemClickListener {
    final SelectSaveActivity activity;

    SaveItemClickListener(SelectSaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        AppUtils.vibrate(activity.appContext, 50);
        // The position indexes saveNames directly, so the list must be the one the adapter
        // currently shows.
        String ref = (String) activity.saveNames.get(position);
        AppUtils.startActivityWithExtra(activity.appContext, ShowSavePanelSet.class, "fileref", ref);
    }
}
