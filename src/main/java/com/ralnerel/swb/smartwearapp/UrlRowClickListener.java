/*
 * Row click handler that steps a ConfItemLine's value down, using the options adapter's context.
 */
package com.ralnerel.swb.smartwearapp;

import com.ralnerel.swb.link.Adapters.OptionsListAdapter;

import android.view.View;
import android.widget.TextView;

public class UrlRowClickListener implements View.OnClickListener {
    final OptionsListAdapter urlOwner;
    final ConfItemLine owner;
    final TextView textView;

    public UrlRowClickListener(OptionsListAdapter urlOwner, ConfItemLine owner, TextView textView) {
        this.urlOwner = urlOwner;
        this.owner = owner;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        owner.decreaseValue(urlOwner.context);
        // The label is refreshed only when the line's loop flag is set; otherwise the shown text
        // stays as it was.
        if (owner.loop) {
            textView.setText(owner.getLabel(urlOwner.context));
        }
    }
}
