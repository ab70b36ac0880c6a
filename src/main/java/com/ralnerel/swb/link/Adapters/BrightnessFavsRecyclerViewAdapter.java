/*
 * Feeds a RecyclerView of small brightness tiles from a list of ItemIcon objects.
 * onCreateViewHolder inflates the given layout and attaches a click and a long-click listener to
 * each new holder, and onBindViewHolder refills that holder for each position.
 * Brightness-favourite items show either their two stored levels as text or their own icon, plus a
 * badge when preferred. Other items show a scaled icon, and null entries leave an empty slot 40
 * pixels high. The static context and badge bitmap are shared by every instance and replaced by
 * each new one.
 */
package com.ralnerel.swb.link.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralnerel.swb.link.brightness.BrightnessDialogView;
import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.StringListBox;
import com.ralnerel.swb.smartwearapp.AppUtils;

import java.util.List;

public class BrightnessFavsRecyclerViewAdapter
        extends RecyclerView.Adapter<SmallTileViewHolder>{

    String tag = "BrightnessFavsRecyclerViewAdapter";

    /**
     * The caller's list itself, not a copy; each element is cast to ItemIcon when bound and may be
     * null.
     */
    List items;
    /**
     * Static, so all adapter instances share it; each constructor call overwrites it, and bindItem
     * uses it to build icons.
     */
    static Context context;
    private int layoutId;
    Context hostContext;
    static Bitmap starredBadge;
    Boolean roundScreen;
    /**
     * Side length of a tile in pixels; favourite tiles use it whole, while other tiles draw their
     * icon at 80 percent of it.
     */
    float itemSize;
    BrightnessDialogView settings;
    String currentFavicon = "";

    /**
     * The starred badge and the current-favourite setting are read only here, so this instance
     * does not see later changes to that setting.
     */
    public BrightnessFavsRecyclerViewAdapter(Context context, int layoutId, List items,
                                             Context hostContext, Boolean roundScreen, float size, BrightnessDialogView settings){
        this.items = items;
        this.layoutId = layoutId;
        BrightnessFavsRecyclerViewAdapter.context = context;
        this.hostContext = hostContext;
        this.roundScreen = roundScreen;
        itemSize = size;
        this.settings = settings;
        starredBadge = AppUtils.loadIcon("starred", -1);
        currentFavicon = AppUtils.getStringSetting("CurrentSmartBrightFav", "");
    }

    @Override
    public SmallTileViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public SmallTileViewHolder createHolder(ViewGroup viewGroup, int i) {

        // create a new view
        View imageGridCellView = LayoutInflater.from(viewGroup.getContext())
                .inflate(layoutId, viewGroup, false);

        SmallTileViewHolder viewHolder = new SmallTileViewHolder(this, imageGridCellView);

        // Listeners are attached once per created holder rather than on every bind, so a recycled
        // holder keeps the same pair.
        viewHolder.rootView.setOnClickListener(new DeleteClickListener(BrightnessFavsRecyclerViewAdapter.this, viewHolder));
        viewHolder.rootView.setOnLongClickListener(new ItemLongClickListener(BrightnessFavsRecyclerViewAdapter.this, viewHolder));

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SmallTileViewHolder viewHolder, int position) {
        bindItem(viewHolder, position);
    }

    // Bind the holder with the item
    public void bindItem(final SmallTileViewHolder holder, final int position){

        final ItemIcon item = (ItemIcon) items.get(position);

        AppUtils.logInt(tag,"onBindViewHolder position",position);

        // Holders are recycled, so the icon views added by the previous bind must be removed
        // first, or icons would pile up inside the layout.
        holder.iconLayout.removeAllViews();

        if(item != null) {

            if (item.getShortcut().isBrightFav()) { //Use dynamic text

                StringListBox slb = item.getShortcut().getSbox();
                String value1 = slb.lookup("levelon");
                String value2 = slb.lookup("leveloff");

                // Favourite tiles are square at the full itemSize, with no extra height set aside
                // for a label.
                holder.iconLayout.getLayoutParams().height = (int) itemSize;
                holder.iconLayout.getLayoutParams().width = (int) itemSize;

                // Handle empty text
                String iconRef = item.getShortcut().getIcone();
                // These setters change the ItemIcon object itself, not just this view: its label
                // becomes white and its long clicks are turned off.
                item.setColorLabel("#ffffff");
                item.setLongClickEnabled(false);

                // An empty icon reference makes the tile show its on and off levels as two lines
                // of text; with levelon 30 and leveloff 70 it reads 30% above 70%.
                if (iconRef.equals("")){
                    holder.smallText.setText(value1 + "%" + "\n" + value2 + "%");
                    AppUtils.logString(tag, "setText",value1 + "% " + value2 + "%");
                    holder.smallText.setTextColor(Color.WHITE);
                }
                else{
                    // With an icon, the text is cleared so a recycled holder does not keep an
                    // earlier tile's level text.
                    RelativeLayout rl = null;
                    rl = item.getAutoSizeIcon(context, itemSize, null);
                    holder.iconLayout.addView(rl);
                    holder.smallText.setText("");
                }

                // Display favorite badge(s)
                if (item.getShortcut().isBrightPreferred()) {
                    holder.favIcon.setVisibility(View.VISIBLE);
                }
                else
                    holder.favIcon.setVisibility(View.GONE);
            }
            else{
                // Non-favourite tiles never show the badge or the level text; both are reset
                // because this holder may have shown them before.
                holder.favIcon.setVisibility(View.GONE);
                holder.smallText.setText("");
                    // A labelled icon gets extra height, itemSize/0.8: for itemSize 80 the layout
                    // is 100 high and 80 wide, and the icon inside is built at 64.
                    if (item.isShowText()){
                        holder.iconLayout.getLayoutParams().height = (int)(itemSize/0.8f);
                        holder.iconLayout.getLayoutParams().width = (int)itemSize;
                    }
                    else{
                        holder.iconLayout.getLayoutParams().height = (int)itemSize;
                        holder.iconLayout.getLayoutParams().width = (int)itemSize;
                    }
                    RelativeLayout rl = null;

                    rl = item.getAutoSizeIcon(context, itemSize*0.8f, null);
                    holder.iconLayout.addView(rl);

            }
            }
        else{
            // A null entry gets a blank slot a fixed 40 pixels high at the usual width, with the
            // badge and text cleared.
            holder.favIcon.setVisibility(View.GONE);
            holder.smallText.setText("");
            holder.iconLayout.getLayoutParams().height = 40;
            holder.iconLayout.getLayoutParams().width = (int)itemSize;

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
