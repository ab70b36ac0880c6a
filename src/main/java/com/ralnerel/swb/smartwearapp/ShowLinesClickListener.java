/*
 * Click handler that makes the lines layout visible and records key + "linesenabledvisible" as
 * true so the stored flag matches the view; it never hides the layout, unlike
 * ToggleLinesClickListener.
 */
package com.ralnerel.swb.smartwearapp;

import com.ralnerel.swb.link.Adapters.OptionsListAdapter;

import android.view.View;
import android.widget.LinearLayout;

public class ShowLinesClickListener implements View.OnClickListener {
    final LinearLayout layout;
    final String key;
    final OptionsListAdapter outer;

    public ShowLinesClickListener(OptionsListAdapter contactsStore, LinearLayout linearLayout2, String key) {
        this.outer = contactsStore;
        this.layout = linearLayout2;
        this.key = key;
    }

    @Override
    public void onClick(View v) {
        layout.setVisibility(View.VISIBLE);
        AppUtils.setBoolean(outer.context, key + "linesenabledvisible", true);

    }
}
