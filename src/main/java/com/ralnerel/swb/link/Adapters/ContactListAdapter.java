/*
 * Backs a contact list view from a list of ContactItem objects, inflating and styling each row
 * through ContactRowHolder. A row whose contact has the same name as the entry just before it
 * hides its photo and name, so several numbers of one person appear under a single header row;
 * only adjacent entries are merged this way. The methods a and b return the first letter of a
 * row's name and the row's own position for the quick-scroll interface the class implements. Fonts
 * and colours come from ThemeSettings, loaded once in the constructor.
 */
package com.ralnerel.swb.link.Adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnerel.swb.link.items.ContactItem;
import com.ralnerel.swb.link.items.ThemeSettings;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

import java.util.ArrayList;
import java.util.List;

public class ContactListAdapter extends ArrayAdapter implements com.andraskindler.quickscroll.e {

    /**
     * The constructor replaces this with the caller's list, so getCount, getItem and getView read
     * that same list object.
     */
    List items = new ArrayList();
    /**
     * This is the same object as context. getView casts it to Activity to inflate rows, so the
     * adapter must be built with an Activity or inflation throws ClassCastException.
     */
    Context activity;
    int layoutId;
    private final Context context;
    private String tag = "ContactAdapter";
    private ThemeSettings fontProvider;

    /**
     * Reads from items rather than the superclass storage, so getItem and getCount agree on the
     * same list.
     */
    @Override
    public Object getItem(int position) {
        return getContactAt(position);
    }

    public ContactListAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
        this.layoutId = resource;
        this.context = context;
        activity = context;
        items = objects;
        // Loaded once here; every newly inflated row takes its typefaces and colours from it.
        fontProvider = AppUtils.getThemeSettings(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public ContactItem getContactAt(int location) {
        return (ContactItem) items.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public String a(int position, int i) {
        // Returns the contact name's first character as a one-character string: "Anna" gives "A".
        // It requires a non-empty name, because charAt(0) throws on an empty one. The second
        // argument is ignored.
        return Character.toString(((ContactItem) items.get(position)).getName().charAt(0));
    }

    @Override
    public int b(int position, int i) {
        // Returns the position unchanged and ignores the second argument.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactRowHolder holder = null;
        // Only freshly inflated rows are styled. Recycled rows keep their first typeface and
        // colour and only get new text and visibility below.
        if (convertView == null) {
            convertView = ((Activity) activity).getLayoutInflater().inflate(layoutId, parent, false);
            holder = new ContactRowHolder();

            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.number = (TextView) convertView.findViewById(R.id.numero);
            holder.phoneType = (TextView) convertView.findViewById(R.id.phonetype);
            holder.photo = (ImageView) convertView.findViewById(R.id.photo);

            holder.name.setTypeface(fontProvider.getTypeface(activity, "calllistcontact"));
            holder.name.setTextColor(fontProvider.getThemeColor(activity, "calllistcontact"));

            holder.number.setTypeface(fontProvider.getTypeface(activity, "calllistnumero"));
            holder.number.setTextColor(fontProvider.getThemeColor(activity, "calllistnumero"));

            holder.phoneType.setTypeface(fontProvider.getTypeface(activity, "calllistnumero"));
            holder.phoneType.setTextColor(fontProvider.getThemeColor(activity, "calllistnumero"));

            convertView.setTag(holder);
        } else {
            holder = (ContactRowHolder) convertView.getTag();
        }
        ContactItem contact = (ContactItem) items.get(position);
        Boolean samePerson = false;
        // Row 0 always shows its header. A later row is compared with the entry before it: entries
        // Anna, Anna, Bob show the name and photo on rows 0 and 2 only.
        if (position > 0) {
            if (((ContactItem) items.get(position - 1)).getName().equals(contact.getName())) {
                samePerson = true;
            }
        }

        if (samePerson) {
            holder.photo.setVisibility(View.GONE);
            holder.name.setVisibility(View.GONE);
        } else {
            // Both views are made visible again because a recycled row may have been hidden when
            // it last showed a repeated name.
            holder.photo.setVisibility(View.VISIBLE);
            holder.name.setVisibility(View.VISIBLE);
            // With no avatar, only the photo is hidden and the name stays visible.
            Bitmap b = contact.loadAvatar(activity, 0);
            if (b != null) {
                holder.photo.setImageBitmap(b);
            } else {
                holder.photo.setVisibility(View.GONE);
            }
            holder.name.setText(contact.getName());
        }

        // The number and phone type are set on every row, whether it is grouped or not.
        holder.number.setText(contact.getNumber());

        holder.phoneType.setText(contact.getPhoneTypeLabel(activity));
        return convertView;
    }

}
