/*
 * Saves one line switch of an item's "Options" row into the behaviour under prefTag, using the
 * line's type ("switch", "inputnum" or "fromto") as the value type, then saves the item.
 * OptionsListAdapter.bindSwitch creates it.
 */
package com.ralnerel.swb.link.Adapters;

import android.view.View;

import com.kyleduo.switchbutton.SwitchButton;

class SwitchClickListener implements View.OnClickListener {

    final OptionsListAdapter outer;
    final String prefTag;
    final String type;
    final SwitchButton enabled;

    @Override
    public void onClick(View v) {
        // The switch has already toggled when onClick runs: its state is saved.
        outer.prefs.setBehaviorValue(prefTag, type, (enabled.isChecked()));
        outer.saveAndRefresh();
    }

    SwitchClickListener(OptionsListAdapter adapter, String string, String string1, SwitchButton switchbutton) {
        outer = adapter;
        prefTag = string;
        type = string1;
        enabled = switchbutton;
    }
}
