/*
 * Fills grid cells with an app's icon and, optionally, its name, taken from a list of AppItem
 * objects. getView inflates a cell only when no recycled view is offered, caches its views in an
 * AppViewHolder3 stored as the view's tag, and then binds the item at the position. The padding
 * mode and label flag are fixed at construction and applied at inflation, so every cell of one
 * adapter shares them.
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
import android.widget.TextView;

import com.ralnerel.swb.link.items.AppItem;
import com.ralnerel.swb.smartwearapp.R;

import java.util.List;

public class AppGridAdapter extends ArrayAdapter {

    private String tag = "CustomGridViewAdapterApps";
    private String simpleName = this.getClass().getSimpleName();

    Context context;
    Context hostContext;
    int layoutId;
    List items;

    float offset =0;

    String paddingMode;
    Boolean showLabels;

    /**
     * context must be an Activity, since getView casts it to get a layout inflater; hostContext is
     * only stored.
     */
    public AppGridAdapter(Context context, int layoutId, List items, Context hostContext, Boolean showLabels, String paddingMode) {
        super(context, layoutId, items);
        this.layoutId = layoutId;
        this.context = context;
        this.items=items;
        this.hostContext=hostContext;
        this.showLabels=showLabels;
        this.paddingMode=paddingMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Resources res = context.getResources();
        AppItem currentItem = (AppItem) items.get(position);

        AppViewHolder3 holder=null;
        tag="";

        if (convertView == null) {
            // inflate the layout
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutId, parent, false);

            // well set up the ViewHolder
            holder = new AppViewHolder3();
            holder.icon = (ImageView) convertView.findViewById(R.id.image);
            // Padding is in pixels: mode "0" gives 17 on each side, "1" gives 10, and "2" or any
            // other value keeps the layout's own padding.
            if (paddingMode.equals("0")){
                holder.icon.setPadding(17,17,17,17);
            }
            else if (paddingMode.equals("1")){
                holder.icon.setPadding(10,10,10,10);
            }
            else if (paddingMode.equals("2")){
            }
            // Without labels holder.label stays null, which is why each later use of it is guarded
            // by the same flag.
            if(showLabels) {
                holder.label = (TextView) convertView.findViewById(R.id.label);
            }
            // store the holder with the view.
            convertView.setTag(holder);
        } else {
            // we've just avoided calling findViewById() on resource everyTime
            // just use the viewHolder
            holder = (AppViewHolder3) convertView.getTag();
        }

        // object item based on the position
        AppItem item = (AppItem) items.get(position);

        // An item named "space" renders an empty placeholder cell; clearing both views also wipes
        // what a recycled cell showed before.
        if (item.getName().equals("space")) {
            holder.icon.setImageBitmap(null);
            if(showLabels) {
                holder.label.setText("");
            }
        }
        else {
            // The bitmap is loaded synchronously on every bind and is not cached by this adapter.
            holder.icon.setImageBitmap(item.loadBitmap(context));
            if(showLabels) {
                holder.label.setText(item.getName());
            }
        }

        return convertView;
    }
}
