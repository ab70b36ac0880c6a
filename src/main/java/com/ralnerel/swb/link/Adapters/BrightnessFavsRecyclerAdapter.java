/*
 * Fills a grid of tiles from a list of ItemIcon entries and tints one shared star bitmap to suit
 * the light or dark icon setting when the adapter is built. Each created holder gets a click
 * listener and a long-click listener, and both receive this adapter and the holder. Binding has
 * three cases. Brightness favourites show either their on and off levels as text or an auto-sized
 * icon, and mark the current favourite. Other items show only their icon. Null entries get an
 * empty 40-pixel slot.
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

import com.ralnerel.swb.link.brightness.SetBrightnessDialog;
import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.StringListBox;
import com.ralnerel.swb.smartwearapp.AppUtils;

import java.util.List;

public class BrightnessFavsRecyclerAdapter extends RecyclerView.Adapter {
    String tag = "BrightnessFavsRecyclerViewAdapterPhone";
    String placeholder = "";
    Context hostContext;
    List items;
    Context context;
    private int layoutId;
    /**
     * Static, so every instance shares one bitmap, and the most recently constructed adapter
     * decides its tint.
     */
    static Bitmap starredIcon;
    Boolean flag;
    float iconSize;
    SetBrightnessDialog favsStore;
    /**
     * The favourite that each bound item is compared with through isSameRef to decide which tile
     * shows the selected marker and card. When it is null, no tile is marked.
     */
    ItemIcon currentFavicon;

    public BrightnessFavsRecyclerAdapter(Context c, int l, List i, Context hostContext, Boolean flag, float iconSize, SetBrightnessDialog favsStore,
                                         ItemIcon currentFavicon) {
        super();
        this.items = i;
        this.layoutId = l;
        context = c;
        this.hostContext = hostContext;
        this.flag = flag;
        this.iconSize = iconSize;
        this.favsStore = favsStore;
        this.currentFavicon = currentFavicon;

        // Black star when dark icons are in use and white otherwise, so the star contrasts with
        // the tile.
        if (AppUtils.useDarkIcons())
            starredIcon = AppUtils.getTintedIcon("starred", Color.BLACK);
        else
            starredIcon = AppUtils.getTintedIcon("starred", Color.WHITE);
    }

    // Delegates the generic bind call to the typed binder.
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindViewHolder((TileViewHolder) holder, i);
    }

    // Delegates the generic create call to the typed factory.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    public TileViewHolder inflateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
        TileViewHolder tileViewHolder = new TileViewHolder(this, view);

        // Listeners are attached once when a holder is created, not on every bind, so a reused
        // holder keeps the same listener objects.
        tileViewHolder.itemView.setOnClickListener(
                new ItemClickListener(this, tileViewHolder));
        tileViewHolder.itemView.setOnLongClickListener(
                new ItemLongClickListener2(this, tileViewHolder));

        return tileViewHolder;
    }

    public void bindViewHolder(TileViewHolder tileViewHolder, int i) {
        ItemIcon currentItem = (ItemIcon)items.get(i);
        AppUtils.logInt(tag, "onBindViewHolder position", i);
        // Clears the views added for the previous row first, because a reused holder would
        // otherwise stack a second bubble over the old one.
        tileViewHolder.icone.removeAllViews();
        if (currentItem != null) {
            if (currentItem.getShortcut().isBrightFav()) {
                AppUtils.logBoolean(tag, "currentfavicon == null", (currentFavicon == null));
                // Only the tile whose item matches currentFavicon through isSameRef shows the
                // marker, and every other favourite tile hides it.
                if (currentFavicon != null && currentItem.isSameRef(currentFavicon)) {
                    tileViewHolder.selected.setVisibility(View.VISIBLE);
                    tileViewHolder.cardView.setVisibility(View.VISIBLE);
                } else {
                    tileViewHolder.selected.setVisibility(View.GONE);
                    tileViewHolder.cardView.setVisibility(View.GONE);
                }
                StringListBox stringlist = currentItem.getShortcut().getSbox();
                String levelon = stringlist.lookup("levelon");
                String leveloff = stringlist.lookup("leveloff");
                // Favourite tiles use 90% of iconSize on both sides, truncated to int. For
                // example, iconSize 100 gives a 90 by 90 area.
                tileViewHolder.icone.getLayoutParams().height = (int) (iconSize * 0.9f);
                tileViewHolder.icone.getLayoutParams().width = (int) (iconSize * 0.9f);
                AppUtils.logText(tag, "getView", "getView");

                // An empty icon name makes the tile show its two levels as black text instead of
                // an icon. For example, levelon "80" and leveloff "20" show "80%" above "20%".
                if (currentItem.getShortcut().getIcone().equals("")) {
                    tileViewHolder.smallText.setText(levelon + "%\n" + leveloff + "%");
                    AppUtils.logText(tag, "setText", levelon + "% " + leveloff + "%");
                    tileViewHolder.smallText.setTextColor(Color.BLACK);
                } else {
                    final RelativeLayout bubble = currentItem.getAutoSizeIcon(context, iconSize, null);
                    tileViewHolder.icone.addView(bubble);
                    // Clears the level text left by an earlier bind when the tile now shows an
                    // icon.
                    tileViewHolder.smallText.setText("");
                }

                // The star overlay appears only on favourites flagged as preferred and is hidden
                // otherwise, so reused holders do not keep an old star.
                if (currentItem.getShortcut().isBrightPreferred())
                    tileViewHolder.favicone.setVisibility(View.VISIBLE);
                else
                    tileViewHolder.favicone.setVisibility(View.GONE);
            } else {
                // Every branch resets favicone, smallText, selected and cardView because a reused
                // holder keeps the state of its last row.
                tileViewHolder.favicone.setVisibility(View.GONE);
                tileViewHolder.selected.setVisibility(View.GONE);
                tileViewHolder.smallText.setText("");
                tileViewHolder.cardView.setVisibility(View.GONE);

                // Items with a caption get a taller area. For example, iconSize 100 gives 100 wide
                // by 125 high (100 / 0.8), while items without a caption get a 100 by 100 square.
                if (currentItem.isShowText()) {
                    tileViewHolder.icone.getLayoutParams().height = (int) (iconSize/0.8f);
                    tileViewHolder.icone.getLayoutParams().width = (int) (iconSize);
                } else {
                    tileViewHolder.icone.getLayoutParams().height = (int) (iconSize);
                    tileViewHolder.icone.getLayoutParams().width = (int) (iconSize);
                }

                final RelativeLayout bubble = currentItem.getAutoSizeIcon(context, iconSize, null);
                tileViewHolder.icone.addView(bubble);
            }
        } else {
            tileViewHolder.favicone.setVisibility(View.GONE);
            tileViewHolder.smallText.setText("");
            // Null entries keep a blank tile with a fixed height of 40, which is in pixels because
            // layout params are pixel sizes, and the usual width, with every marker and text
            // cleared.
            tileViewHolder.icone.getLayoutParams().height = 40;
            tileViewHolder.selected.setVisibility(View.GONE);
            tileViewHolder.icone.getLayoutParams().width = (int) (iconSize);
            tileViewHolder.cardView.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // Null entries are counted as well, since binding turns them into blank tiles.
        return items.size();
    }



}
