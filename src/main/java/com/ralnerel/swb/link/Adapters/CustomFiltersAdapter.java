/*
 * Binds ItemFilterSet entries to rows that show the set's name, a circular image built from its
 * filters' icons, and edit and delete buttons. The edit and delete bitmaps are loaded once in the
 * constructor and are put on a row only when it is first inflated. On every call, getView rebuilds
 * the icon list and both listeners for the current position. The listeners read context from this
 * adapter and send their messages to SelectCustomFilterActivity.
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

import cn.kongnannan.circularavatar.CircularImageView;

import com.ralnerel.swb.link.items.ItemFilter;
import com.ralnerel.swb.link.items.ItemFilterSet;
import com.ralnerel.swb.link.items.ThemeSettings;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

import java.util.ArrayList;
import java.util.List;

public class CustomFiltersAdapter extends ArrayAdapter{

    private String TAG = this.getClass().getSimpleName();
    List items = new ArrayList();
    Context context;
    int layoutId;
    private String listName = "";
    private ThemeSettings styles;
    Bitmap deleteIcon;
    Bitmap editIcon;


    public CustomFiltersAdapter(Context context, int layoutResourceId, List objects) {
        super(context, layoutResourceId, objects);
        layoutId = layoutResourceId;
        this.context = context;
        items = objects;
        listName = "CustomListViewAdapterCustomFilters";

        styles = AppUtils.getThemeSettings(context);
        deleteIcon= AppUtils.getIconBitmap(context, "delete");
        editIcon= AppUtils.getIconBitmap(context, "edit");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        CustomFilterViewHolder holder;

        if(row == null)
        {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutId, parent, false);
            holder = new CustomFilterViewHolder();
            holder.nameView = (TextView)row.findViewById(R.id.appname);
            // The icon view must be a CircularImageView, because setImageBitmaps below takes a
            // list of bitmaps.
            holder.iconView = (CircularImageView)row.findViewById(R.id.icone);

            holder.nameView.setTypeface(styles.getTypeface(context, "appslisttext"));

            holder.editButton = (ImageView)row.findViewById(R.id.edit);
            holder.editButton.setImageBitmap(editIcon);
            holder.deleteButton = (ImageView)row.findViewById(R.id.delete);
            holder.deleteButton.setImageBitmap(deleteIcon);

            row.setTag(holder);
        }
        else
        {
            holder = (CustomFilterViewHolder)row.getTag();
        }

        ItemFilterSet filterSet = (ItemFilterSet) items.get(position);

        // Filters whose getIcon returns null are skipped, and getIcon is called twice for each
        // kept filter, once to test it and once to add it. For example, a set of three filters
        // where one has no icon gives a list of two bitmaps.
        ArrayList<Bitmap> iconsList = new ArrayList<>();
        for(ItemFilter filter : (ArrayList<ItemFilter>) filterSet.getFilters()){
            if(filter.getIcon(context) != null){
                iconsList.add(filter.getIcon(context));
            }
        }
        // An empty list is never passed to setImageBitmaps. In that case the icon view is hidden,
        // so a recycled row does not show the icons of its previous filter set.
        if(iconsList.size() > 0) {
            holder.iconView.setImageBitmaps(iconsList);
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setVisibility(View.INVISIBLE);
        }
        holder.nameView.setText(filterSet.getName());

        // Both listeners are recreated on each bind, so a recycled row edits or deletes the
        // position it shows now.
        holder.deleteButton.setOnClickListener(new CustomFilterDeleteListener(this, position));

        holder.editButton.setOnClickListener(new CustomFilterEditListener(this, position));

        return row;
    }

}
