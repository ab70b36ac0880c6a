/*
 * Binds IftttItem entries to rows that show a name with test, edit and delete buttons. The three
 * button bitmaps are loaded once in the constructor and are set on a row only when it is first
 * inflated. Each getView call then sets the name and attaches fresh listeners. Test taps carry the
 * item itself, while edit and delete taps carry the position and go to SelectIftttActivity.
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

import com.ralnerel.swb.link.items.IftttItem;
import com.ralnerel.swb.link.items.ThemeSettings;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

import java.util.ArrayList;
import java.util.List;

public class IftttListAdapter extends ArrayAdapter {

    private String TAG = this.getClass().getSimpleName();
    List items = new ArrayList();
    Context context;
    int layoutId;
    private String listName = "CustomListViewAdapterIftttItems";
    private ThemeSettings styles;
    Bitmap deleteIcon;
    Bitmap playIcon;
    Bitmap editIcon;

    public IftttListAdapter(Context context, int layoutResourceId, List objects) {
        super(context, layoutResourceId, objects);
        layoutId = layoutResourceId;
        this.context = context;
        items = objects;

        styles = AppUtils.getThemeSettings(context);
        deleteIcon= AppUtils.getIconBitmap(context, "delete");
        playIcon= AppUtils.getIconBitmap(context, "play");
        editIcon= AppUtils.getIconBitmap(context, "edit");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        IftttViewHolder holder;

        if(row == null)
        {
            // Requires an Activity context to get the layout inflater; the button bitmaps set
            // below stay on a recycled row.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutId, parent, false);
            holder = new IftttViewHolder();

            holder.deleteButton = (ImageView)row.findViewById(R.id.delete);
            holder.deleteButton.setImageBitmap(deleteIcon);

            holder.testButton = (ImageView)row.findViewById(R.id.test);
            holder.testButton.setImageBitmap(playIcon);

            holder.editButton = (ImageView)row.findViewById(R.id.edit);
            holder.editButton.setImageBitmap(editIcon);

            // In this row layout the name view has the id name, not appname as in the other
            // adapters' layouts.
            holder.nameView = (TextView)row.findViewById(R.id.name);

            row.setTag(holder);
        }
        else
        {
            holder = (IftttViewHolder)row.getTag();
        }

        IftttItem item = (IftttItem) items.get(position);

        holder.nameView.setText(item.getName());

        // All three listeners are replaced on every bind, so a recycled row tests, edits or
        // deletes the entry it now shows instead of the one it showed before.
        holder.testButton.setOnClickListener(new IftttItemClickListener(this, item));

        holder.deleteButton.setOnClickListener(new IftttDeleteListener(this, position));

        holder.editButton.setOnClickListener(new IftttEditListener(this, position));
        return row;
    }

}
