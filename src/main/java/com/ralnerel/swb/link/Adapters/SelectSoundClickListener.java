/*
 * Reports the choice of a sound row. It sends SelectNotifSoundActivity a select message whose
 * position extra is the row's current adapter position as a string. It is attached to the whole
 * row, apart from the row's two play buttons.
 */
package com.ralnerel.swb.link.Adapters;

import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class SelectSoundClickListener implements View.OnClickListener {
    final SoundsRecyclerAdapter adapter;
    final SoundViewHolder holder;

    SelectSoundClickListener(SoundsRecyclerAdapter adapter, SoundViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        AppUtils.sendMessageWithExtra(adapter.context,
                "SelectNotifSoundActivity",
                "Message",
                "select",
                "position",
                String.valueOf(position));
    }

}
