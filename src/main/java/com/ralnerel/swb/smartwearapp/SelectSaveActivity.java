/*
 * Lists saved page sets, each a subdirectory of the panel-set saves folder that contains a
 * pagesetdata.txt. loadSaveNames gathers these folder names, skips excludedName and, when
 * starredOnly is set, keeps only sets marked starred. It then sorts the names with
 * DescendingNameComparator. refreshList reruns the scan and installs a fresh
 * PanelScreenshotAdapter, and updateStarIcon shows the filter state on the star icon. Clicks, long
 * clicks, the star toggle and local broadcasts named "SelectSaveActivity" go to helper classes
 * that receive this activity.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ImageView;

import com.ralnerel.swb.link.Adapters.PanelScreenshotAdapter;
import com.ralnerel.swb.link.items.ThemeSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// List the saved page sets
public class SelectSaveActivity extends ListActivity  {
    PanelScreenshotAdapter saveAdapter;
    Context appContext,activityContext;

    String configName = "Conf";
    ThemeSettings config = null;
    /**
     * When true, only sets whose data file has "starred" equal to "1" are listed; updateStarIcon
     * shows this state.
     */
    Boolean starredOnly=false;
    ImageView starredIcon,headerIcon;
    /**
     * A folder with the excludedName name is left out of the list.
     */
    String excludedName="",currentName="";
    List saveNames = new ArrayList();
    String logTag = "SelectSaveActivity";

    private BroadcastReceiver receiver = new SaveReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getBaseContext();
        activityContext = this;

        config = AppUtils.loadThemeSettings(appContext);

        setContentView(R.layout.listview_saves);
        initViews();
        saveNames = loadSaveNames();
        // With no saves a message is shown and finish is called, but onCreate goes on to set the
        // adapter and register the receiver.
        if (saveNames.size() == 0) { // nothing to select
            AppUtils.showMessage(appContext, R.string.nosavefile);
            finish();
        }
        saveAdapter = new PanelScreenshotAdapter(this, R.layout.row_list_saves, saveNames);
        setListAdapter(saveAdapter);
        getListView().setOnItemLongClickListener(new SaveLongClickListener (this));
        getListView().setOnItemClickListener(new SaveItemClickListener (this));
        LocalBroadcastManager.getInstance(appContext).registerReceiver(receiver, new IntentFilter("SelectSaveActivity"));
    }

    // Load all the page set names
    final ArrayList loadSaveNames() {
        String path = getString(R.string.panelsetsavespath);
        ArrayList wmnames = new ArrayList();
        File sourceLocation = AppUtils.getDirectory(appContext, path);
        // listFiles returns null when the folder is missing or unreadable; the check below then
        // leaves the list empty.
        File[] files = sourceLocation.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file != null && file.isDirectory()) {
                    String filename = file.getAbsolutePath();
                    // Keeps only the last path segment, e.g. ".../saves/set1" gives "set1", which
                    // is joined back onto the relative path as path + "set1/".
                    filename = filename.substring(filename.lastIndexOf("/") + 1);
                    String filepath = path + filename + "/";
                    // A folder counts as a save only if it holds pagesetdata.txt; all other
                    // folders are ignored.
                    if (!filename.equals(excludedName) & AppUtils.hasFile(appContext, filepath, "pagesetdata.txt")) {
                        if (starredOnly == false) {
                            wmnames.add(filename);
                        } else {
                            String dataText = AppUtils.readFileText(this, filepath, "pagesetdata.txt");
                            // Only the exact value "1" counts as starred; any other value leaves
                            // the set out while filtering.
                            Boolean starred = AppUtils.getConfigValue(dataText, "starred").equals("1");
                            if (starred == true) {
                                wmnames.add(filename);
                            }
                        }
                    }
                }
            }
        }
        // sorting
        Collections.sort(wmnames, new DescendingNameComparator(this));
        return wmnames;
    }

    private void initViews() {
        headerIcon = (ImageView) findViewById(R.id.lineicon);
        headerIcon.setImageBitmap(AppUtils.loadIconBitmap(appContext, "openfile"));
        starredIcon=(ImageView)findViewById(R.id.starred);
        starredIcon.setOnClickListener(new SaveToggleListener(this));
        updateStarIcon();
    }

    final void updateStarIcon() {
        String resName = "starred";
        // Shows the "starred" icon while filtering and "halfstarred" when all saves are listed.
        if (starredOnly==true) {
            resName="starred";
        } else {
            resName="halfstarred";
        }
        Bitmap b = AppUtils.loadIconBitmap(appContext, resName);
        starredIcon.setImageBitmap(b);
    }

    final void refreshList() {
        // Rereads the disk and builds a new adapter instead of updating the old one, so changes
        // made by the helper classes appear only after this call.
        saveNames = loadSaveNames();
        saveAdapter = new PanelScreenshotAdapter(activityContext, R.layout.row_list_saves, saveNames);
        setListAdapter(saveAdapter);
    }
    // UI related methods

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(receiver);
    }

}
