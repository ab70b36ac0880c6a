/*
 * Lists weather locations, held as strings, in a ListView. Each row shows a name and, on every row
 * except the first, a delete button. getView inflates and styles a row once and stores its views
 * in a WeatherLocViewHolder tag. Each bind derives the display name and sets the delete button's
 * visibility and listener.
 */
package com.ralnerel.swb.link.Adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

import java.util.ArrayList;
import java.util.List;

public class WeatherLocListAdapter extends ArrayAdapter {
    private String logTag = this.getClass().getSimpleName();

    int layoutId;
    Context context;
    List items = new ArrayList();
    private String sourceTag = "CustomListViewAdapterWeatherLocs";
    private com.ralnerel.swb.link.items.ThemeSettings themeHelper;
    Bitmap deleteIcon;

    /**
     * The context must be an Activity, because getView casts it to get the inflater.
     */
    public WeatherLocListAdapter(Context context, int layoutResourceId, List list) {
        super(context, layoutResourceId, list);
        this.layoutId = layoutResourceId;
        this.context = context;
        this.items = list;
        themeHelper = AppUtils.getThemeSettings(context);
        deleteIcon = AppUtils.getIconBitmap(context,"delete");
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        WeatherLocViewHolder holder;
        if (view == null) {
            LayoutInflater mInflater = ((Activity) this.context).getLayoutInflater();
            view = mInflater.inflate(this.layoutId, parent, false);
            holder = new WeatherLocViewHolder();
            holder.appName = (TextView) view.findViewById(R.id.appname);
            holder.appName.setTypeface(themeHelper.getTypeface(context, "appslisttext"));
            holder.deleteButton  = (ImageView) view.findViewById(R.id.delete);
            holder.deleteButton.setImageBitmap(deleteIcon);
            view.setTag(holder);
        } else {
            holder = (WeatherLocViewHolder) view.getTag();
        }

        String item = (String) this.items.get(position);
        String name = item;
        // Only entries holding the "::latlng::" marker are split, and the first piece from
        // AppUtils.splitBy becomes the name. Other entries are shown whole.
        if (item.contains("::latlng::")) {
            String[] nameloc  = AppUtils.splitBy(item, "::latlng::");
            name = nameloc[0];
        }
        holder.appName.setText(name);

        // Both branches set visibility because rows are recycled: a view reused at position 0 must
        // hide a button it showed before.
        if (position == 0) {
            holder.deleteButton.setVisibility(View.GONE); // the first entry cannot be deleted
        } else {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(new WeatherLocDeleteClickListener(this, position));
        }

        return view;
    }
}
