/*
 * Shows a grid of watch face names to pick a background from, read from one of two folders chosen
 * by the "source" extra. For "watchmaker" every entry of the watch maker folder is listed. Any
 * other source lists only the subdirectories of the faces folder. Names are cut to the part after
 * the last slash, sorted case-insensitively and shown in cells half the screen wide. The static
 * ref and source are overwritten on each onCreate. A local receiver listens on
 * "SelectFaceBackgroundActivity" until onDestroy.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.GridView;
import android.widget.TextView;

import com.ralnerel.swb.link.Adapters.FaceGridAdapter2;
import com.ralnerel.swb.link.items.ThemeSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class SelectFaceBackgroundActivity extends Activity {

    static Context baseContext;
    static Context activityContext;
    static Boolean enabled = false;
    MaterialDialog dialogBuilder;
    private ProgressDialog progressDialog;
    private GridView gridView;
    ThemeSettings settings = null;
    String confName = "Conf";
    ArrayList<String> faces = new ArrayList();
    /**
     * Static, and replaced by each onCreate.
     */
    static private com.ralnerel.swb.link.Adapters.FaceGridAdapter2 faceAdapter;
    static String ref;
    static String source;
    String logTag = "SelectShorCutActivity";

    private BroadcastReceiver receiver = new FaceBackgroundReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        baseContext = this.getBaseContext();
        activityContext = this;
        settings = AppUtils.getThemeSettings(baseContext);
        setContentView(R.layout.grid_backgrounds);
        TextView titre = (TextView) findViewById(R.id.titre);
        titre.setText(R.string.selectfacebgd);
        ref = getIntent().getExtras().getString("ref");
        // Must be read before loadFaceFiles, which calls equals on source; a missing "source"
        // extra would throw there.
        source = getIntent().getExtras().getString("source");
        faces = loadFaceFiles();
        gridView = (GridView) findViewById(R.id.gridView);
        // Half the screen width, truncated: 1081 / 2F is 540.5, cast to 540.
        int size = (int) (AppUtils.getScreenWidth(baseContext) / 2F);
        faceAdapter = new FaceGridAdapter2(this, R.layout.row_grid_backgrounds, faces, false, size);
        gridView.setAdapter(faceAdapter);

        gridView.setOnItemClickListener(new FaceBackgroundItemClickListener(this));

        // register local broadcast receiver
        LocalBroadcastManager.getInstance(baseContext).registerReceiver(receiver, new IntentFilter("SelectFaceBackgroundActivity"));
    }

    private ArrayList loadFaceFiles() {
        ArrayList faces = new ArrayList();
        File folder;
        // The watch maker folder keeps files and directories alike, while the faces folder keeps
        // directories only.
        if (source.equals("watchmaker")) {
            folder = AppUtils.getWatchMakerFolder(baseContext);
            // listFiles returns null when the folder is missing or cannot be read, which leaves
            // the list empty.
            File[] facesBg = folder.listFiles();
            if (facesBg != null) {
                for (File child : facesBg) {
                    if (child != null) {
                        String fullName = child.getAbsolutePath();
                        // Keeps the text after the last slash, e.g. ".../faces/Classic" gives
                        // "Classic".
                        String name = fullName.substring(fullName.lastIndexOf("/") + 1);
                        faces.add(name);
                    }
                }
            }
        } else {
            folder = AppUtils.getFacesFolder(baseContext);
            File[] facesBg = folder.listFiles();
            if (facesBg != null) {
                for (File child : facesBg) {
                    if (child != null && child.isDirectory()) {
                        String fullName = child.getAbsolutePath();
                        String name = fullName.substring(fullName.lastIndexOf("/") + 1);
                        faces.add(name);
                    }
                }
            }
        }
        // Both branches share this sort, so the order does not depend on the folder listing order.
        Collections.sort(faces, new CaseInsensitiveComparator2(this));
        return faces;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregister local broadcast receiver
        LocalBroadcastManager.getInstance(baseContext)
                .unregisterReceiver(receiver);
    }

    /**
     * Built once and reused, so the title and message set here apply to every show.
     */
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(SelectFaceBackgroundActivity.this);
            progressDialog.setTitle(R.string.pleasewait);
            progressDialog.setMessage(getString(R.string.loadingapps));
        }
        progressDialog.show();
    }

    /**
     * No effect when the dialog was never created or is not showing.
     */
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
