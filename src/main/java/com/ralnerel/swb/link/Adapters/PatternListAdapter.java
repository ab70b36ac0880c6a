/*
 * Binds pattern strings to rows that show a pattern icon and a delete button. The delete bitmap is
 * loaded once and is put on a row when it is first inflated, with the views kept in an
 * ImageRowHolder tag. Each getView call picks the pattern icon and attaches a
 * PatternDeleteListener for the current position.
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

public class PatternListAdapter extends ArrayAdapter {

    private String TAG = this.getClass().getSimpleName();
    List items = new ArrayList();
    Context context;
    int layoutId;
    private String listName = "CustomListViewAdapterOnePattern";
    Bitmap deleteIcon;


    public PatternListAdapter(Context context, int layoutResourceId, List objects) {
        super(context, layoutResourceId, objects);
        layoutId = layoutResourceId;
        this.context = context;
        items = objects;
        deleteIcon= AppUtils.getIconBitmap(context, "delete");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ImageRowHolder holder;


        if(row == null)
        {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutId, parent, false);
            holder = new ImageRowHolder();
            holder.label = (TextView)row.findViewById(R.id.appname);
            holder.leftIcon = (ImageView)row.findViewById(R.id.icone);
            holder.rightIcon = (ImageView)row.findViewById(R.id.delete);
            holder.rightIcon.setImageBitmap(deleteIcon);
            row.setTag(holder);

        }
        else
        {
            holder = (ImageRowHolder)row.getTag();
        }

        // Items must be strings. Only the exact string "0" gets the patternshort icon, and every
        // other value gets patternlong. Both icons are loaded again through AppUtils on each bind.
        String pattern = (String) items.get(position);

        if(pattern.equals("0")) {
            holder.leftIcon.setImageBitmap(AppUtils.getIconBitmap(context, "patternshort"));
        }else{
            holder.leftIcon.setImageBitmap(AppUtils.getIconBitmap(context, "patternlong"));
        }
        // Replaced on every bind, so a recycled row deletes the position it now shows.
        holder.rightIcon.setOnClickListener(new PatternDeleteListener(this, position));
        return row;
    }



}
