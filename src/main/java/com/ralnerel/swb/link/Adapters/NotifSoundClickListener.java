/*
 * Plays the tapped row's sound on this device. It passes MyApp.playAssetSound the row's file name
 * under the notifsounds asset folder, found through the holder's current adapter position.
 */
package com.ralnerel.swb.link.Adapters;

import android.view.View;

import com.ralnerel.swb.smartwearapp.MyApp;

class NotifSoundClickListener  implements View.OnClickListener {
    final SoundsRecyclerAdapter adapter;
    final SoundViewHolder holder;

    NotifSoundClickListener(SoundsRecyclerAdapter adapter, SoundViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        MyApp.playAssetSound("notifsounds/" + (String) adapter.items.get(position));
    }
}
