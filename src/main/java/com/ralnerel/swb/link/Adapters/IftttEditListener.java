/*
 * On tap, sends "edit" to SelectIftttActivity with the row's position as a string under the key
 * "position"; only the message value differs from IftttDeleteListener.
 */
package com.ralnerel.swb.link.Adapters;

import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class IftttEditListener implements View.OnClickListener {
    final int position;
    final IftttListAdapter adapter;

    IftttEditListener(IftttListAdapter adapterin, int posn) {
        adapter = adapterin;
        position = posn;
    }
    @Override
    public void onClick(View v) {
        AppUtils.sendMessage(adapter.context, "SelectIftttActivity","Message", "edit", "position", String.valueOf(position));
    }
}
