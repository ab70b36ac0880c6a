/*
 * Shows one row per icon group. Each item is a group name that serves both as the name of a string
 * resource for the row label and as a folder under newicons in the app's assets. Binding lists
 * that folder and loads its first eighteen files into the row's image slots with Glide. A tap on a
 * row sends SelectIconActivity a selectgroup message with the row position.
 */
package com.ralnerel.swb.link.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.ralnerel.swb.smartwearapp.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class IconsRecyclerAdapter extends RecyclerView.Adapter {
    private List items;
    private int layoutId;
    /**
     * Static, so every instance and SelectIconClickListener read the context of the most recently
     * constructed adapter.
     */
    static Context context;
    private String tag = "";

    public IconsRecyclerAdapter(Context c, List i, int l) {
        this.items = i;
        this.layoutId = l;
        context = c;
    }

    // Delegates the generic bind call to the typed binder.
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindViewHolder((IconViewHolder) holder, i);
    }

    // Delegates the generic create call to the typed factory.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    public IconViewHolder inflateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
        IconViewHolder iconViewHolder = new IconViewHolder(view);
        // One listener per created holder. It reads the holder's adapter position at tap time, so
        // rebinding the holder to another row needs no new listener.
        iconViewHolder.itemView.setOnClickListener(
                new SelectIconClickListener(this, iconViewHolder));
        return iconViewHolder;
    }

    public void bindViewHolder(IconViewHolder iconViewHolder, int i) {
        String icon = (String) items.get(i);
        // Resolves the group name to a string resource id at run time, so each group needs a
        // string resource of the same name. For example, group "weather" needs a string named
        // weather.
        int titreResID = context.getResources().getIdentifier(icon, "string", context.getPackageName());
        iconViewHolder.label.setText(context.getText(titreResID));
        // The folder must list at least eighteen files, because the lines below take entries 0 to
        // 17, one per slot, and ArrayList.get throws for a missing index.
        ArrayList icons = AppUtils.listAssets(context, "newicons/" + icon);
        String path = "file:///android_asset/newicons/" + icon + "/" + icons.get(0);
        Glide.with(context).load(path).into(iconViewHolder.icon1);
        path = "file:///android_asset/newicons/" + icon + "/" + icons.get(1);
        Glide.with(context).load(path).into(iconViewHolder.icon2);
        path = "file:///android_asset/newicons/" + icon + "/" + icons.get(2);
        Glide.with(context).load(path).into(iconViewHolder.icon3);
        path = "file:///android_asset/newicons/" + icon + "/" + icons.get(3);
        Glide.with(context).load(path).into(iconViewHolder.icon4);
        path = "file:///android_asset/newicons/" + icon + "/" + icons.get(4);
        Glide.with(context).load(path).into(iconViewHolder.icon5);
        path = "file:///android_asset/newicons/" + icon + "/" + icons.get(5);
        Glide.with(context).load(path).into(iconViewHolder.icon6);
        path = "file:///android_asset/newicons/" + icon + "/" + icons.get(6);
        Glide.with(context).load(path).into(iconViewHolder.icon7);
        path = "file:///android_asset/newicons/" + icon + "/" + icons.get(7);
        Glide.with(context).load(path).into(iconViewHolder.icon8);
        path = "file:///android_asset/newicons/" + icon + "/" + icons.get(8);
        Glide.with(context).load(path).into(iconViewHolder.icon9);
        path = "file:///android_asset/newicons/" + icon + "/" + icons.get(9);
        Glide.with(context).load(path).into(iconViewHolder.icon10);
        path = "file:///android_asset/newicons/" + icon + "/" + icons.get(10);
        Glide.with(context).load(path).into(iconViewHolder.icon11);
        path = "file:///android_asset/newicons/" + icon + "/" + icons.get(11);
        Glide.with(context).load(path).into(iconViewHolder.icon12);
        path = "file:///android_asset/newicons/" + icon + "/" + icons.get(12);
        Glide.with(context).load(path).into(iconViewHolder.icon13);
        path = "file:///android_asset/newicons/" + icon + "/" + icons.get(13);
        Glide.with(context).load(path).into(iconViewHolder.icon14);
        path = "file:///android_asset/newicons/" + icon + "/" + icons.get(14);
        Glide.with(context).load(path).into(iconViewHolder.icon15);
        path = "file:///android_asset/newicons/" + icon + "/" + icons.get(15);
        Glide.with(context).load(path).into(iconViewHolder.icon16);
        path = "file:///android_asset/newicons/" + icon + "/" + icons.get(16);
        Glide.with(context).load(path).into(iconViewHolder.icon17);
        path = "file:///android_asset/newicons/" + icon + "/" + icons.get(17);
        Glide.with(context).load(path).into(iconViewHolder.icon18);
     }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
