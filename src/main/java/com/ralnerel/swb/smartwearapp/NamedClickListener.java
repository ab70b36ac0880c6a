/*
 * Forwards a click on a view to its options adapter, passing along the fixed string that was
 * captured when this listener was built.
 */
package com.ralnerel.swb.smartwearapp;

import com.ralnerel.swb.link.Adapters.OptionsListAdapter;

import android.view.View;

public class NamedClickListener implements View.OnClickListener {
    final OptionsListAdapter owner;
    final String text;
    public NamedClickListener(OptionsListAdapter $, String value) {
        owner = $;
        text = value;
    }
    @Override
    public void onClick(View view) {
        owner.select(text);
    }
}
