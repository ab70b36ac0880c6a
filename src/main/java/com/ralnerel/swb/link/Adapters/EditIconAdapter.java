/*
 * Fills a list of icon choices, each row showing a bitmap and a name taken from a ListItem. Each
 * row is inflated once, and its child views are cached in an EditIconHolder stored as the view's
 * tag, so recycled rows skip the lookups. Only the row_list_editicon layout gets a help button.
 * The constructor fixes that choice, and a click on the button is forwarded with the row position
 * by EditIconHelpClickListener.
 */
package com.ralnerel.swb.link.Adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnerel.swb.link.items.ListItem;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

import java.util.ArrayList;

public class EditIconAdapter extends ArrayAdapter {

    Context context;
    int layoutId;
    private String tag = "";
    Boolean showHelp;
    private String simpleName = getClass().getSimpleName();
    ArrayList items = new ArrayList();

    public EditIconAdapter(Context context, int layoutId, ArrayList items){

        super(context, layoutId, items);
        this.layoutId = layoutId;
        this.context = context;
        this.items = items;
        // Decided once from the layout id; getView relies on it so it never touches a help view
        // that other layouts do not look up.
        showHelp = layoutId == R.layout.row_list_editicon;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){

        EditIconHolder holder = null;

        if(convertView == null){
            // The context must be an Activity, since the inflater is taken from it; any other
            // Context fails this cast.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutId, parent, false);

            holder = new EditIconHolder();

            holder.titleView = (TextView) convertView.findViewById(R.id.text);
            holder.iconView = (ImageView) convertView.findViewById(R.id.image);

            if (showHelp) {
                holder.helpView = (ImageView) convertView.findViewById(R.id.help);
                holder.helpView.setImageBitmap(AppUtils.getBitmap(context, "information"));
            }

            holder.selectionLayout = (RelativeLayout) convertView.findViewById(R.id.selection);

            convertView.setTag(holder);
        }
        else{
            holder = (EditIconHolder) convertView.getTag();
        }


        //Fill the view
        final ListItem item = (ListItem) items.get(position);

        AppUtils.logStringValue(context,tag, "holder.image",  "holder.image");

            // The bitmap is looked up by the item's value, while the row's title shows the item's
            // icon name.
            holder.iconView.setImageBitmap(AppUtils.getBitmap(context, item.getValue()));

        holder.titleView.setText(item.getIconName());

        // The help button appears only when the item has non-empty help text. A new listener is
        // set on each bind so a recycled row reports its current position, not the one it was
        // created for.
        if (showHelp) {
            if (!item.getHelp(context).equals("")) {
                holder.helpView.setVisibility(View.VISIBLE);
                holder.helpView.setOnClickListener(new EditIconHelpClickListener(EditIconAdapter.this, position));
            } else
                holder.helpView.setVisibility(View.GONE);
        }

        AppUtils.logStringValue(context, tag, "holder.image2", "holder.image2");

        return convertView;
    }

}
