/*
 * Renders NotificationBundle items as rows showing an icon, a contact title and a notification
 * text. getView inflates a row only when no recycled view is given and caches its four views in a
 * NotificationRowHolder tag. It then logs the item's JSON and either hides the row for a
 * placeholder or fills it. Icons are read from external storage through Glide bound to the host
 * context, while inflation uses the first context.
 */
package com.ralnerel.swb.link.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralnerel.swb.link.items.NotificationBundle;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

import java.util.List;

public class BundleGridAdapter extends ArrayAdapter {

    private String tag = "CustomGridViewAdapterItemBundles";
    private String simpleName = this.getClass().getSimpleName();

    Context context;
    Context hostContext;
    int layoutId;
    List items;

    float offset =0;

    Boolean flag;

    String folder;

    /**
     * context must be an Activity because getView casts it for inflation; hostContext is the one
     * Glide requests are tied to.
     */
    public BundleGridAdapter(Context context, int layoutId, List items, Context hostContext, Boolean flag, String folder) {
        super(context, layoutId, items);
        this.layoutId = layoutId;
        this.context = context;
        this.items=items;
        this.hostContext=hostContext;
        this.flag=flag;
        this.folder=folder;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Resources res = context.getResources();
        NotificationBundle currentItem = (NotificationBundle) items.get(position);

        NotificationRowHolder holder=null;

        if (convertView == null) {
            // inflate the layout
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutId, parent, false);

            // well set up the ViewHolder
            holder = new NotificationRowHolder();
            // The holder keeps the row's background layout so that a whole row can be hidden in
            // one call.
            holder.layout = (LinearLayout) convertView.findViewById(R.id.background);
            holder.icon = (ImageView) convertView.findViewById(R.id.image);
            holder.title = (TextView) convertView.findViewById(R.id.titre);
            holder.subtitle = (TextView) convertView.findViewById(R.id.texte);

            // store the holder with the view.
            convertView.setTag(holder);
        } else {
            // we've just avoided calling findViewById() on resource everyTime
            // just use the viewHolder
            holder = (NotificationRowHolder) convertView.getTag();
        }

        // object item based on the position
        NotificationBundle item= (NotificationBundle) items.get(position);

        // Every bind writes the full item as JSON to the log, so scrolling logs each row again.
        AppUtils.logValue(tag, "item.getData()", item.toJsonString());

        // A bundle whose app is "space" collapses to GONE and takes no room in the list.
        if (item.getApp().equals("space")) {
            holder.layout.setVisibility(View.GONE);
        }
        else {
            // Visibility is restored explicitly because a recycled row may have been hidden by an
            // earlier "space" item.
            holder.layout.setVisibility(View.VISIBLE);
            String iconpath=item.getIconPath(context);
            String pathstring= "file://"+ Environment.getExternalStorageDirectory() +iconpath;
            Glide.with(hostContext).load(pathstring).into(holder.icon);
            holder.title.setText(item.getContact());
            holder.subtitle.setText(item.getNotif());
        }

        return convertView;
    }
}
