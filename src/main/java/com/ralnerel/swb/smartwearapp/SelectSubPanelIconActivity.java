/*
 * Shows a grid of icon file names taken from two asset folders, "numbers" first and then
 * "foldericones", so one can be chosen for the icon named by the "iconref" extra. The names go to
 * an ImageGridAdapter created with the prefix "foldericones/". Grid clicks go to
 * SubPanelIconItemClickListener, and local broadcasts named "SelectSubPanelIconActivity" go to
 * SubPanelIconReceiver. The back key reopens EditIconActivity with the same iconRef.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.ralnerel.swb.link.Adapters.ImageGridAdapter;
import com.ralnerel.swb.link.items.ThemeSettings;

import java.io.IOException;
import java.util.ArrayList;

/* Activity to select a sub panel icon from the assets */
public class SelectSubPanelIconActivity extends Activity {

    private GridView gridView;
    /**
     * Static so the click listener and receiver can reach the adapter; it is replaced on each
     * onCreate.
     */
    private static ImageGridAdapter iconAdapter;


    String configName = "Conf";
    static Context appContext, activityContext;
    ThemeSettings config = null;
    ArrayList<String> iconNames = new ArrayList();
    static String  iconRef;
    String logTag = "SelectSubPanelIconActivity";
    private  ProgressDialog progressDialog;
    private  BroadcastReceiver receiver = new SubPanelIconReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getBaseContext();
        activityContext = this;
        config = AppUtils.loadThemeSettings(appContext);

        setContentView(R.layout.grid_icons);

        ((TextView) findViewById(R.id.titre)).setText(R.string.selectbackground);
        Bundle b = getIntent().getExtras();
        // The intent must carry extras, or getString on the null bundle throws.
        iconRef = b.getString("iconref");

        gridView = (GridView) findViewById(R.id.gridView);
        iconNames = loadIconNames();
        // The adapter gets a single prefix, "foldericones/", for every name in the list.
        iconAdapter = new ImageGridAdapter(this, R.layout.row_grid_icons, iconNames, "foldericones/");
        gridView.setAdapter(iconAdapter);
        gridView.setOnItemClickListener(new SubPanelIconItemClickListener (this));

        LocalBroadcastManager.getInstance(appContext).registerReceiver(receiver, new IntentFilter("SelectSubPanelIconActivity"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AppUtils.logEvent(appContext, logTag, "KEYCODE", keyCode);
        boolean result;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back always reopens the icon editor for the same iconRef and consumes the key.
                AppUtils.startActivityWithExtras(appContext, EditIconActivity.class, "iconref", iconRef, "action", "itempanel");
                finish();
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }


    // Load icon names from assets
    private ArrayList loadIconNames() {
        // Names from "numbers" come first, then those from "foldericones"; a name found in both
        // folders appears twice.
        ArrayList files = new ArrayList();
        try {
            // An IOException skips only that folder and the other folder is still read, so the
            // list can end up empty.
            String[] fileNames = getAssets().list("numbers");
            if (fileNames.length > 0) {
                for (String s : fileNames) {
                    files.add(s);
                }
            }
        } catch (IOException e) {
        }

        try {
            String[] fileNames = getAssets().list("foldericones");
            if (fileNames.length > 0) {
                for (String s : fileNames) {
                    files.add(s);
                }
            }
        } catch (IOException e) {
        }
        return files;
    }

    // UI related methods

    @Override
    public void onResume() {
        super.onResume();
    }

    // EXIT mode of activity

    @Override
    public void onDestroy(){
        super.onDestroy();
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(receiver);
    }

    public void showProgress() {
        // The dialog is created once and reused, so repeated calls only show it again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(R.string.pleasewait);
            progressDialog.setMessage(getString(R.string.loadingapps));
        }
        progressDialog.show();
    }

    public void hideProgress() {
        // Safe to call before showProgress or when the dialog is already hidden.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
