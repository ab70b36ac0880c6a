/*
 * Click handler for an option's button line: it passes its stored key to
 * OptionsListAdapter.handleAction, which picks the action for that key.
 */
package com.ralnerel.swb.link.Adapters;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final OptionsListAdapter outer;
    final String name;

    @Override
    public void onClick(View v) {
        outer.handleAction(name);
    }

    ActionClickListener(OptionsListAdapter adapter, String string) {
        outer = adapter;
        name = string;
    }
}
