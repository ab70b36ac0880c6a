/*
 * Binds a list of NotifItem objects to rows built from a caller-given layout, reusing each row's
 * ActionViewHolder2 through the row tag. The constructor loads the theme settings once. getView
 * inflates and styles a row only when none is recycled, then fills the icon, label and help button
 * from the item at that position. Help taps create an ActionHelpListener, which reads context and
 * listName from this adapter.
 */
package com.ralnerel.swb.link.Adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnerel.swb.link.items.NotifItem;
import com.ralnerel.swb.link.items.ThemeSettings;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows NotifItem actions with an icon, a name and an optional help button. Help taps go to
 * SelectNotifShortcutActivity by position.
 */
public class ActionsListAdapter2 extends ArrayAdapter {

    private String TAG = this.getClass().getSimpleName();
    List items = new ArrayList();
    Context context;
    int layoutId;
    String listName = "";
    private ThemeSettings styles;


    /**
     * listName must stay set here, because ActionHelpListener passes it to AppUtils.logInt; items
     * is the list that getView reads by position.
     */
    public ActionsListAdapter2(Context context, int layoutResourceId, List objects) {
        super(context, layoutResourceId, objects);
        layoutId = layoutResourceId;
        this.context = context;
        items = objects;
        listName = "CustomListViewAdapterActions";

        styles = AppUtils.getThemeSettings(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        View row = convertView;
        ActionViewHolder2 holder;


        if(row == null)
        {
            // The cast requires the adapter's context to be an Activity; any other Context makes
            // the first bind fail with a ClassCastException.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutId, parent, false);

            holder = new ActionViewHolder2();

            holder.nameView = (TextView)row.findViewById(R.id.appname);
            holder.iconView = (ImageView)row.findViewById(R.id.icone);
            holder.helpButton = (ImageView)row.findViewById(R.id.help);

            // The help icon, typeface and text colour are set only when a row is inflated, because
            // a recycled row keeps them.
            holder.helpButton.setImageBitmap(AppUtils.getIconBitmap(context, "information"));
            holder.nameView.setTypeface(styles.getTypeface(context, "appslisttext"));
            holder.nameView.setTextColor(styles.getThemeColor(context, "appslisttext"));

            row.setTag(holder);
        }
        else
        {
            holder = (ActionViewHolder2)row.getTag();
        }

        NotifItem item = (NotifItem) items.get(position);
        // The icon is requested with opaque black. A null bitmap clears the icon view.
        Bitmap bitmap = item.getNotifIcon(context, Color.parseColor("#000000"));
        if(bitmap != null) {
            holder.iconView.setImageBitmap(bitmap);
        } else {
            holder.iconView.setImageBitmap(null);
        }
        holder.nameView.setText(item.getLabel(context));
        // The help button shows only when the item's tip is non-empty, and INVISIBLE keeps its
        // space in the row. A shown button gets a fresh listener, so a tap reports the position
        // this row shows now, not the position it held before it was recycled.
        if(!item.getTip(context).equals("")) {
            holder.helpButton.setVisibility(View.VISIBLE);
            holder.helpButton.setOnClickListener(new ActionHelpListener(this, position));
        }else{
            holder.helpButton.setVisibility(View.INVISIBLE);
        }

        return row;
    }

}
