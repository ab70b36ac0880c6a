/*
 * Drives a RecyclerView of ActivityItem rows that are either section titles or cards. A card has a
 * label, an icon and, for editable activities, a mark showing whether it is the stored current
 * activity. createIconHolder attaches each holder's click listeners once, and those listeners send
 * messages keyed by activityKey with the row's position. bindIcon switches a holder between title
 * and card mode, since one layout serves both. The current activity is read once in the
 * constructor, and each bind compares against that copy.
 */
package com.ralnerel.swb.link.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnerel.swb.link.items.ActivityItem;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

import java.util.List;

public class IconsFoldersAdapter extends android.support.v7.widget.RecyclerView.Adapter {

    String logTag = "IconsFoldersAdapter";

    private int layoutId;
    private List items;
    /**
     * Static, so every instance and its listeners use the context of the most recently constructed
     * adapter.
     */
    static Context context;
    static Bitmap addIcon, selectedIcon, notSelectedIcon;
    String activityKey;
    /**
     * Turns on the selection mark and its ChangeActivityClickListener.
     */
    Boolean editable;
    String currentActivity;

    @Override
    public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, int position) {
        bindIcon((CardViewHolder) holder, position);
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createIconHolder(parent, viewType);
    }

    public IconsFoldersAdapter(Context c, List list, int resourceId, String key, Boolean ed) {
        items = list;
        layoutId = resourceId;
        context = c;
        activityKey = key;
        editable = ed;
        addIcon = AppUtils.getIconBitmap(context, "addb");
        selectedIcon = AppUtils.getIconBitmap(context, "selected");
        notSelectedIcon = AppUtils.getIconBitmap(context, "notselected");
        currentActivity = AppUtils.getStoredString("currentHarmonyActivity");
    }

    public CardViewHolder createIconHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        CardViewHolder holder = new CardViewHolder(itemView);
        holder.itemView.setOnClickListener(new IconsFolderClickListener(this, holder));
        holder.icon.setOnClickListener(new IconSelectClickListener(this,holder));
        // Only editable adapters get a listener on the mark; otherwise the mark has none.
        if (editable) {
            holder.selected.setOnClickListener(new ChangeActivityClickListener(this, holder));
        }
        return holder;
    }

    public void bindIcon(CardViewHolder holder, int position) {
        ActivityItem ai = (ActivityItem)items.get(position);
        // Rows with id "titre" are headers: the card is hidden and the label picks a localized
        // heading. A label outside the four cases leaves whatever text the recycled holder had.
        if (ai.getId().equals("titre")) {
            holder.title.setVisibility(View.VISIBLE);
            holder.cardView.setVisibility(View.GONE);
            switch (ai.getLabel()) {
                case "currentactivity":
                    holder.title.setText(R.string.currentactivity);
                    break;
                case "activities":
                    holder.title.setText(R.string.activities);
                    break;
                case "devices":
                    holder.title.setText(R.string.devices);
                    break;
                case "channels":
                    holder.title.setText(R.string.channels);
                    break;
            }
        } else if (ai.getId().equals("favchannels")) {
            holder.title.setVisibility(View.GONE);
            holder.cardView.setVisibility(View.VISIBLE);
            holder.label.setText(R.string.tvchannelsfav);
            holder.icon.setImageBitmap(AppUtils.getIconBitmap(context,"starred"));
            holder.selected.setVisibility(View.GONE);
        } else {
            holder.title.setVisibility(View.GONE);
            holder.cardView.setVisibility(View.VISIBLE);
            holder.label.setText(ai.getLabel());
            String icone = ai.getIcon();
            Bitmap bitmap = null;
            AppUtils.logValue(logTag, "icone == null", icone == null);
            // An empty icon name, or a file under newicons/ that loads as null, falls back to the
            // add icon.
            if (icone.equals("")) {
                bitmap = addIcon;
            } else {
                AppUtils.logDebug(logTag, "icone", icone);
                bitmap = AppUtils.getBitmapFromPath(context, "newicons/" + icone);
                if (bitmap == null) {
                    bitmap = addIcon;
                }
            }
            holder.icon.setImageBitmap(bitmap);
            // Only activity items in an editable adapter show the mark. It compares the item's id
            // with the current activity read at construction.
            if (ai.isActivity() & editable) {
                holder.selected.setVisibility(View.VISIBLE);
                if (currentActivity.equals(ai.getId())) {
                    holder.selected.setImageBitmap(selectedIcon);
                } else {
                    holder.selected.setImageBitmap(notSelectedIcon);
                }
            } else {
                holder.selected.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
