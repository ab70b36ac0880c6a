package com.ralnerel.swb.link.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnerel.swb.link.items.PageSet;

import java.util.List;

/**
 * The smart groups offered for choice, each shown by the preview of its first face. A click sends
 * "select" with the position to the local target given to the constructor.
 */
public class SmartGroupAdapter extends RecyclerView.Adapter {

    /**
     * Static like the other adapters: the latest adapter's context is used by the listener.
     */
    static Context context;
    List items;
    String target;
    private int layoutId;
    private String tag = "SmartGroupAdapter";

    public SmartGroupAdapter(Context context, List items, int layoutId, String target) {
        this.items = items;
        this.layoutId = layoutId;
        this.context = context;
        this.target = target;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        ScreenshotViewHolder holder = new ScreenshotViewHolder(itemView);
        holder.itemView.setOnClickListener(new SmartGroupSelectClickListener(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SmartGroupListAdapter.showPreview(context, (PageSet) items.get(position), ((ScreenshotViewHolder) holder).screenshot, tag);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
