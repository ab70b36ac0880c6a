/*
 * Shows one row per panel set name, with three screenshots that Glide loads from files under
 * external storage. Each row's three image views are cached in a ScreenshotHolder kept in the
 * row's tag, so recycled rows skip the view lookups. getView also stores its holder, item and
 * position in fields, and these hold the last row bound, not any particular row on screen.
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

import com.bumptech.glide.Glide;
import com.ralnerel.swb.link.items.ThemeSettings;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

import java.util.ArrayList;
import java.util.List;

public class PanelScreenshotAdapter extends ArrayAdapter {
    /* * * *   CLASS VARIABLES   * * * */
    Context context;
    ScreenshotHolder viewHolder;
    int layoutResId;
    private String simpleClassName = this.getClass().getSimpleName();
    List items = new ArrayList();
    String currentItem;
    int currentPosition;
    private String logTagName = "";
    private ThemeSettings themeSettings;

    //------------------------------------------------------------------------------------------------------------------------CONSTRUCTOR
    /* * * *   CONSTRUCTOR  * * * */
    public PanelScreenshotAdapter(Context c, int layoutResourceId, List data) {
        super(c, layoutResourceId, data);
        layoutResId = layoutResourceId;
        context = c;
        items = data;
        logTagName = "CustomListViewAdapterTaskerTasks";

        themeSettings = AppUtils.getThemeSettings(context);
    }

    //------------------------------------------------------------------------------------------------------------------------GET VIEW
    /* * * *   POPULATE ROW  * * * */
    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        View row = convertView;
        viewHolder = null;

        if (row == null) {
            // The context must be an Activity for this cast to work.
            LayoutInflater inflater = ((Activity) context)
                    .getLayoutInflater();
            row = inflater.inflate(layoutResId, parent, false);
            viewHolder = new ScreenshotHolder();
            viewHolder.firstPhoto = (ImageView) row.findViewById(R.id.photo1);
            viewHolder.secondPhoto = (ImageView) row.findViewById(R.id.photo2);
            viewHolder.thirdPhoto = (ImageView) row.findViewById(R.id.photo3);
            row.setTag(viewHolder);

        } else {
            viewHolder = (ScreenshotHolder) row.getTag();
        }

        // Entries must be Strings that name a folder under the panel set path.
        currentItem = (String) items.get(position);
        currentPosition = position;

        String filePath;
        String fileName;
        // The resource string and the item name are joined with nothing between them, so any
        // separator must be part of the resource.
        String PANEL_SETS_DIR_PATH = context.getString(R.string.panelsetsavespath);

        fileName = "/screenshot_0.png";
        filePath = PANEL_SETS_DIR_PATH + currentItem + fileName;
        filePath = "file://" + Environment.getExternalStorageDirectory() + filePath;
        // Only the first of the three paths is logged.
        AppUtils.logValue(context, logTagName, "filePath", filePath);
        // Glide loads each image asynchronously, so getView returns before the pictures appear.
        Glide.with(context).load(filePath).into(viewHolder.firstPhoto);

        // The same steps repeat for indexes 1 and 2, each going into its own image view.
        fileName = "/screenshot_1.png";
        filePath = PANEL_SETS_DIR_PATH + currentItem + fileName;
        filePath = "file://" + Environment.getExternalStorageDirectory() + filePath;
        Glide.with(context).load(filePath).into(viewHolder.secondPhoto);

        fileName = "/screenshot_2.png";
        filePath = PANEL_SETS_DIR_PATH + currentItem + fileName;
        filePath = "file://" + Environment.getExternalStorageDirectory() + filePath;
        Glide.with(context).load(filePath).into(viewHolder.thirdPhoto);

        return row;
    }
}
