/*
 * Shows a list of strings, one text view per row, and reuses inflated rows through an
 * InfoRowHolder kept in each row's tag. The mode passed in decides the text of a row: in
 * "projects" mode it is the whole entry, otherwise one field cut from a ';'-separated entry.
 */
package com.ralnerel.swb.link.Adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralnerel.swb.link.items.ThemeSettings;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

import java.util.ArrayList;
import java.util.List;

public class InfoListAdapter extends ArrayAdapter {
    /* * * *   CLASS VARIABLES   * * * */
    Context context;
    int layoutResId;
    private String simpleClassName = this.getClass().getSimpleName();
    List items = new ArrayList();
    private String listTag = "";
    private ThemeSettings settings;
    private String mode;

    //------------------------------------------------------------------------------------------------------------------------CONSTRUCTOR
    /* * * *   CONSTRUCTOR  * * * */
    public InfoListAdapter(Context c, int layoutResourceId, List data, String type) {
        super(c, layoutResourceId, data);
        layoutResId = layoutResourceId;
        context = c;
        items = data;
        // Must be non-null, since getView calls equals on it for every row.
        mode = type;
        listTag = "CustomListViewAdapterTaskerTasks";
        settings = AppUtils.getThemeSettings(context);
    }

    //------------------------------------------------------------------------------------------------------------------------GET VIEW
    /* * * *   POPULATE ROW  * * * */
    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        View row = convertView;
        InfoRowHolder holder = null;

        if (row == null) {
            // The context must be an Activity, or this cast fails on the first inflate.
            LayoutInflater inflater = ((Activity) context)
                    .getLayoutInflater();
            row = inflater.inflate(layoutResId, parent, false);
            holder = new InfoRowHolder();
            holder.infoText = (TextView) row.findViewById(R.id.info);
            row.setTag(holder);

        } else {
            holder = (InfoRowHolder) row.getTag();
        }


        CharSequence infoPortion;
        if (mode.equals("projects")) {
            // In this mode the entries must be CharSequence values.
            infoPortion = (CharSequence) items.get(position);
        } else {
            // Example: "a;b;c" shows "b". An entry needs text after its first ';', since split
            // drops trailing empty strings and index 1 would then not exist.
            String[] splittedString = ((String) items.get(position)).split(";");
            infoPortion = splittedString[1];
        }
        holder.infoText.setText(infoPortion);

        return row;
    }
}
