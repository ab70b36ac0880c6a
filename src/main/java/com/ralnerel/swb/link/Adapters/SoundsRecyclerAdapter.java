/*
 * Lists notification sound files by display name. The constructor prepares two black play bitmaps
 * that every SoundViewHolder reads, and loads the sounds string array used to turn file names into
 * display names. Each created holder gets three listeners. The row selects the sound, the watch
 * button plays it on the watch and the other button plays it here, and all three use the holder's
 * current position into items.
 */
package com.ralnerel.swb.link.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

import java.util.List;

public class SoundsRecyclerAdapter extends RecyclerView.Adapter {
    List items;
    /**
     * Static and rebuilt by each constructor, and SoundViewHolder reads them directly.
     */
    static Bitmap playwatchIcon;
    static Bitmap playIcon;
    private int layoutId;
    static Context context;
    String[] sounds;
    private String tag = "";

    public SoundsRecyclerAdapter(Context c, List i, int l) {
        this.items = i;
        this.layoutId = l;
        context = c;
        playwatchIcon = AppUtils.getTintedIcon("playwatch", Color.BLACK);
        playIcon = AppUtils.getTintedIcon("play2",Color.BLACK);
        sounds = context.getResources().getStringArray(R.array.sounds);
    }

    // Delegates the generic bind call to the typed binder.
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindViewHolder((SoundViewHolder) holder, i);
    }

    // Delegates the generic create call to the typed factory.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    public SoundViewHolder inflateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
        SoundViewHolder soundViewHolder = new SoundViewHolder(view);
        soundViewHolder.itemView.setOnClickListener(
                new SelectSoundClickListener(this, soundViewHolder));
        soundViewHolder.playwatchButton.setOnClickListener(
                new PlaySoundClickListener(this, soundViewHolder));
        soundViewHolder.playButton.setOnClickListener(
                new NotifSoundClickListener(this, soundViewHolder));
        return soundViewHolder;
    }

    public void bindViewHolder(SoundViewHolder soundViewHolder, int i) {
        String sound = (String) items.get(i);
        soundViewHolder.name.setText(getSoundName(sound));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // Looks up the display name in the "file,name" entries of the sounds array.
    private String getSoundName(String sound) {
        // Strips ".mp3", then keeps the last sounds entry that contains what remains. For example,
        // "bell.mp3" matches "bell,Bell" and yields "Bell", and no match yields an empty name.
        // Because the test is contains, "bell" also matches an entry such as "doorbell,Door".
        sound = sound.replace(".mp3","");
        String result = "";
        for (int i=0; i<sounds.length; i++) {
            if (sounds[i].contains(sound))
                result = sounds[i].split(",")[1];
       }
        return result;
    }
}
