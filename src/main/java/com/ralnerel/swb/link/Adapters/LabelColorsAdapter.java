/*
 * Shows the same sample text on every row, each row drawn in a colour string taken from the list.
 * The text and typeface are set only when a row is inflated, because they are the same for every
 * row. getView then parses the item at that position and sets the text colour and a contrasting
 * background.
 */
package com.ralnerel.swb.link.Adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralnerel.swb.link.items.ThemeSettings;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

import java.util.ArrayList;
import java.util.List;

public class LabelColorsAdapter extends ArrayAdapter {

    private String TAG = this.getClass().getSimpleName();
    List items = new ArrayList();
    Context context;
    int layoutId;
    private String text;
    private String listName = "";
    private ThemeSettings styles;


    /**
     * objects must hold colour strings that Color.parseColor accepts, such as "#RRGGBB" or a
     * colour name; text is the sample that every row shows.
     */
    public LabelColorsAdapter(Context context, int layoutResourceId, List objects, String text) {
        super(context, layoutResourceId, objects);
        layoutId = layoutResourceId;
        this.context = context;
        items = objects;
        this.text = text;
        listName = "CustomListViewAdapterLabelColors";

        styles = AppUtils.getThemeSettings(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        LabelColorViewHolder holder;

        if(row == null)
        {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutId, parent, false);
            holder = new LabelColorViewHolder();
            holder.labelView = (TextView)row.findViewById(R.id.appname);

            holder.labelView.setTypeface(styles.getTypeface(context, "appslisttext"));

            holder.labelView.setText(this.text);
            row.setTag(holder);
        }
        else
        {
            holder = (LabelColorViewHolder)row.getTag();
        }

        String color = (String) items.get(position);
        Log.i("CustomGridViewAdapterApp", color);
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so one bad
        // entry makes this row's bind fail.
        holder.labelView.setTextColor(Color.parseColor(color));

        // White text gets a black background so it stays readable. The match uses the parsed
        // colour value, so every spelling of opaque white gets black.
        if(Color.parseColor(color) == Color.WHITE){
            holder.labelView.setBackgroundColor(Color.BLACK);
        }else{
            // Every other colour gets white. Setting the background in both branches means a
            // recycled row never keeps the black background from a white entry.
            holder.labelView.setBackgroundColor(Color.WHITE);
        }



        return row;
    }

}
