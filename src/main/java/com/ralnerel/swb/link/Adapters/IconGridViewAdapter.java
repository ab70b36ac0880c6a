/*
 * Fills a grid with ItemIcon views, one per list element. Each cell is inflated once, and its icon
 * container is cached in an IconGridViewHolder. On every call the container is emptied and a fresh
 * auto-sized icon is added, sized from the pixel size given at construction. Null elements leave
 * an empty slot 40 pixels high.
 */
package com.ralnerel.swb.link.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

import java.util.ArrayList;
import java.util.List;

public class IconGridViewAdapter extends ArrayAdapter {

    Context context;
    Context appContext;
    int layoutId;
    private String tag = "CustomGridViewAdapterItemIcones";
    /**
     * The list the grid shows, also passed to ArrayAdapter; each element is cast to ItemIcon and
     * may be null.
     */
    List list;
    private String simpleName = getClass().getSimpleName();
    private List items = new ArrayList();
    float scale = 0;
    /**
     * Cell width in pixels; the icon itself is always built at 80 percent of it.
     */
    float size;
    Boolean flag;

    public IconGridViewAdapter(Context context, int layoutId, List list, Context appContext, Boolean flag, float size){ //

        super(context, layoutId, list);
        this.layoutId = layoutId;
        this.context = context;
        this.list = list;
        this.appContext = appContext;
        this.flag = flag;
        this.size = size;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){

        //TODO: replace with fixed sized dimensions (pix, not dip)!!!
        Resources res = context.getResources();

        IconGridViewHolder holder = null;

        if(convertView == null){
            // The context must be an Activity, because the inflater is taken from it through this
            // cast.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutId, parent, false);

            holder = new IconGridViewHolder();

            holder.iconLayout = (RelativeLayout) convertView.findViewById(R.id.icone);

            convertView.setTag(holder);
        }
        else{
            holder = (IconGridViewHolder) convertView.getTag();
        }


        final ItemIcon item = (ItemIcon) list.get(position);

        // Recycled cells still hold the previous icon, so it is removed before anything is added.
        holder.iconLayout.removeAllViews();

        if(item != null) {

            AppUtils.logString(tag, "not null", "not null");
            AppUtils.logString(tag, "item.getref", item.getRef());
            AppUtils.logBoolean(tag, "item.isshowtext()", item.isShowText());
            AppUtils.logFloat(tag, "size", size);
            AppUtils.logString(tag, "item.getIconData()", item.behaviorString());

            // A labelled icon needs extra height: with size 100 the cell is 125 high and 100 wide,
            // and the icon inside is built at 80.
            if (item.isShowText()){
                holder.iconLayout.getLayoutParams().height = (int)(size/0.8f);
                holder.iconLayout.getLayoutParams().width = (int)size;
            }
            else{
                holder.iconLayout.getLayoutParams().height = (int)size;
                holder.iconLayout.getLayoutParams().width = (int)size;
            }
            RelativeLayout rl= null;

            rl = item.getAutoSizeIcon(context, size*0.8f, null);
            holder.iconLayout.addView(rl);

        }
        else{
            // A null element leaves an empty cell a fixed 40 pixels high at the usual width.
            holder.iconLayout.getLayoutParams().height = 40;
            holder.iconLayout.getLayoutParams().width = (int)size;
        }

        return convertView;
    }

}
