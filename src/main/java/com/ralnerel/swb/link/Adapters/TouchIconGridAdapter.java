/*
 * Fills a grid with ItemIcon views drawn in a fixed black style at a 0.5 ratio, and the touchable
 * flag given at construction sets how each icon responds to touch. Each cell is inflated once, and
 * its square icon container, sized in pixels at that moment, is cached in a TouchIconHolder. Each
 * bind rewrites the item's style flags and replaces the container's contents with a newly built
 * icon.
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

public class TouchIconGridAdapter extends ArrayAdapter {

    Context context;
    Context appContext;
    int layoutId;
    private String tag = "";
    List list;
    private String simpleName = getClass().getSimpleName();
    private List items = new ArrayList();
    float scale = 0;
    float size;
    Boolean flag;
    /**
     * Copied into every bound item as both its running flag and its long-click flag.
     */
    Boolean touchable;

    public TouchIconGridAdapter(Context context, int layoutId, List list, Context appContext, Boolean flag, float size, Boolean touchable){ //

        super(context, layoutId, list);
        this.layoutId = layoutId;
        this.context = context;
        this.list = list;
        this.appContext = appContext;
        this.flag = flag;
        this.size = size;
        this.touchable = touchable;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){

        //TODO: replace with fixed sized dimensions (pix, not dip)!!!
        Resources res = context.getResources();

        TouchIconHolder holder = null;

        if(convertView == null){
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutId, parent, false);

            holder = new TouchIconHolder();

            holder.iconLayout = (RelativeLayout) convertView.findViewById(R.id.icone);
            // Size is applied only when a cell is first inflated, so a later change to size
            // affects only newly inflated cells.
            holder.iconLayout.getLayoutParams().height = (int)size;
            holder.iconLayout.getLayoutParams().width = (int)size;

            holder.touchLayout = (RelativeLayout) convertView.findViewById(R.id.touch);
            if (!touchable) {
            }

            convertView.setTag(holder);

        }
        else{
            holder = (TouchIconHolder) convertView.getTag();
        }


        final ItemIcon item = (ItemIcon) list.get(position);
        AppUtils.logFlag(tag, "item != null", item != null);

        if(item != null) {
        {

            AppUtils.logString(tag, "item.getref", item.getRef());

            // These setters change the ItemIcon object itself, so the same objects keep the black
            // colours, the 0.5 ratio and the flags after this grid has drawn them.
            item.setColorIcon("#000000");
            item.setColorLabelOnly("#000000");
            item.setRatio((float) 0.5);
            item.setRunning(touchable);

            item.setLongClickEnabled(touchable);
            // Old icon views in the recycled cell are dropped before the new one is added; the new
            // icon is built at the full size, not the 80 percent IconGridViewAdapter uses.
            holder.iconLayout.removeAllViews();

            holder.iconLayout.addView(item.getAutoSizeIcon(context, size, null));



        }

        }
        else{
            // A null element leaves the cell empty but keeps the square size it was inflated with.
            holder.iconLayout.removeAllViews();

        }


        return convertView;
    }

}
