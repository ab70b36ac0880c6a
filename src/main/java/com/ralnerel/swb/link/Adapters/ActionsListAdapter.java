/*
 * Fills a list with ItemAction rows. Each row shows the action's icon and label in the theme's
 * list font and colour, plus a help icon when the action has a tip. A row is inflated once and
 * then reused through an ActionViewHolder kept in the view's tag, while the data for each position
 * is bound again on every getView call. A tap on the help icon goes to HelpClickListener, which
 * reads context and label from this adapter and sends the row position as a help message.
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

import com.ralnerel.swb.link.items.ItemAction;
import com.ralnerel.swb.link.items.ThemeSettings;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

import java.util.ArrayList;
import java.util.List;

public class ActionsListAdapter extends ArrayAdapter {
    private String className = this.getClass().getSimpleName();
    Context context;
    int layoutRes;
    List items = new ArrayList();
    /**
     * HelpClickListener reads this field as the tag under which it logs the tapped position.
     */
    String label = "";
    private ThemeSettings settings;

    public ActionsListAdapter(Context context, int layout, List itemlist) {
        super(context, layout, itemlist);
        layoutRes = layout;
        this.context = context;
        items = itemlist;
        label = "CustomListViewAdapterActions";
        settings = AppUtils.getThemeSettings(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ActionViewHolder holder = null;

        if (convertView == null) {
            // The cast requires the context given to the constructor to be an Activity; any other
            // Context throws ClassCastException here.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutRes, parent, false);
            holder = new ActionViewHolder();

            holder.name = (TextView) convertView.findViewById(R.id.appname);
            holder.icon = (ImageView) convertView.findViewById(R.id.icone);

            holder.help = (ImageView) convertView.findViewById(R.id.help);
            // Help bitmap, font and colour depend only on the theme, so they are set once when the
            // row is inflated and kept when the row is reused.
            holder.help.setImageBitmap(AppUtils.getIconBitmap(context, "information"));

            holder.name.setTypeface(settings.getTypeface(context, "appslisttext"));
            holder.name.setTextColor(settings.getThemeColor(context, "appslisttext"));

            convertView.setTag(holder);
        } else {
            holder = (ActionViewHolder) convertView.getTag();
        }

        // Items are cast without a check, so the list passed in must hold only ItemAction objects.
        ItemAction action = (ItemAction) items.get(position);
        Bitmap myCached = action.getBitmap(context, Color.parseColor("#000000"), "", null);
        // When getBitmap returns null, the icon is cleared so a recycled row shows no old icon.
        if (myCached != null) holder.icon.setImageBitmap(myCached);
        else holder.icon.setImageBitmap(null);

        holder.name.setText(action.getLabel(context));
        final String tip = action.getTip(context);
        // the help icon is shown with its listener only when the item has a tip
        if (!tip.equals("")) {
            holder.help.setVisibility(View.VISIBLE);
            // A new listener is made on each bind and carries the current position, so a reused
            // row reports the item it shows now, not the one it showed before.
            holder.help.setOnClickListener(new HelpClickListener(this, position));
        } else {
            holder.help.setVisibility(View.GONE);
        }

        return convertView;
    }

}
