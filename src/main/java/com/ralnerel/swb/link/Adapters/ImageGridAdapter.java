/*
 * Shows images for a list of strings that are either short file names or a whole encoded image.
 * getView inflates a cell once and caches its image view in an ImageViewHolder tag. It then picks
 * a source: a colored background file on external storage, an asset bitmap, or a bitmap decoded
 * from the string itself.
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

public class ImageGridAdapter extends ArrayAdapter {

    private String tag = "";
    private String simpleName = this.getClass().getSimpleName();

    int layoutId;
    Context context;
    ArrayList items = new ArrayList();
    String folder;

    /**
     * folder is compared with "backgrounds/" and otherwise prefixed to names, so it needs its
     * trailing "/"; context must be an Activity.
     */
    public ImageGridAdapter(Context context, int layoutId, ArrayList items, String folder) {
        super(context, layoutId, items);
        this.layoutId = layoutId;
        this.context = context;
        this.items=items;
        this.folder=folder;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Resources res = context.getResources();
        String currentItem = (String) items.get(position);

        ImageViewHolder holder = null;

        if (convertView == null) {
            // inflate the layout
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutId, parent, false);

            // well set up the ViewHolder
            holder = new ImageViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.image);

            // store the holder with the view.
            convertView.setTag(holder);
        } else {
            // we've just avoided calling findViewById() on resource everyTime
            // just use the viewHolder
            holder = (ImageViewHolder) convertView.getTag();
        }

        // object item based on the position

        // short entries are file names, long ones hold the encoded image itself
        if(currentItem.length() < 50){
            // For backgrounds the file name joins the item and the current color preference
            // without its "#": item "3" with the default "#f44336" gives
            // "backgroundcolored3f44336.png" under R.string.materialbackgroundspath.
            if (folder.equals("backgrounds/")) {
                String color = AppUtils.getStringPref(context, "currentbgdcolor", "#f44336");
                String bgdpath= res.getString(R.string.materialbackgroundspath)+"backgroundcolored"+currentItem+color.replace("#", "")+ ".png";
                String pathstring= "file://"+ Environment.getExternalStorageDirectory() +bgdpath;
                Glide.with(context).load(pathstring).into(holder.icon);
            } else {
                Bitmap iconBitmap = null;

                // Names containing "number" are read from "numbers/" whatever the folder; others
                // are the folder followed by the name.
                if (currentItem.contains("number")) {
                    iconBitmap =AppUtils.loadAssetBitmap(context, "numbers/" + currentItem);
                }
                else {
                    iconBitmap=AppUtils.loadAssetBitmap(context, folder + currentItem);
                }
                holder.icon.setImageBitmap(iconBitmap);
            }
        }
        else{
            // This decode runs on the UI thread on every bind; by the 50-character threshold, a
            // file name that long would also be treated as image data.
            holder.icon.setImageBitmap(AppUtils.decodeBitmap(currentItem));
        }

        return convertView;
    }
}
