/*
 * Starts a new widget group from a preset by sending newwidgetgroup to PhoneActivity, with the
 * clicked item's string as ref.
 */
package com.ralnerel.swb.link.Adapters;

import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class PresetClickListener implements View.OnClickListener {
    final WidgetPresetsAdapter parent;
    final PresetViewHolder holder;

    PresetClickListener(WidgetPresetsAdapter parent, PresetViewHolder holder) {
        this.parent = parent;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int p = holder.getAdapterPosition();
        // The whole comma-separated entry is sent, not just the name field that bindPreset uses
        // for the image.
        String item = (String) parent.items.get(p);
        AppUtils.sendMessage(parent.context, "PhoneActivity", "Message", "newwidgetgroup", "ref", item);
    }
}
