/*
 * On tap, sends "edit" to SelectCustomFilterActivity with the row's position as a string under the
 * key "position"; it mirrors CustomFilterDeleteListener, which sends "delete" instead.
 */
package com.ralnerel.swb.link.Adapters;

import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class CustomFilterEditListener implements View.OnClickListener {
    final int position;
    final CustomFiltersAdapter adapter;

    CustomFilterEditListener(CustomFiltersAdapter adapterin, int posn) {
        adapter = adapterin;
        position = posn;
    }
    @Override
    public void onClick(View v) {
        AppUtils.sendMessage(adapter.context, "SelectCustomFilterActivity","Message", "edit", "position", String.valueOf(position));
    }
}
