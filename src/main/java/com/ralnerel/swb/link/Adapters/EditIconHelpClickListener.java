/*
 * Handles a click on a row's help button: it keeps the row position fixed at bind time and sends
 * it as text in a showhelp message addressed to EditIconActivity.
 */
package com.ralnerel.swb.link.Adapters;

import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class EditIconHelpClickListener implements View.OnClickListener{
    final EditIconAdapter adapter;
    final int position;
    EditIconHelpClickListener(EditIconAdapter myAdapter, int myPos) {adapter = myAdapter; position = myPos;}

    @Override
    public void onClick(View v) {

        AppUtils.sendMessage(adapter.context, "EditIconActivity", "Message", "showhelp", "Help", String.valueOf(position));
    }
}
