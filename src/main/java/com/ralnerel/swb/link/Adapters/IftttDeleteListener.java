/*
 * On tap, sends "delete" to SelectIftttActivity with the row's position as a string under the key
 * "position"; IftttListAdapter fixes the position when it builds the listener.
 */
package com.ralnerel.swb.link.Adapters;

import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class IftttDeleteListener implements View.OnClickListener {
    final int position;
    final IftttListAdapter adapter;

    IftttDeleteListener(IftttListAdapter adapterin, int posn) {
        adapter = adapterin;
        position = posn;
    }
    @Override
    public void onClick(View v) {
        AppUtils.sendMessage(adapter.context, "SelectIftttActivity","Message", "delete", "position", String.valueOf(position));
    }
}
