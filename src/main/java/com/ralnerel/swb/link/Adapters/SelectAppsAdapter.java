/*
 * Lists apps with an icon, a name and a switch that shows whether each app is in the saved
 * selection, which is either the vibrate selection or the selected-apps one according to mode.
 * loadSelection reads the selection as one string into a field, at construction and again through
 * the switch listener after each change, and getView checks each row's activity against it. One
 * listener is attached per inflated row and finds its app through the switch tag, so recycled rows
 * need no new listener.
 */
package com.ralnerel.swb.link.Adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.kyleduo.switchbutton.SwitchButton;
import com.ralnerel.swb.link.items.AppItem;
import com.ralnerel.swb.link.items.ThemeSettings;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

import java.util.ArrayList;
import java.util.List;

public class SelectAppsAdapter extends ArrayAdapter {
    /* * * *   CLASS VARIABLES   * * * */
    Context context;
    int layoutResId;
    private String simpleClassName = this.getClass().getSimpleName();
    List items = new ArrayList();
    String selectAppsTag = "CustomListViewAdapterSelectApps";
    /**
     * Empty until loadSelection runs in the constructor.
     */
    String selection = "";
    private ThemeSettings settings;
    /**
     * Any value other than "vibrate" picks the selected-apps selection.
     */
    String mode;

    public SelectAppsAdapter(Context context, int layoutResourceId, List data, String mode) {
        super(context, layoutResourceId, data);
        layoutResId = layoutResourceId;
        this.context = context;
        items = data;
        this.mode = mode;

        settings = AppUtils.getThemeSettings(context);
        loadSelection();

    }

    final void loadSelection() {
        if (mode.equals("vibrate")) {
            selection = AppUtils.getVibrateSelection(context);
        } else {
            selection = AppUtils.getSelectedApps(context);
        }
        AppUtils.logValue(selectAppsTag, "getSelection selection", selection);
    }

    //------------------------------------------------------------------------------------------------------------------------GET VIEW
    /* * * *   POPULATE ROW  * * * */
    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        View row = convertView;
        AppRowHolder holder = null;

        if (row == null) {
            // The context must be an Activity for this cast to work.
            LayoutInflater inflater = ((Activity) context)
                    .getLayoutInflater();
            row = inflater.inflate(layoutResId, parent, false);
            holder = new AppRowHolder();
            holder.label = (TextView) row.findViewById(R.id.appname);
            holder.icon = (ImageView) row.findViewById(R.id.icone);
            holder.toggle = (SwitchButton) row.findViewById(R.id.checkBox1);
            holder.toggle.setOnClickListener(new SelectAppToggleListener(this));
            row.setTag(holder);

        } else {
            holder = (AppRowHolder) row.getTag();
        }

        AppItem currentItem = (AppItem) items.get(position);

        String filePath = currentItem.getIconPath(context);
        // The item's icon path is taken as relative to external storage and turned into a file URI
        // for Glide.
        String iconPath = "file://" + Environment.getExternalStorageDirectory() + filePath;
        Glide.with(context).load(iconPath).into(holder.icon);

        holder.label.setText(currentItem.getName());
        Boolean isAppSelected = false;
        if (mode.equals("vibrate")) {
            // This is a substring test: the row is on when its activity name appears anywhere in
            // the selection string.
            isAppSelected = selection.contains(currentItem.getActivity()) ? true : false;
        } else {
            isAppSelected = selection.contains(currentItem.getActivity()) ? true : false;
        }

        ((SwitchButton) holder.toggle).setTag(currentItem);
        ((SwitchButton) holder.toggle).setChecked(isAppSelected);
        return row;
    }

}
