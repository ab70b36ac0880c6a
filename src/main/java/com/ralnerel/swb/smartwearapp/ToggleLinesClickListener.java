/*
 * Click handler that flips a lines layout between visible and gone and stores the new state in key
 * + "linesenabledvisible".
 */
package com.ralnerel.swb.smartwearapp;

import com.ralnerel.swb.link.Adapters.OptionsListAdapter;

import android.view.View;
import android.widget.LinearLayout;

public class ToggleLinesClickListener implements View.OnClickListener {
    final String key;
    final LinearLayout layout;
    final OptionsListAdapter outer;

    public ToggleLinesClickListener(OptionsListAdapter contactsStore, String key, LinearLayout linearLayout) {
        this.outer = contactsStore;
        this.key = key;
        this.layout = linearLayout;
    }

    @Override
    public void onClick(View v) {
        // The stored flag, default false, decides the action, not the view's current visibility;
        // if the two disagree, one click brings both to the flipped flag. Example: flag false
        // shows the layout and stores true.
        if (AppUtils.getPrefBoolean(outer.context, key + "linesenabledvisible", false)) {
            layout.setVisibility(View.GONE);
            AppUtils.putBoolean(outer.context, key + "linesenabledvisible", false);
        } else {
            layout.setVisibility(View.VISIBLE);
            AppUtils.putBoolean(outer.context, key + "linesenabledvisible", true);
        }
    }
}
