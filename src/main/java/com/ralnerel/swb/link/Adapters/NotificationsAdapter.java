/*
 * Renders WearNotification entries as a grouped list whose layout depends on filterType. With
 * "app", consecutive items with equal titles share one title; with "contact", consecutive items
 * with equal contacts do. getView decides grouping by comparing each item with the one before it
 * in items, so the result depends on the list's order. App icons are cached by findBitmap in the
 * parallel paths and bitmaps lists, which last as long as the adapter. A null entry gives a blank
 * row.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnerel.swb.link.items.ThemeSettings;
import com.ralnerel.swb.link.notifications.WearNotification;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationsAdapter extends ArrayAdapter {

    private String TAG = this.getClass().getSimpleName();
    List items = new ArrayList();
    Context context;
    /**
     * bitmaps and paths are parallel lists: the icon at index i belongs to the package name at
     * index i, and both only grow.
     */
    List<Bitmap> bitmaps = new ArrayList<>();
    List<String> paths = new ArrayList<>();
    int layoutId;
    int shownCount = 0;
    String filterType;
    int iconSize;
    int textSize;
    int maxItems;
    private String listName = "";
    private ThemeSettings styles;


    /**
     * filterType picks the grouping and icon rules in getView: "app" and "contact" have their own
     * branches, and any other value takes the source-icon path.
     */
    public NotificationsAdapter(Context context, int layoutResourceId, List objects, String filterType, int iconSize, int textSize, int maxItems) {
        super(context, layoutResourceId, objects);
        layoutId = layoutResourceId;
        this.context = context;
        items = objects;
        this.filterType = filterType;
        this.iconSize = iconSize;
        this.textSize = textSize;
        this.maxItems = maxItems;

        styles = AppUtils.getThemeSettings(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        View row = convertView;
        NotificationViewHolder holder;

        if(row == null)
        {
            // Requires an Activity context. The typefaces and text colour are set once here; the
            // title colour is left to each bind because it depends on unread state.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutId, parent, false);

            RelativeLayout background = (RelativeLayout) row.findViewById(R.id.background2);
            RelativeLayout background2 = (RelativeLayout) row.findViewById(R.id.background2);

            holder = new NotificationViewHolder();

            holder.divider = (View)row.findViewById(R.id.divider);

            holder.title = (TextView)row.findViewById(R.id.title);
            holder.title.setTypeface(styles.getTypeface(context, "notificationlisttitle"));

            holder.text = (TextView)row.findViewById(R.id.texte);
            holder.text.setTypeface(styles.getTypeface(context, "notificationlisttext"));
            holder.text.setTextColor(styles.getThemeColor(context, "notificationlisttext"));

            holder.image = (ImageView)row.findViewById(R.id.image);
            holder.icon = (ImageView)row.findViewById(R.id.iconenotif);
            holder.statusIcon = (ImageView)row.findViewById(R.id.iconestatut);

            row.setTag(holder);
        }
        else
        {
            holder = (NotificationViewHolder)row.getTag();
        }

        WearNotification item = (WearNotification) items.get(position);
        Boolean sameasprevious = false;
        Boolean samepackageasprevious = false;
        // Title and text are made visible first, because a recycled row may have hidden them for a
        // grouped or picture entry.
        if(item!=null){
            holder.title.setVisibility(View.VISIBLE);
            holder.text.setVisibility(View.VISIBLE);

            AppUtils.log(context, listName, "item.gettype()", item.getType());
            AppUtils.log(context, listName, "item.gettitle()", item.getTitle());
            AppUtils.log(context, listName, "item.getmessage()", item.getMessage());
            AppUtils.log(context, listName, "item.gettype()", item.getIcon());

            // A "space" item clears both bitmaps and fills the title and text with blanks; every
            // other step below is skipped for it.
            if(item.getType().equals("space")) {
                holder.icon.setImageBitmap(null);
                holder.image.setImageBitmap(null);
                holder.title.setText("               ");
                holder.text.setText("                ");
            }else{
                Bitmap iconBitmap = null;

                // Unread items get a fixed title colour instead of the theme's title colour; the
                // status icon is hidden in both cases.
                if (item.isUnread()) {
                    holder.statusIcon.setVisibility(View.GONE);
                    holder.title.setTextColor(Color.parseColor("#EB0E3E"));
                } else {
                    holder.title.setTextColor(styles.getThemeColor(context, "notificationlisttitle"));
                    holder.statusIcon.setVisibility(View.GONE);
                }

                // check if it's the first notification of this app/contact/sender
                if(position > 0 && items.get(position-1) != null) {
                    WearNotification previousitem = (WearNotification) items.get(position-1);
                    if(filterType.equals("app")){
                        sameasprevious = item.getTitle().equals(previousitem.getTitle());
                    }else if(filterType.equals("contact")){
                        sameasprevious = item.getContact().equals(previousitem.getContact());
                    }
                    if(filterType.equals("app")){
                        samepackageasprevious = item.getPackageName().equals(previousitem.getPackageName());
                    }
                }


                // A grouped row hides its divider and title, so its message reads as part of the
                // group above it.
                if(sameasprevious == true) {
                    AppUtils.log(context, listName, "sameasprevious", item.getMessage());
                    holder.divider.setVisibility(View.GONE);
                    holder.title.setVisibility(View.GONE);
                }else{
                    holder.divider.setVisibility(View.VISIBLE);
                    holder.title.setVisibility(View.VISIBLE);
                    holder.title.setText(item.getTitle());
                    shownCount++;
                }
                holder.text.setText(item.getMessage());
                holder.icon.setVisibility(View.VISIBLE);
                // A contact of "SMS" overrides filterType: the title is replaced by the package
                // name and the fixed notifsms icon is used.
                if(item.getContact().equals("SMS")){
                    holder.title.setText(item.getPackageName());
                    iconBitmap = AppUtils.getIconBitmap(context, "notifsms");
                }else{
                    if(filterType.equals("app")){
                        // With "app", an empty icon string means the item carries its own bitmap.
                        // Otherwise the first row of a group loads its package's icon through the
                        // cache, and grouped rows get no icon, so their icon view is hidden below.
                        if(item.getIcon().equals("")){
                            iconBitmap = item.getIconBitmap();
                        }else{
                            if(sameasprevious == false){
                                iconBitmap = findBitmap(item.getPackageName());
                            }
                        }

                    }
                    // With "contact", only the first row of a group looks up the contact photo;
                    // any filterType other than "app" or "contact" gets a source icon for the
                    // contact.
                    if(filterType.equals("contact")) {
                        if(sameasprevious == false){
                            iconBitmap = AppUtils.getContactPhoto(context, item.getContact(), "noactivity");
                        }
                    }else if(!filterType.equals("app")){
                        iconBitmap = AppUtils.getSourceIcon(context, item.getContact(), "");
                    }
                }
                if(iconBitmap != null) {
                    holder.icon.setImageBitmap(iconBitmap);
                }else{
                    holder.icon.setVisibility(View.GONE);
                }
                // When the item has a photo, its picture is shown, and a title or message that is
                // only one of the listed words is hidden so the picture stands alone.
                if(!item.getPhoto().equals("")){
                    if((item.getTitle().equals("Image")) |(item.getTitle().equals("Picture"))){
                        holder.title.setVisibility(View.GONE);
                    }
                    if((item.getMessage().equals("Image"))|(item.getMessage().equals("whatsappimage"))|(item.getMessage().equals("Picture"))){
                        holder.text.setVisibility(View.GONE);
                    }
                    holder.image.setVisibility(View.VISIBLE);
                    holder.image.setImageBitmap(item.getImage());
                }else{
                    holder.image.setVisibility(View.GONE);
                }
                // With "contact", a title equal to the package name is hidden, so such a row shows
                // only its message.
                if(filterType.equals("contact")) {
                    if(item.getTitle().equals(item.getPackageName())) {
                        holder.title.setVisibility(View.GONE);
                    }
                }
            }
        }else {
            // A null entry blanks both texts and makes the icon INVISIBLE, which keeps its space.
            holder.title.setText("");
            holder.text.setText("");
            holder.icon.setVisibility(View.INVISIBLE);
            holder.statusIcon.setVisibility(View.GONE);
        }
        return row;
    }

    // icons are cached per package name
    private Bitmap findBitmap(String packagename){
        // Searches paths linearly for the package name. On a miss, the icon is loaded once through
        // AppUtils.getAppIcon and stored at the same index in both lists, so later calls for that
        // package return the stored bitmap. A null result is stored too and returned again.
        int i = 0;
        int pos = -1;
        for (String path : paths){
            if(path.equals(packagename)) {
                pos = i;
            }
            i++;
        }
        if(pos == -1){
            Bitmap bitmap = AppUtils.getAppIcon(context,packagename);
            paths.add(packagename);
            bitmaps.add(bitmap);
            return bitmap;
        }else {
            return bitmaps.get(pos);
        }
    }

}
