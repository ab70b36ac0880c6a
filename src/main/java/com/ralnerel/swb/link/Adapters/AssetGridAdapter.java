/*
 * Shows images from the app's assets in a grid, one per file name in the list. Each cell is
 * inflated once, with its image view cached in an AssetViewHolder tag. Every bind then hands Glide
 * an asset URL built from the folder and the name.
 */
package com.ralnerel.swb.link.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralnerel.swb.smartwearapp.R;

import java.util.ArrayList;

public class AssetGridAdapter extends ArrayAdapter {

    private String tag = "";
    private String simpleName = this.getClass().getSimpleName();

    int layoutId;
    Context context;
    ArrayList items = new ArrayList();
    String folder;

    /**
     * folder is prefixed directly to each name, so it must end with "/" or be empty; context must
     * be an Activity for inflation.
     */
    public AssetGridAdapter(Context context, int layoutId, ArrayList items, String folder) {
        super(context, layoutId, items);
        this.layoutId = layoutId;
        this.context = context;
        this.items=items;
        this.folder=folder;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Resources res = context.getResources();
        String currentItem = (String) items.get(position);

        AssetViewHolder holder=null;

        if (convertView == null) {
            // inflate the layout
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutId, parent, false);

            // well set up the ViewHolder
            holder = new AssetViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.image);

            // store the holder with the view.
            convertView.setTag(holder);
        } else {
            // we've just avoided calling findViewById() on resource everyTime
            // just use the viewHolder
            holder = (AssetViewHolder) convertView.getTag();
        }

        // object item based on the position

        String pathstring = "file:///android_asset/" + folder + currentItem;
        Glide.with(context).load(pathstring).into(holder.icon);

        return convertView;
    }
}
