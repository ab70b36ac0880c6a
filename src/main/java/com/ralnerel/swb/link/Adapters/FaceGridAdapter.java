/*
 * Fills a grid with preview images of saved web pages or widget groups, each named by a string in
 * the list. For each position it builds a file URI under external storage from string resources
 * and the item name. It then hands that URI to Glide, which loads it into the cell's cached
 * ImageView. The sourceType given at construction picks the folder, prefix and extension for every
 * cell.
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

import com.bumptech.glide.Glide;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

import java.util.ArrayList;
import java.util.List;

public class FaceGridAdapter extends ArrayAdapter {

    Context context;
    int layoutId;
    private String tag = "";
    String sourceType;
    private String simpleName = getClass().getSimpleName();
    List items = new ArrayList();
    /**
     * Read once at construction and used as the Glide cache signature for every image in this
     * grid.
     */
    String cacheDir;

    public FaceGridAdapter(Context context, int layoutId, List items, String sourceType){
        super(context, layoutId, items);
        this.layoutId = layoutId;
        this.context = context;
        this.items = items;
        this.sourceType = sourceType;

        cacheDir = AppUtils.getCachePath();

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){

        //TODO: replace with fixed sized dimensions (pix, not dip)!!!
        Resources res = context.getResources();

        tag = "CustomGridViewAdapterFaces";

        FaceHolder holder = null;

        if(convertView == null){
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutId, parent, false);

            holder = new FaceHolder();

            holder.imageView = (ImageView) convertView.findViewById(R.id.image);

            convertView.setTag(holder);
        }
        else{
            holder = (FaceHolder) convertView.getTag();
        }


        // List elements are the bare names that end each file path, not paths themselves.
        String tempString = (String) items.get(position);

        String uriProtocol = "file://";

        String typeFile = "type";

        String filePath = "";

        if (typeFile.equals("widgetgroup") || !typeFile.equals("webpage")){
        }

        if (sourceType.equals("webpage")){
            filePath = uriProtocol+Environment.getExternalStorageDirectory()+context.getString(R.string.webpagespath)+context.getString(R.string.webpage)+tempString+".jpg";
        }
        else if (sourceType.equals("widgetgroup")){
            filePath =uriProtocol+Environment.getExternalStorageDirectory()+context.getString(R.string.widgetgroupspath)+context.getString(R.string.widgetgroup)+tempString+".png";
        }

        // Glide mixes the signature into its cache key, so a cached image is reused only while
        // AppUtils.getCachePath() returns the same string it did when this adapter was built.
        Glide.with(context)
                .load(filePath)
                .signature(new com.bumptech.glide.signature.StringSignature(cacheDir))
                .into(holder.imageView);


        return convertView;
    }

}
