/*
 * Shows watch face previews in a grid, deriving each preview image path on external storage from a
 * face string. getView inflates and sizes a cell once per view and caches the preview and marker
 * views in a FaceViewHolder tag. When the adapter is selectable, it attaches a FaceClickListener
 * for the current position. Those listeners update the selected array and unselectedCount held
 * here.
 */
package com.ralnerel.swb.link.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

import java.util.ArrayList;

public class FaceGridAdapter2 extends ArrayAdapter {

    String tag = "CustomGridViewAdapterFaces";
    private String simpleName = this.getClass().getSimpleName();

    int layoutId;
    Context context;
    ArrayList items = new ArrayList();
    int thumbnailSize;

    /**
     * One flag per item, sized once from the list at construction and indexed by position.
     */
    public boolean[] selected;
    /**
     * Starts at 0 and is changed by FaceClickListener, one step per tap.
     */
    int unselectedCount;
    Boolean selectable;

    public FaceGridAdapter2(Context context, int layoutId, ArrayList items, Boolean selectable, int thumbnailSize) {
        super(context, layoutId, items);
        this.layoutId = layoutId;
        this.context = context;
        this.items=items;
        this.selectable=selectable;
        this.thumbnailSize=thumbnailSize;
        selected=new boolean[items.size()];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Resources res = context.getResources();
        String currentItem = (String) items.get(position);

        FaceViewHolder holder=null;

        if (convertView == null) {
            // inflate the layout
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutId, parent, false);

            holder = new FaceViewHolder();
            holder.preview = (ImageView) convertView.findViewById(R.id.image);
            // thumbnailSize is applied in pixels to both width and height, once at inflation;
            // recycled cells keep that size.
            holder.preview.getLayoutParams().width= thumbnailSize;
            holder.preview.getLayoutParams().height= thumbnailSize;
            holder.selectedMark = (ImageView) convertView.findViewById(R.id.selected);
            // The marker is a red exclamation-mark icon, made visible only for faces flagged as
            // missing.
            holder.selectedMark.setImageBitmap(AppUtils.createColoredIcon(context, "exclamationmark", Color.RED));

            // Selection clicks are wired only when selectable, and again each time a row is bound.
            if (selectable){
                holder.preview.setOnClickListener(new FaceClickListener(this, position));
            }

            // store the holder with the view.
            convertView.setTag(holder);

        } else {
            // we've just avoided calling findViewById() on resource everyTime
            // just use the viewHolder
            holder = (FaceViewHolder) convertView.getTag();
            if (selectable){
                holder.preview.setOnClickListener(new FaceClickListener(this, position));
            }
        }

        // object item based on the position

        String facepreviewpath;

        String currentface=(String) items.get(position);

        // "missing" is 7 characters, so "missingabc" yields "/BeautifulWatches/preview/abc.jpg"
        // and shows the marker.
        if (currentface.startsWith("missing")){
            facepreviewpath="/BeautifulWatches/preview/"+currentface.substring(7)+".jpg";
            holder.selectedMark.setVisibility(View.VISIBLE);
        }
        else{
            holder.selectedMark.setVisibility(View.GONE);
            // Both marker forms need a ";" with the marker in the second field. For
            // "x;abcswsfacedemo" the marker sits at index 3, so its 7 characters are skipped and
            // "demo" names the preview.
            if (currentface.contains("swsface")){
                String[] parts = currentface.split(";");
                int index=parts[1].indexOf("swsface");
                facepreviewpath="/BeautifulWatches/preview/"+parts[1].substring(index+7)+".jpg";
            }
            else  if (currentface.contains("watchmakerface")){
                String[] parts = currentface.split(";");
                int index=parts[1].indexOf("watchmakerface");
                facepreviewpath="/BeautifulWatches/preview/"+parts[1].substring(3, index)+".jpg";
            }
            else if (currentface.contains("jpg")){
                facepreviewpath="/BeautifulWatches/preview/"+currentface;
            }
            else {
                // Remaining entries name a folder under Facer that holds preview.png.
                facepreviewpath="/Facer/"+currentface+"/preview.png";
            }
        }
        String pathstring = "file://"+ Environment.getExternalStorageDirectory() +facepreviewpath;

        Glide.with(context).load(pathstring).into(holder.preview);

        return convertView;
    }
}
