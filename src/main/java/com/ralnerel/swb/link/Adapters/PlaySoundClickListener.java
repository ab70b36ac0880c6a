/*
 * Sends the tapped row's sound path, under notifsounds, to the watch as a PlayAssetSound request.
 * NotifSoundClickListener plays the same path on this device instead.
 */
package com.ralnerel.swb.link.Adapters;

import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class PlaySoundClickListener  implements View.OnClickListener {
    final SoundsRecyclerAdapter adapter;
    final SoundViewHolder holder;

    PlaySoundClickListener(SoundsRecyclerAdapter adapter, SoundViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        AppUtils.sendToWatch("PlayAssetSound", "notifsounds/" + (String)adapter.items.get(position));
    }
}
