/*
 * Shows one icon in several tints, with one grid cell per color string. Each cell is inflated once
 * and its image view cached in an IconColorHolder tag. Every bind logs the color and sets a
 * freshly tinted copy of the shared source bitmap.
 */
package com.ralnerel.swb.link.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

import java.util.ArrayList;

public class IconColorAdapter extends ArrayAdapter {

    private String tag = "";
    private String simpleName = this.getClass().getSimpleName();

    int layoutId;
    Context context;
    ArrayList items = new ArrayList();
    Bitmap sourceBitmap;

    /**
     * sourceBitmap is shared by all cells and is tinted anew on each bind; context must be an
     * Activity for inflation.
     */
    public IconColorAdapter(Context context, int layoutId, ArrayList items, Bitmap sourceBitmap) {
        super(context, layoutId, items);
        this.layoutId = layoutId;
        this.context = context;
        this.items = items;

        this.sourceBitmap = sourceBitmap;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Resources res = context.getResources();
        // The tag is set on each bind before logging, so the log lines carry it.
        tag = "CustomGridViewAdapterIconColors";

        String currentItem = (String) items.get(position);
        AppUtils.logValue(context, tag, "item", currentItem);

        IconColorHolder holder = null;

        if (convertView == null) {
            // inflate the layout
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutId, parent, false);

            // well set up the ViewHolder
            holder = new IconColorHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.image);

            // store the holder with the convertView.
            convertView.setTag(holder);
        } else {
            // we've just avoided calling findViewById() on resource everyTime
            // just use the viewHolder

            holder = (IconColorHolder) convertView.getTag();
        }

        Bitmap drawbitmap = sourceBitmap;

        // Strings go through Color.parseColor, which accepts forms such as "#RRGGBB" or
        // "#AARRGGBB" and throws IllegalArgumentException on text it cannot parse; "nocolore" is
        // the one value kept out of that parsing.
        if (!currentItem.equals("nocolore")) {
            drawbitmap = AppUtils.tintBitmap(context, sourceBitmap, Color.parseColor(currentItem));
            holder.icon.setImageBitmap(drawbitmap);
        } else {
            // The "nocolore" cell shows the icon tinted white rather than untinted.
            drawbitmap = AppUtils.tintBitmap(context, sourceBitmap, Color.parseColor("#ffffff"));
            holder.icon.setImageBitmap(drawbitmap);
        }


        return convertView;
    }
}
