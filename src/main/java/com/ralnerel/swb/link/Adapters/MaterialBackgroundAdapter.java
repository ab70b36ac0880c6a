/*
 * Shows a set of prebuilt colored background images for one color, with one cell per item string.
 * Each cell is inflated once and its image view is cached in a MaterialBackgroundHolder tag. Every
 * bind loads the file synchronously through AppUtils.loadBitmapFile.
 */
package com.ralnerel.swb.link.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

import java.util.ArrayList;

public class MaterialBackgroundAdapter extends ArrayAdapter {

    private String tag = "";
    private String simpleName = this.getClass().getSimpleName();

    int layoutId;
    Context context;
    ArrayList items = new ArrayList();
    String colorName;

    /**
     * colorName is joined into every file name, so one adapter shows only one color; context must
     * be an Activity.
     */
    public MaterialBackgroundAdapter(Context context, int layoutId, ArrayList items, String colorName) {
        super(context, layoutId, items);
        this.layoutId = layoutId;
        this.context = context;
        this.items=items;
        this.colorName = colorName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Resources res = context.getResources();
        String currentItem = (String) items.get(position);

        MaterialBackgroundHolder holder=null;
        tag="CustomGridViewAdapterIcons";

        if (convertView == null) {
            // inflate the layout
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutId, parent, false);

            // well set up the ViewHolder
            holder = new MaterialBackgroundHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.image);

            // store the holder with the view.
            convertView.setTag(holder);
        } else {
            // we've just avoided calling findViewById() on resource everyTime
            // just use the viewHolder

            holder = (MaterialBackgroundHolder) convertView.getTag();
        }

        // The color comes before the item here: colorName "f44336" with item "3" gives
        // "backgroundcoloredf443363.png" under R.string.materialbackgroundspath, the reverse of
        // the order ImageGridAdapter uses.
        String bgdpath= res.getString(R.string.materialbackgroundspath)+"backgroundcolored"+colorName+currentItem+ ".png";
        // The bitmap is read on the UI thread each time a cell is bound.
        Bitmap backgroundbitmap= AppUtils.loadBitmapFile(context, bgdpath);
        holder.icon.setImageBitmap(backgroundbitmap);

        return convertView;
    }
}
