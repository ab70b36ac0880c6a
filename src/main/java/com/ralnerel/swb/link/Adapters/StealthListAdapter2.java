/*
 * Lists SosAlert entries in a ListView, each row showing the alert's pattern description and a
 * delete button. getView inflates a row once, keeps its views in a StealthViewHolder set as the
 * tag, and applies the theme typeface and delete bitmap. Each bind then sets the text and a fresh
 * StealthDeleteClickListener holding the current position. The delete and edit bitmaps are loaded
 * once per adapter in the constructor.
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

import com.ralnerel.swb.link.items.SosAlert;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

import java.util.ArrayList;
import java.util.List;

public class StealthListAdapter2 extends ArrayAdapter {
    private String logTag = this.getClass().getSimpleName();

    int layoutId;
    Context context;
    List items = new ArrayList();
    private String sourceTag = "";
    private com.ralnerel.swb.link.items.ThemeSettings themeHelper;
    Bitmap deleteIcon, editIcon;

    /**
     * The context must be an Activity, since getView casts it to reach its layout inflater.
     */
    public StealthListAdapter2(Context context, int layoutResourceId, List list) {
        super(context, layoutResourceId, list);
        this.layoutId = layoutResourceId;
        this.context = context;
        this.items = list;
        this.sourceTag = "CustomListViewAdapterStealths";
        themeHelper = AppUtils.getThemeSettings(context);
        deleteIcon = AppUtils.getIconBitmap(context, "delete");
        editIcon = AppUtils.getIconBitmap(context,"edit");
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        StealthViewHolder holder;
        // The typeface and delete bitmap are set only when a row is inflated; recycled rows keep
        // them.
        if (view == null) {
            LayoutInflater mInflater = ((Activity) this.context).getLayoutInflater();
            view = mInflater.inflate(this.layoutId, parent, false);
            holder = new StealthViewHolder();
            holder.appName = (TextView) view.findViewById(R.id.appname);
            holder.icon = ((CircularImageView) view.findViewById(R.id.icone));
            holder.appName.setTypeface(themeHelper.getTypeface(context,"appslisttext"));
            holder.deleteButton  = (ImageView) view.findViewById(R.id.delete);
            holder.deleteButton.setImageBitmap(deleteIcon);
            view.setTag(holder);
        } else {
            holder = (StealthViewHolder) view.getTag();
        }

        SosAlert item = (SosAlert) this.items.get(position);

        holder.appName.setText(item.describePattern());
    // Replaced on every bind, so a recycled row deletes its current position rather than the one
    // it was first built for.
    holder.deleteButton.setOnClickListener(new StealthDeleteClickListener(this,position));
        return view;
    }
}
