/*
 * On tap, sends "delete" to SelectCustomFilterActivity with the row's position as a string under
 * the key "position"; CustomFilterEditListener sends "edit" the same way.
 */
package com.ralnerel.swb.link.Adapters;

import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class CustomFilterDeleteListener implements View.OnClickListener {
    final int position;
    final CustomFiltersAdapter adapter;

    CustomFilterDeleteListener(CustomFiltersAdapter adapterin, int posn) {
        adapter = adapterin;
        position = posn;
    }
    @Override
    public void onClick(View v) {
        AppUtils.sendMessage(adapter.context, "SelectCustomFilterActivity","Message", "delete", "position", String.valueOf(position));
    }
}
