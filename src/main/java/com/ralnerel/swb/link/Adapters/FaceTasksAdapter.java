/*
 * Shows a grid of watch face previews that the user ticks, holding the selection in a boolean
 * array parallel to the face list. The constructor sizes that array, loads the tick and alert
 * bitmaps, and pre-ticks faces named by the loaders in MyApp.bitmapLoaders. Each bind maps the
 * face string to a preview file under external storage and loads it with Glide. It then shows the
 * alert, the tick or nothing. FaceTasksItemClickListener toggles the array on taps, and
 * getCheckedFaces returns it. Context, bitmaps and grid size are static, so every instance uses
 * the values of the most recently constructed adapter.
 */
package com.ralnerel.swb.link.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;

import java.util.ArrayList;
import java.util.List;

public class FaceTasksAdapter extends android.support.v7.widget.RecyclerView.Adapter {

    String logTag = "FaceTasksGridAdapter";

    private int layoutId;
    /**
     * Set at the start of each bind and read only later in that same bind.
     */
    Boolean missingFlag = false;
    int checkedCount;
    static Context context;
    static Bitmap checkedIcon, alertIcon;

    List faces;
    List tasks = new ArrayList();

    /**
     * One entry per face, indexed like faces; shared with FaceTasksItemClickListener and handed
     * out by getCheckedFaces.
     */
    public boolean[] checked;
    /**
     * Side length in pixels that FaceTasksViewHolder gives each tile.
     */
    static int gridSize;

    @Override
    public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, int position) {
        bindFaceTask((FaceTasksViewHolder) holder, position);
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFaceTaskHolder(parent, viewType);
    }

    public FaceTasksAdapter(Context c, List list, int resourceId, int size) {
        faces = list;
        layoutId = resourceId;
        context = c;
        gridSize = size;
        // Sized once from the current list, so the face list must keep its length while this
        // adapter is in use.
        checked = new boolean[faces.size()];
        checkedIcon = AppUtils.getIconBitmapOrColor(context, "pchecked", Color.WHITE);
        alertIcon = AppUtils.getIconBitmapOrColor(context, "exclamationmark",Color.RED);
        // Must run after checked is allocated, since it writes into that array.
        markCheckedTasks();
    }

    public FaceTasksViewHolder createFaceTaskHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        FaceTasksViewHolder holder = new FaceTasksViewHolder(itemView);
        // Attached once per holder; the listener reads the holder's position at tap time, so it
        // stays correct after recycling.
        holder.image.setOnClickListener(new FaceTasksItemClickListener(this, holder));
        return holder;
    }

    // Bind data to the itemView in place.
    public void bindFaceTask(FaceTasksViewHolder holder, int position) {
        // Gives the tile's root a click listener that does nothing, so taps outside the image have
        // no effect.
        holder.rootView.setOnClickListener(new FaceTasksNoopClickListener(this));

        String facename = (String) faces.get(position);
        String filename;

        missingFlag = false;
        String file;

        // For example, "missingabc" gives filename "abc" and the file
        // /BeautifulWatches/preview/abc.jpg.
        if (facename.startsWith("missing")) {
            missingFlag = true;
            filename = facename.substring(7);   // "missing".length
            file = "/BeautifulWatches/preview/" + filename + ".jpg";
        } else if (facename.contains("swsface")) {
            String[] bits = facename.split(";");
            int index = bits[1].indexOf("swsface");
            filename = bits[1].substring(index + 7); // length of "swsface"
            file = "/BeautifulWatches/preview/" + filename + ".jpg";
        } else if (facename.contains("watchmakerface")) {
            String[] bits = facename.split(";");
            int index = bits[1].indexOf("watchmakerface");
            filename = bits[1].substring(3, index); // drop the 3-char prefix and the "watchmakerface" suffix
            file = "/BeautifulWatches/preview/" + filename + ".jpg";
        } else if (facename.contains("jpg")) {
            file = "/BeautifulWatches/preview/" + facename;
        } else {
            // Any other name is treated as a Facer folder holding preview.png.
            filename = facename;
            file = "/Facer/" + filename + "/preview.png";
        }

        String uri = "file://" + Environment.getExternalStorageDirectory() + file;

        Glide.with(context).load(uri).into(holder.image);

        // Missing faces show the alert whatever their checked state. Others get the tick or null,
        // so a recycled tile never keeps a stale tick.
        if (missingFlag) {
            holder.selectedIcon.setImageBitmap(alertIcon);
        } else {
            holder.selectedIcon.setImageBitmap(checkedIcon); // ensure always set
            if (checked[position] == true) {
                holder.selectedIcon.setImageBitmap(checkedIcon);
            } else {
                holder.selectedIcon.setImageBitmap(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return faces.size();
    }

    public boolean[] getCheckedFaces() {
        return checked;
    }

    private void markCheckedTasks() {
        tasks = MyApp.bitmapLoaders;
        // Each loader's face file name is looked up in faces, and a match ticks that position.
        // Loaders with no matching face are skipped. If names repeat, indexOf ticks only the first
        // match.
        for (int i = tasks.size()-1; i>=0; i--) { // loop backwards
            AppUtils.logDebug(logTag, "setGridArray getData", ((ItemIcon) tasks.get(i)).getTasker().getTaskName());
            int ind = faces.indexOf(((ItemIcon) tasks.get(i)).getTasker().getFaceFileName());
            if (ind != -1) {
                checked[ind] = true;
            }
        }
    }
}
