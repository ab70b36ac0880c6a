/*
 * Shows images for a list of file names, choosing where to read them from by the folder given at
 * construction. Cells are inflated once and their image view is cached in an IconViewHolder2 tag.
 * Backgrounds and user photos are loaded by Glide from assets or external storage, while any other
 * folder is read synchronously from assets as a bitmap.
 */
package com.ralnerel.swb.link.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

import java.util.ArrayList;

public class IconGridAdapter extends ArrayAdapter {

    private String tag = "";
    private String simpleName = this.getClass().getSimpleName();

    int layoutId;
    Context context;
    ArrayList items = new ArrayList();
    String folder;

    /**
     * folder is matched exactly against "backgrounds/" and "userpics/" and is otherwise prefixed
     * to each name, so it needs its trailing "/"; context must be an Activity.
     */
    public IconGridAdapter(Context context, int layoutId, ArrayList items, String folder) {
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

        IconViewHolder2 holder=null;
        tag="CustomGridViewAdapterIcons";

        if (convertView == null) {
            // inflate the layout
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutId, parent, false);

            // well set up the ViewHolder
            holder = new IconViewHolder2();
            holder.icon = (ImageView) convertView.findViewById(R.id.image);

            // store the holder with the view.
            convertView.setTag(holder);
        } else {
            // we've just avoided calling findViewById() on resource everyTime
            // just use the viewHolder

            holder = (IconViewHolder2) convertView.getTag();
        }

        // A background can come from two places, so the file URL is built per item rather than
        // from the folder alone.
        if (folder.equals("backgrounds/")) {
            String pathstring="";
            // Names starting with "userbgd" are user backgrounds kept under the path in
            // R.string.userbackgroundspath on external storage; all other names are bundled
            // assets.
            if (currentItem.startsWith("userbgd")){
                String internalpath= context.getString(R.string.userbackgroundspath)+currentItem;
                pathstring= "file://"+ Environment.getExternalStorageDirectory() +internalpath;
            }
            else {
                pathstring = "file:///android_asset/" + folder + currentItem;
            }
            Glide.with(context).load(pathstring).into(holder.icon);
        }
        else if (folder.equals("userpics/")) {
            // Every user photo comes from external storage, under the path in
            // R.string.userphotospath.
            String internalpath= context.getString(R.string.userphotospath)+currentItem;
            String pathstring= "file://"+ Environment.getExternalStorageDirectory() +internalpath;
            Glide.with(context).load(pathstring).into(holder.icon);
        }
        else {
            // object item based on the position

            Bitmap iconBitmap = null;

            // Any name containing "number" is read from the "numbers/" asset folder whatever
            // folder was given, so "number3.png" loads "numbers/number3.png".
            if (currentItem.contains("number")) {
                iconBitmap =AppUtils.loadAssetBitmap(context, "numbers/" + currentItem);
            }
            else {
                iconBitmap=AppUtils.loadAssetBitmap(context, folder + currentItem);
            }
            // This branch decodes on the UI thread during each bind, unlike the Glide branches
            // above.
            holder.icon.setImageBitmap(iconBitmap);

        }

        return convertView;
    }
}
