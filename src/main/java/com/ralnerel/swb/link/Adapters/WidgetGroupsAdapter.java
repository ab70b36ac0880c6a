/*
 * Shows a RecyclerView grid of saved web pages or widget groups, where each item string names a
 * screenshot file on external storage. The list type passed to the constructor selects both the
 * file path pattern used when binding and the edit message PageClickListener sends on a click.
 * Images load through Glide with a cache signature taken from the app's default options, so a
 * changed options string makes Glide treat its cached images as stale.
 */
package com.ralnerel.swb.link.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

import java.util.List;

public class WidgetGroupsAdapter extends RecyclerView.Adapter {

    /**
     * This field is static, so all instances share the context from the most recent constructor;
     * binding and PageClickListener both read it.
     */
    static Context context;
    List items;
    String type;
    String editAction;
    static Bitmap deleteBitmap;
    static Bitmap editBitmap;
    private int layoutId;
    private String tag = "WidgetGroupsFragmentAdapter";
    /**
     * Used as the Glide cache signature for every screenshot this adapter loads.
     */
    String imageOptions;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindScreenshot((ScreenshotViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    public ScreenshotViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        ScreenshotViewHolder holder = new ScreenshotViewHolder(itemView);
        holder.itemView.setOnClickListener(new PageClickListener(this, holder));
        return holder;
    }

    public void bindScreenshot(ScreenshotViewHolder holder, int position) {
        String item = (String) items.get(position);
        String filePath = "";

        if (type.equals("webpage")) {
            filePath = "file://" + Environment.getExternalStorageDirectory() + context.getString(R.string.webpagespath) + context.getString(R.string.webpage) + item + ".jpg";
        } else if (type.equals("widgetgroup")) {
            filePath = "file://" + Environment.getExternalStorageDirectory() + context.getString(R.string.widgetgroupspath) + context.getString(R.string.widgetgroup) + item + ".png";
        }

        AppUtils.logDebug(context, this.tag, "filePath", filePath);
        // The spinner placeholder shows until the screenshot file has loaded.
        Glide.with(context).load(filePath).signature(new com.bumptech.glide.signature.StringSignature(imageOptions)).placeholder(R.drawable.spinner9).into(holder.screenshot);

    }

    public WidgetGroupsAdapter(Context context, List items, int layoutId, String listtype) {
        this.items = items;
        this.layoutId = layoutId;
        this.context = context;
        this.type = listtype;

        // Only these two list types set editAction, and it must match a message PhoneActivity
        // handles.
        if (listtype.equals("webpage")) {
            this.editAction = "editwebpage";
        } else if (listtype.equals("widgetgroup")) {
            this.editAction = "editwidgetgroup";
        }

        // These bitmaps are static, so each new adapter reloads them for every instance.
        deleteBitmap = AppUtils.loadBitmap(context, "delete");
        editBitmap = AppUtils.loadBitmap(context, "edit");
        imageOptions = AppUtils.getDefaultOptions();
    }


    @Override
    public int getItemCount() {
        return items.size();
    }
}
