/*
 * Saves the main on/off switch of an item's "Options" row. The checked state goes into the
 * behaviour under prefTag with type "main", the same pair OptionsListAdapter.isOptionOn reads when
 * it builds the row, and then the item is saved.
 */
package com.ralnerel.swb.link.Adapters;

import android.view.View;

import com.kyleduo.switchbutton.SwitchButton;

class MainSwitchClickListener implements View.OnClickListener {

    final OptionsListAdapter outer;
    final String prefTag;
    final SwitchButton enabled;

    @Override
    public void onClick(View v) {
        // The switch has already toggled when onClick runs: its state is saved.
        outer.prefs.setBehaviorValue(prefTag, "main", (enabled.isChecked()));
        outer.saveAndRefresh();
    }

    MainSwitchClickListener(OptionsListAdapter adapter, String string, SwitchButton switchbutton) {
        outer = adapter;
        prefTag = string;
        enabled = switchbutton;
    }
}
