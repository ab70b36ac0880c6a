/*
 * Fills a ListView with TimerItem rows, each showing a type icon, a title and, when the item has a
 * tip, a help icon. getView inflates a row only once and caches its views in an AppViewHolder2
 * stored as the view's tag. It styles the title from the theme settings at that point. Later binds
 * reuse the holder and only reset the icon, the text and the help button. AppHelpClickListener
 * reads the context and source tag fields to report taps.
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

import com.ralnerel.swb.link.items.TimerItem;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

import java.util.ArrayList;
import java.util.List;

public class AppListAdapter extends ArrayAdapter {
    private String logTag = this.getClass().getSimpleName();

    int layoutId;
    Context context;
    List items = new ArrayList();
    String sourceTag = "";
    private com.ralnerel.swb.link.items.ThemeSettings themeHelper;

    /**
     * The context must be an Activity, because getView casts it to get the layout inflater.
     */
    public AppListAdapter(Context context, int layoutResourceId, List list) {
        super(context, layoutResourceId, list);
        this.layoutId = layoutResourceId;
        this.context = context;
        this.items = list;
        this.sourceTag = "CustomListViewAdapterActions";
        themeHelper = AppUtils.getThemeSettings(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        AppViewHolder2 holder;
        // The help bitmap, typeface and text colour are applied only when a row is inflated, since
        // recycled rows keep them.
        if (view == null) {
            LayoutInflater mInflater = ((Activity) this.context).getLayoutInflater();
            view = mInflater.inflate(this.layoutId, parent, false);
            holder = new AppViewHolder2();
            holder.appName = (TextView) view.findViewById(R.id.appname);
            holder.icon = ((ImageView) view.findViewById(R.id.icone));
            holder.helpButton = (ImageView) view.findViewById(R.id.help);
            holder.helpButton.setImageBitmap(AppUtils.getIconBitmap(context,"information"));
            holder.appName.setTypeface(themeHelper.getTypeface(context,"appslisttext"));
            holder.appName.setTextColor(themeHelper.getThemeColor(context,"appslisttext"));
            view.setTag(holder);
        } else {
            holder = (AppViewHolder2) view.getTag();
        }

        TimerItem item = (TimerItem) this.items.get(position);
        Bitmap ic = item.loadTypeIcon(context, Color.parseColor("#000000"));

        // A null bitmap still resets the icon, so a recycled row never keeps the previous item's
        // icon.
        if (ic != null) {
            holder.icon.setImageBitmap(ic);
        } else {
            holder.icon.setImageBitmap(null);
        }

        holder.appName.setText(item.getTitle(context));

        // An empty tip hides the button with INVISIBLE, which keeps its layout space. A non-empty
        // tip gets a fresh listener each bind, so a recycled row reports its current position.
        if (!item.getTip(context).equals("")) {
            holder.helpButton.setVisibility(View.VISIBLE);
            holder.helpButton.setOnClickListener(new AppHelpClickListener(this, position));
        } else {
            holder.helpButton.setVisibility(View.INVISIBLE);
        }

        return view;
    }

}
