/*
 * Lists bundled widget presets. Each item is a comma-separated string: the first field names an
 * image in the app's presets assets and the second is the title shown. The round-corner mask is
 * chosen once per holder at inflation, through AppUtils.shouldShowMask and isWatch360, and clicks
 * go to PresetClickListener.
 */
package com.ralnerel.swb.link.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.ralnerel.swb.smartwearapp.AppUtils;

import java.util.List;

public class WidgetPresetsAdapter extends RecyclerView.Adapter {

    static Context context;
    List items;
    String type;
    String suffix;
    private int layoutId;
    private String tag = "WidgetPresetsFragmentAdapter";

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPreset((PresetViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflatePreset(parent, viewType);
    }

    public PresetViewHolder inflatePreset(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        PresetViewHolder holder = new PresetViewHolder(itemView);
        holder.itemView.setOnClickListener(new PresetClickListener(this, holder));

        //set the round corners mask
        if (AppUtils.shouldShowMask(context)) {
            holder.maskRound.setVisibility(View.VISIBLE);
            if (AppUtils.isWatch360(context)) {
                holder.maskRound.setImageBitmap(AppUtils.loadBitmap(context, "masquerond360"));
            } else {
                holder.maskRound.setImageBitmap(AppUtils.loadBitmap(context, "masquerond"));
            }
        } else {
            holder.maskRound.setVisibility(View.GONE);
        }
        return holder;
    }

    public void bindPreset(PresetViewHolder holder, int position) {
        String item = (String) items.get(position);
        // Each item needs at least two fields. For example, "clock,Clock face" gives image name
        // clock and title "Clock face"; an item without a comma makes parts[1] throw.
        String[] parts = item.split(",");
        holder.title.setText(parts[1]);

        // This local shadows the suffix field, and only the local feeds the file name.
        String suffix = "";
        if (!AppUtils.isRound()) {
            suffix = "_square";
        }

        // On a square screen, an item named clock gives presets/clock_square.png; round screens
        // drop the suffix.
        String filePath = "presets/" + parts[0] + suffix + ".png";
        // The android_asset URI makes Glide read the file from the packaged assets, not from
        // storage.
        filePath = "file:///android_asset/" + filePath;
        Glide.with(context).load(filePath).into(holder.screenshot);

    }

    public WidgetPresetsAdapter(Context context, List items, int layoutId, String listtype) {
        this.items = items;
        this.layoutId = layoutId;
        this.context = context;
        this.type = listtype;
        suffix = AppUtils.getDefaultOptions();
    }


    @Override
    public int getItemCount() {
        return items.size();
    }
}
