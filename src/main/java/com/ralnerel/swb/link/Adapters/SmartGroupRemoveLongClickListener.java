package com.ralnerel.swb.link.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class SmartGroupRemoveLongClickListener implements View.OnLongClickListener {
    final SmartGroupListAdapter parent;
    final ScreenshotViewHolder holder;

    SmartGroupRemoveLongClickListener(SmartGroupListAdapter parent, ScreenshotViewHolder holder) {
        this.parent = parent;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        int p = holder.getAdapterPosition();
        if (p != RecyclerView.NO_POSITION) {
            // The owner finds the group by position and asks before deleting it.
            AppUtils.sendMessage(parent.context, parent.target, "Message", "removewidgetgroup", "position", String.valueOf(p));
        }
        // Consumed, so no click follows the long press.
        return true;
    }
}
