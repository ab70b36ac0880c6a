package com.ralnerel.swb.link.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnerel.swb.link.items.SwipeArea;
import com.ralnerel.swb.link.items.SwipeItem;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.SetPieFragment;

import java.util.List;

/**
 * One row per touch area: the icons of its first six swipes, its enable switch and the buttons
 * that move and resize it. Move and grow act here; delete, enable and shrink go to the editor as
 * local messages ("SetSwipeAreaFragment").
 */
public class SwipeAreaAdapter extends RecyclerView.Adapter<SwipeAreaViewHolder> {

    /**
     * Static, like the other adapters: the latest adapter's context and button images are used by
     * the holders and listeners.
     */
    static Context context;
    static Bitmap deleteBitmap;
    static Bitmap moveUpBitmap;
    static Bitmap moveDownBitmap;
    static Bitmap moveRightBitmap;
    static Bitmap moveLeftBitmap;
    static Bitmap widthUpBitmap;
    static Bitmap heightUpBitmap;
    static Bitmap widthDownBitmap;
    static Bitmap heightDownBitmap;
    List swipeAreas;
    private int layoutId;
    private SetPieFragment editor;
    String tag = "SwipeAreaAdapter";

    public SwipeAreaAdapter(Context c, int layoutId, List swipeAreas, SetPieFragment editor) {
        context = c;
        this.layoutId = layoutId;
        this.swipeAreas = swipeAreas;
        this.editor = editor;
        deleteBitmap = AppUtils.loadBitmap(c, "delete");
        moveUpBitmap = AppUtils.loadBitmap(c, "moveup");
        moveDownBitmap = AppUtils.loadBitmap(c, "movedown");
        moveRightBitmap = AppUtils.loadBitmap(c, "moveright");
        moveLeftBitmap = AppUtils.loadBitmap(c, "moveleft");
        widthUpBitmap = AppUtils.loadBitmap(c, "sizeup");
        heightUpBitmap = AppUtils.loadBitmap(c, "sizeup");
        widthDownBitmap = AppUtils.loadBitmap(c, "sizedown");
        heightDownBitmap = AppUtils.loadBitmap(c, "sizedown");
    }

    @Override
    public SwipeAreaViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
        SwipeAreaViewHolder holder = new SwipeAreaViewHolder(view);
        // Listeners that read the position at click time are attached once per holder; those that
        // keep their area are attached on every bind.
        holder.deleteButton.setOnClickListener(new DeleteClickListener2(this, holder));
        holder.switchButton.setOnClickListener(new EnableSwitchClickListener(this, holder));
        holder.moveUpButton.setOnClickListener(new MoveUpClickListener(this, holder));
        holder.moveDownButton.setOnClickListener(new MoveDownClickListener(this, holder));
        holder.moveRightButton.setOnClickListener(new MoveRightClickListener(this, holder));
        holder.moveLeftButton.setOnClickListener(new MoveLeftClickListener(this, holder));
        holder.widthUpButton.setOnClickListener(new WidthUpClickListener(this, holder));
        holder.heigthUpButton.setOnClickListener(new HeightUpClickListener(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(SwipeAreaViewHolder holder, int position) {
        SwipeArea area = (SwipeArea) swipeAreas.get(position);
        holder.switchButton.setChecked(area.isEnabled());
        // A reused holder keeps the colours of its last row, so both states are set.
        int color = area.isSelected() ? Color.parseColor("#DDDDDD") : Color.WHITE;
        holder.background.setBackgroundColor(color);
        holder.background2.setBackgroundColor(color);
        holder.background3.setBackgroundColor(color);

        List items = area.getItems();
        RelativeLayout[] slots = {holder.icone1r, holder.icone2r, holder.icone3r,
                holder.icone4r, holder.icone5r, holder.icone6r};
        ImageView[] icons = {holder.icone1, holder.icone2, holder.icone3,
                holder.icone4, holder.icone5, holder.icone6};
        for (int i = 0; i < slots.length; i++) {
            if (i < items.size()) {
                slots[i].setVisibility(View.VISIBLE);
                icons[i].setImageBitmap(((SwipeItem) items.get(i)).getWidget().getIconBitmap(context));
            } else {
                slots[i].setVisibility(View.GONE);
            }
        }

        holder.widthDownButton.setOnClickListener(new WidthDownClickListener(this, area));
        holder.heigthDownButton.setOnClickListener(new HeightDownClickListener(this, area));
    }

    @Override
    public int getItemCount() {
        return swipeAreas.size();
    }

    /**
     * Codes of the buttons: 1 up, 2 down, 3 right, 4 left (moves), 5 wider, 6 higher; each step is
     * 10 percent of the screen. The areas are saved and the editor's preview redrawn.
     */
    public void moveItem(int position, int code) {
        AppUtils.logInt(tag, "moveItem code", code);
        SwipeArea area = (SwipeArea) swipeAreas.get(position);
        switch (code) {
            case 1:
                area.moveBy(context, 0, -10);
                break;
            case 2:
                area.moveBy(context, 0, 10);
                break;
            case 3:
                area.moveBy(context, 10, 0);
                break;
            case 4:
                area.moveBy(context, -10, 0);
                break;
            case 5:
                area.resize(context, 10, 0);
                break;
            case 6:
                area.resize(context, 0, 10);
                break;
        }
        notifyItemChanged(position);
        editor.saveAreas();
    }
}
