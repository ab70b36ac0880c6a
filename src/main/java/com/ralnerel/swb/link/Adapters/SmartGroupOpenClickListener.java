package com.ralnerel.swb.link.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralnerel.swb.link.items.PageSet;
import com.ralnerel.swb.smartwearapp.AppUtils;

class SmartGroupOpenClickListener implements View.OnClickListener {
    final SmartGroupListAdapter parent;
    final ScreenshotViewHolder holder;

    SmartGroupOpenClickListener(SmartGroupListAdapter parent, ScreenshotViewHolder holder) {
        this.parent = parent;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int p = holder.getAdapterPosition();
        if (p != RecyclerView.NO_POSITION) {
            // PhoneActivity keeps the ref as "currentSmartGroup" and shows the smart group editor,
            // which loads that group.
            String ref = ((PageSet) parent.items.get(p)).getRef();
            AppUtils.sendMessageWithExtra(parent.context, "PhoneActivity", "Message", "SetSmartGroupFragment", "ref", ref);
        }
    }
}
