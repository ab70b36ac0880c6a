package com.ralnerel.swb.link.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class SmartGroupSelectClickListener implements View.OnClickListener {
    final SmartGroupAdapter parent;
    final ScreenshotViewHolder holder;

    SmartGroupSelectClickListener(SmartGroupAdapter parent, ScreenshotViewHolder holder) {
        this.parent = parent;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int p = holder.getAdapterPosition();
        if (p != RecyclerView.NO_POSITION) {
            // The position travels as a string; the owner reads the group from its own list.
            AppUtils.sendMessage(parent.context, parent.target, "Message", "select", "position", String.valueOf(p));
        }
    }
}
