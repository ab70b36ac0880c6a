/*
 * Shows a grid of widget preview images the user can tick, holding the selection in a boolean
 * array parallel to the item list. The constructor stores the grid size, context and tick bitmap
 * in statics that WidgetsViewHolder reads, so it must run before any holder is created. Each bind
 * maps the item string to a preview file under external storage, loads it with Glide, and shows or
 * hides the tick. WidgetsItemClickListener flips the array, and getCheckedWidgets returns it.
 */
package com.ralnerel.swb.link.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.ralnerel.swb.smartwearapp.AppUtils;

import java.util.List;

public class WidgetsAdapter extends android.support.v7.widget.RecyclerView.Adapter {

    String logTag = "WidgetsFragmentAdapter";

    private int layoutId;
    private List items;
    int checkedCount;
    static Context context;
    static Bitmap checkedIcon;

    public boolean[] checked;
    static int gridSize;

    @Override
    public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, int position) {
        bindWidget((WidgetsViewHolder) holder, position);
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createWidgetHolder(parent, viewType);
    }

    public WidgetsAdapter(Context c, List list, int resourceId, int size) {
        items = list;
        layoutId = resourceId;
        context = c;
        gridSize = size;
        checkedIcon = AppUtils.getIconBitmapOrColor(context, "pchecked", Color.WHITE);
        // One entry per item, all false at the start; the list must keep its length while the
        // adapter is in use.
        checked = new boolean[items.size()];
    }

    public WidgetsViewHolder createWidgetHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        WidgetsViewHolder holder = new WidgetsViewHolder(itemView);
        // Attached once per holder; the listener reads the holder's position at tap time, so
        // recycling does not break it.
        holder.image.setOnClickListener(new WidgetsItemClickListener(this, holder));
        return holder;
    }

    // Bind data to the itemView in place.
    public void bindWidget(WidgetsViewHolder holder, int position) {
        holder.rootView.setOnClickListener(new WidgetsNoopClickListener(this));

        String itemname = (String) items.get(position);
        String filename;

        String file = null;

        // For "x;abcnamewatchmakerface", index is 7 and substring(3, 7) gives "name", so the
        // preview is /BeautifulWatches/preview/name.jpg.
        if (itemname.contains("watchmakerface")) {
            String[] bits = itemname.split(";");
            int index = bits[1].indexOf("watchmakerface");
            filename = bits[1].substring(3, index); // drop the 3-char prefix and the "watchmakerface" suffix
            file = "/BeautifulWatches/preview/" + filename + ".jpg";
        } else if (itemname.contains("xml")) {
            file = "/BeautifulWatches/preview/" + itemname.replace("xml", "jpg");
        } else {
            filename = itemname;
            file = "/Facer/" + filename + "/preview.png";
        }

        String uri = "file://" + Environment.getExternalStorageDirectory() + file;

        AppUtils.logDebug(context, logTag, "filePath", uri);

        Glide.with(context).load(uri).into(holder.image);

        // Both branches set visibility, so a recycled holder never keeps another item's tick.
        if (checked[position]) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public boolean[] getCheckedWidgets() {
        return checked;
    }
}
