package com.ralnerel.swb.link.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * TV channels with their logos. Each item is "name;url", or "name;" for a channel without a logo;
 * only a url ending in "png" is loaded. A click sends "select" with the position to
 * SelectTvLogoActivity.
 */
public class ChannelLogoAdapter extends RecyclerView.Adapter {

    /**
     * Static like the other adapters: the latest adapter's context is used by the listener.
     */
    static Context context;
    List items;
    private int layoutId;
    private String tag = "ChannelLogoAdapter";

    public ChannelLogoAdapter(Context context, List items, int layoutId) {
        this.items = items;
        this.layoutId = layoutId;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        ChannelLogoViewHolder holder = new ChannelLogoViewHolder(itemView);
        holder.itemView.setOnClickListener(new ChannelLogoClickListener(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ChannelLogoViewHolder holder = (ChannelLogoViewHolder) viewHolder;
        String item = (String) items.get(position);
        String[] parts = item.split(";");
        holder.name.setText(parts[0]);
        // A reused holder keeps the logo of its last row, so a channel without one clears it.
        if (item.endsWith("png")) {
            Glide.with(context).load(parts[1]).into(holder.logo);
        } else {
            holder.logo.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
