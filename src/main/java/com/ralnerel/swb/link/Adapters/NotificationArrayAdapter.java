/*
 * Fills a list of notification sources, each a NamedCounter whose name picks an icon and whose
 * count string drives an unread badge. The theme typeface, badge colour and "new" badge bitmap are
 * loaded once in the constructor and applied when a row is first inflated. The names allnotifs,
 * showdismissed, senschrono, searchnotifs and SMS map to built-in bitmaps, two of them chosen by
 * stored boolean settings. Any other name is treated as an app, and loadAppIcon fetches its icon
 * once, then serves it from two parallel lists. A name of space turns the row into a blank spacer.
 */
package com.ralnerel.swb.link.Adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnerel.swb.link.items.NamedCounter;
import com.ralnerel.swb.link.items.ThemeSettings;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NotificationArrayAdapter extends ArrayAdapter {

    Context context;
    int layoutId;
    Bitmap newBadge;
    private ThemeSettings settings;
    private String tag = "";
    Typeface typeface;
    private String simpleName = getClass().getSimpleName();
    int badgeColor ;
    /**
     * Icons already fetched, in step with cachedNames: the bitmap at index i belongs to the name
     * at index i there.
     */
    List packageNames = new ArrayList();
    /**
     * Names whose icons are held in packageNames; a name is appended only when it is not yet
     * present, so none appears twice.
     */
    List cachedNames = new ArrayList();


    ArrayList notifications = new ArrayList();

    public NotificationArrayAdapter(Context context, int layoutId, ArrayList notifications){

        super(context, layoutId, notifications);
        this.layoutId = layoutId;
        this.context = context;
        this.notifications = notifications;

        newBadge = AppUtils.getBitmap(context,"new");
        settings = AppUtils.getThemeSettings(context);
        typeface = settings.getTypeface(context,"notificationarraybadge");
        badgeColor = settings.getThemeColor(context,"notificationarraybadge");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){

        NotificationArrayHolder holder = null;

        if(convertView == null){
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutId, parent, false);

            holder = new NotificationArrayHolder();

            holder.unreadText = (TextView) convertView.findViewById(R.id.unread2);
            // Typeface, colour and badge bitmap are set only when a row is created; later binds
            // change only visibility, text and the app icon.
            holder.unreadText.setTypeface(typeface);
            holder.unreadText.setTextColor(badgeColor);

            holder.appIcon = (ImageView) convertView.findViewById(R.id.item_image_app);

            holder.badgeIcon = (ImageView) convertView.findViewById(R.id.badge);
            holder.badgeIcon.setImageBitmap(newBadge);

            convertView.setTag(holder);
        }
        else{
            holder = (NotificationArrayHolder) convertView.getTag();
        }

        //Fill the view
        final NamedCounter item = (NamedCounter) notifications.get(position);

        AppUtils.logStringValue(context,tag,"item.getPackagename()", item.getName());

        // The spacer row hides all three views; if that recycled row is later bound to a real
        // item, the app icon is made visible again and the badge follows the count.
        if (item.getName().equals("space")) {
            holder.unreadText.setVisibility(View.GONE);
            holder.badgeIcon.setVisibility(View.GONE);
            holder.appIcon.setVisibility(View.GONE);
        }
        else{
            holder.appIcon.setVisibility(View.VISIBLE);
            String getUnread = item.getCount();

            // Hide unread notification banner if 0 unread
            if (!getUnread.equals("0")) {
                holder.unreadText.setVisibility(View.VISIBLE);
                holder.unreadText.setText(getUnread);
                holder.badgeIcon.setVisibility(View.VISIBLE);
            } else {
                holder.unreadText.setVisibility(View.GONE);
                holder.badgeIcon.setVisibility(View.GONE);
            }

            // Use toggles for internal notification lists
            Bitmap icon;
            if (item.getName().equals("allnotifs")) {
                icon = AppUtils.getBitmap(context, "allnotifs");
            }
            else if (item.getName().equals("showdismissed")) {
                // Both toggle rows read their setting from storage on each bind, so the icon
                // always shows the state stored at the time the row is drawn.
                if (AppUtils.getBooleanSetting(context, "showdismissed", false)) {
                    icon = AppUtils.getBitmap(context, "showdismissedon");
                } else {
                    icon =  AppUtils.getBitmap(context, "showdismissedoff");
                }
            }
            else if (item.getName().equals("senschrono")) {
                if (AppUtils.getBooleanSetting(context, "mostrecentfirst", false)) {
                    icon = AppUtils.getBitmap(context, "senschronodown");
                }
                else {
                    icon = AppUtils.getBitmap(context, "senschronoup");
                }
            }
            else if (item.getName().equals("searchnotifs")) {
                    icon = AppUtils.getBitmap(context, "searchnotifs");
            }
            else if (item.getName().equals("SMS")) {
                    icon = AppUtils.getBitmap(context, "notifsms");
            }
            else{
                icon = loadAppIcon(item.getName());
            }


            holder.appIcon.setImageBitmap(icon);
        }

        return convertView;
    }

    /**
     * Scans cachedNames in full and keeps the last matching index, which is the only match because
     * names are never added twice. On a miss, the icon comes from AppUtils and whatever it returns
     * is stored, so each name is fetched at most once per adapter. For example, the first call for
     * an app name misses, fetches, and stores at index 0; a second call finds index 0 and returns
     * that bitmap without fetching.
     */
    private Bitmap loadAppIcon(String appName){

            int temp=0;
            int indice=-1;

            // get index
            for(Iterator<String> it = cachedNames.iterator(); it.hasNext(); ) {
                String item = it.next();
                if (item.equals(appName))
                    indice = temp;
                temp+=1;
            }

            Bitmap icon;

            //Return stuff in the buffer
            if (indice == -1){
                    icon = AppUtils.getAppIcon(context, appName, "noactivity");

                        cachedNames.add(appName);
                        packageNames.add(icon);
            }
            else{
                icon = ((Bitmap) packageNames.get(indice));
            }

        return icon;
    }
}
