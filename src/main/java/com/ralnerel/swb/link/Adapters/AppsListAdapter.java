/*
 * Fills a list or grid with AppItem cells that have an icon and a name. Two item names are
 * special: "space" shows an empty cell, and "Add" shows the built-in add icon with no text. Any
 * other item loads its icon file from external storage through ImageLoader. Cells are reused
 * through an AppViewHolder stored in the view's tag, and each call sets both the icon and the text
 * again, so a reused cell keeps nothing of the previous item.
 */
package com.ralnerel.swb.link.Adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.ImageLoader;
import com.ralnerel.swb.link.items.AppItem;
import com.ralnerel.swb.link.items.ThemeSettings;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

import java.util.ArrayList;
import java.util.List;

public class AppsListAdapter extends ArrayAdapter {
    private String className = this.getClass().getSimpleName();
    Context context;
    int layoutRes;
    private ThemeSettings settings;
    List items = new ArrayList();
    private String key = "";

    public AppsListAdapter(Context context, int layout, List itemlist) {
        super(context, layout, itemlist);
        layoutRes = layout;
        this.context = context;
        items = itemlist;
        settings = AppUtils.getThemeSettings(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AppViewHolder holder = null;

        if (convertView == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutRes, parent, false);
            holder = new AppViewHolder();

            holder.name = (TextView) convertView.findViewById(R.id.appname);
            holder.icon = (ImageView) convertView.findViewById(R.id.icone);

            // Only the typeface is themed here; the text colour is whatever the layout sets.
            holder.name.setTypeface(settings.getTypeface(context, "appslisttext"));

            convertView.setTag(holder);
        } else {
            holder = (AppViewHolder) convertView.getTag();
        }

        AppItem item = (AppItem) items.get(position);
        // A "space" item clears both icon and text, so a reused cell does not keep the previous
        // app's picture or name.
        if (item.getName().equals("space")) {
            holder.icon.setImageBitmap(null);
            holder.name.setText("");
        } else {
            // The "Add" row uses the built-in add icon and clears the name text.
            if (item.getName().equals("Add")) {
                Bitmap myCached = AppUtils.getIconBitmap(context, "add");
                holder.name.setText("");

                holder.icon.setImageBitmap(myCached);
            } else {
                String icone = item.getIconPath(context);
                String filePath = "file://" + Environment.getExternalStorageDirectory()
                        + icone;
                AppUtils.logValue(context, key, "filePath", filePath);
                ImageLoader.with(context).load(filePath).into(holder.icon);

                holder.name.setText(item.getName());
            }
        }
        return convertView;
    }


}
