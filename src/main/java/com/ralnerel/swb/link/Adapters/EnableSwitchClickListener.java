/*
 * Sends the enable switch's new checked state, with the row's position, as an enables message to
 * SetSwipeAreaFragment. The first time an area is enabled, it also marks the area selected and
 * repaints its three backgrounds.
 */
package com.ralnerel.swb.link.Adapters;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kyleduo.switchbutton.SwitchButton;
import com.ralnerel.swb.link.items.SwipeArea;
import com.ralnerel.swb.smartwearapp.AppUtils;

/**
 * Parent click listener for the Enable button
 */
class EnableSwitchClickListener implements View.OnClickListener {
    final SwipeAreaAdapter parent;
    final SwipeAreaViewHolder holder;

    EnableSwitchClickListener(SwipeAreaAdapter parent, SwipeAreaViewHolder holder) {
        this.parent = parent;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        // The switch has already toggled when the click arrives: its new state is the area's.
        String isenabled = "0";
        if (((SwitchButton) v).isChecked()) {
            isenabled = "1";
        }

        int p = holder.getAdapterPosition();
        // Returning on a negative position keeps swipeAreas.get from being called with
        // NO_POSITION.
        if (p < 0) return;
        SwipeArea item = (SwipeArea) parent.swipeAreas.get(p);

        if (p != RecyclerView.NO_POSITION) {
            // The flag is sent as the string "1" or "0", and the position as its decimal string.
            AppUtils.sendMessage(SwipeAreaAdapter.context, "SetSwipeAreaFragment", "Message", "enables", "position", String.valueOf(p), "isenabled", isenabled);

            // The selected flag makes the repaint happen once. Later toggles of an area that is
            // already selected only send the message.
            if (!item.isSelected()) {
                holder.background.setBackgroundColor(Color.parseColor("#DDDDDD"));
                holder.background2.setBackgroundColor(Color.parseColor("#DDDDDD"));
                holder.background3.setBackgroundColor(Color.parseColor("#DDDDDD"));
                ((SwipeArea) parent.swipeAreas.get(p)).setSelected(true);
            }

        }
    }
}
