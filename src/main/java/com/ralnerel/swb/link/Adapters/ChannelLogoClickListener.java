package com.ralnerel.swb.link.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class ChannelLogoClickListener implements View.OnClickListener {
    final ChannelLogoAdapter parent;
    final ChannelLogoViewHolder holder;

    ChannelLogoClickListener(ChannelLogoAdapter parent, ChannelLogoViewHolder holder) {
        this.parent = parent;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int p = holder.getAdapterPosition();
        if (p != RecyclerView.NO_POSITION) {
            // The position travels as a string, as the screen's receiver reads it.
            AppUtils.sendMessage(parent.context, "SelectTvLogoActivity", "Message", "select", "position", String.valueOf(p));
        }
    }
}
