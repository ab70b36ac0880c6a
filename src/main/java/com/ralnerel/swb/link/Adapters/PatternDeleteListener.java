/*
 * On tap, sends "delete" to SetVibratePatternActivity with the row's position as a string under
 * the key "position"; PatternListAdapter fixes the position when it binds the row.
 */
package com.ralnerel.swb.link.Adapters;

import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class PatternDeleteListener implements View.OnClickListener {
    final int position;
    final PatternListAdapter adapter;

    PatternDeleteListener(PatternListAdapter adapterin, int posn) {
        adapter = adapterin;
        position = posn;
    }
    @Override
    public void onClick(View v) {
        AppUtils.sendMessage(adapter.context, "SetVibratePatternActivity","Message", "delete", "position", String.valueOf(position));
    }
}
