/*
 * Binds ItemFilter entries to rows that show the filter's icon and label, with a delete button.
 * The delete bitmap is loaded once in the constructor and shared by every row. getView inflates
 * and styles a row only when none is recycled and keeps its views in an AppsViewHolder tag. On
 * every call it sets the icon, the label and a new AppsDeleteListener for the current position.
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

import com.ralnerel.swb.link.items.ItemFilter;
import com.ralnerel.swb.link.items.ThemeSettings;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

import java.util.ArrayList;
import java.util.List;

public class AppsListAdapter2 extends ArrayAdapter {

    private String TAG = this.getClass().getSimpleName();
    List items = new ArrayList();
    Context context;
    int layoutId;
    private String listName = "";
    private ThemeSettings styles;
    Bitmap deleteIcon;


    public AppsListAdapter2(Context context, int layoutResourceId, List objects) {
        super(context, layoutResourceId, objects);
        layoutId = layoutResourceId;
        this.context = context;
        items = objects;
        // Unlike the other adapters here, listName is looked up through AppUtils.getString instead
        // of being set to a literal.
        listName = AppUtils.getString(context, "CustomListViewAdapterApps");

        styles = AppUtils.getThemeSettings(context);
        deleteIcon= AppUtils.getIconBitmap(context, "delete");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        AppsViewHolder holder;


        if(row == null)
        {
            // Requires an Activity context for the layout inflater; the typeface and delete icon
            // set below stay on the view when it is recycled.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutId, parent, false);
            holder = new AppsViewHolder();
            holder.nameView = (TextView)row.findViewById(R.id.appname);
            holder.iconView = (ImageView)row.findViewById(R.id.icone);


            holder.nameView.setTypeface(styles.getTypeface(context, "appslisttext"));

            holder.deleteButton = (ImageView)row.findViewById(R.id.delete);
            holder.deleteButton.setImageBitmap(deleteIcon);

            row.setTag(holder);
        }
        else
        {
            holder = (AppsViewHolder)row.getTag();
        }

        ItemFilter item = (ItemFilter) items.get(position);

        holder.iconView.setImageBitmap(item.getIcon(context));
        holder.nameView.setText(item.getLabel());


        // The listener is replaced on every bind, so a recycled row deletes the position it now
        // shows.
        holder.deleteButton.setOnClickListener(new AppsDeleteListener(this, position));

        return row;
    }

}
