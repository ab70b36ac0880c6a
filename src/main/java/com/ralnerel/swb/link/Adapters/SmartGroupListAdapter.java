package com.ralnerel.swb.link.Adapters;

import android.content.Context;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.PageSet;
import com.ralnerel.swb.smartwearapp.AppUtils;

import java.util.List;

/**
 * The saved smart groups (PageSet) of the phone's smart group list, each shown by the preview of
 * its first face. A click opens the group in the editor; a long click asks the list's owner, the
 * local target given to the constructor, to remove it ("removewidgetgroup" with the position).
 */
public class SmartGroupListAdapter extends RecyclerView.Adapter {

    /**
     * Static like the other adapters: the latest adapter's context is used by the listeners.
     */
    static Context context;
    List items;
    String target;
    private int layoutId;
    private String tag = "SmartGroupListAdapter";

    public SmartGroupListAdapter(Context context, List items, int layoutId, String target) {
        this.items = items;
        this.layoutId = layoutId;
        this.context = context;
        this.target = target;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        ScreenshotViewHolder holder = new ScreenshotViewHolder(itemView);
        // One listener of each kind per holder; they look up the position when used.
        holder.itemView.setOnClickListener(new SmartGroupOpenClickListener(this, holder));
        holder.itemView.setOnLongClickListener(new SmartGroupRemoveLongClickListener(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        showPreview(context, (PageSet) items.get(position), ((ScreenshotViewHolder) holder).screenshot, tag);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The faces of a smart group are the icons of its first panel; each names its preview file by
     * its task name, e.g. "/BeautifulWatches/preview/<name>". A group without faces shows nothing.
     */
    static void showPreview(Context context, PageSet group, ImageView image, String logTag) {
        List faces = group.getFirstItem().getIconList();
        if (faces.size() > 0) {
            String filePath = "file://" + Environment.getExternalStorageDirectory()
                    + "/BeautifulWatches/preview/" + ((ItemIcon) faces.get(0)).getTasker().getTaskName();
            AppUtils.logDebug(context, logTag, "filePath", filePath);
            Glide.with(context).load(filePath).into(image);
        } else {
            image.setImageDrawable(null);
        }
    }
}
