/*
 * Shows the watch faces returned by AppUtils.getWatchFaces in a grid, so that one can be picked
 * for an icon shortcut. When there are none, it opens MakeWatchMakerTaskActivity and asks to close
 * itself. The "iconref" and "parent" extras are both required: the parent name sets the title and
 * decides where the back key returns. Grid clicks and the floating add button go to listener
 * objects that receive this activity. A local receiver is registered in onCreate and removed in
 * onDestroy.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.melnykov.fab.FloatingActionButton;
import com.ralnerel.swb.link.Adapters.FaceGridAdapter2;
import com.ralnerel.swb.link.items.ThemeSettings;

import java.util.ArrayList;

public class SelectFaceShortcutActivity extends Activity {

    static Context baseContext;
    static Context activityContext;
    static Boolean enabled = false;
    MaterialDialog dialogBuilder;
    FloatingActionButton fab;
    ImageView lineIcon;
    ImageView addFaceButton;
    private ProgressDialog progressDialog;
    private GridView gridView;
    ThemeSettings settings = null;
    String confName = "Conf";
    ArrayList<String> faces = new ArrayList();
    static private com.ralnerel.swb.link.Adapters.FaceGridAdapter2 faceAdapter;
    /**
     * Static, so the back handler can reopen EditIconActivity for the same icon.
     */
    static String iconRef;
    String parentName;
    String logTag = "SelectShorCutActivity";

    private BroadcastReceiver receiver = new FaceShortcutReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        baseContext = this.getBaseContext();
        activityContext = this;
        settings = AppUtils.getThemeSettings(baseContext);
        setContentView(R.layout.grid_facestasks);
        Bundle extras = getIntent().getExtras();
        iconRef = extras.getString("iconref");
        // Required: setupViews calls equals on it and onKeyDown switches on it, and both would
        // throw on null.
        parentName = extras.getString("parent");
        setupViews();
        faces = loadFaces();
        // finish only requests closing, so the rest of onCreate still runs and builds the grid
        // over the empty list.
        if (faces.size() == 0) {
            AppUtils.openActivity(baseContext, MakeWatchMakerTaskActivity.class);
            finish();
        }
        gridView = (GridView) findViewById(R.id.gridView);
        // Cells are half the screen width, truncated to an int, e.g. 1080 gives 540.
        int size = (int) (AppUtils.getScreenWidth(baseContext) / 2F);
        faceAdapter = new FaceGridAdapter2(this, R.layout.row_grid_faces, faces, false, size);
        gridView.setAdapter(faceAdapter);

        gridView.setOnItemClickListener(new FaceShortcutItemClickListener(this));

        // register local broadcast receiver
        LocalBroadcastManager.getInstance(baseContext).registerReceiver(receiver, new IntentFilter("SelectFaceBackgroundActivity"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AppUtils.logValue(baseContext, logTag, "KEYCODE", keyCode);
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                switch (parentName) {
                    case "EditIconActivity":
                        AppUtils.launchActivity(baseContext, EditIconActivity.class, "iconref", iconRef, "action", "itempanel");
                        break;
                    // This parent and any unlisted parent get no relaunch and simply close.
                    case "SetSmartGroupFragment":
                        break;
                }

                finish();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private ArrayList loadFaces() {
        return AppUtils.getWatchFaces();
    }

    private void setupViews() {
        lineIcon = (ImageView) findViewById(R.id.lineicon);
        lineIcon.setImageBitmap(AppUtils.getIconBitmap(baseContext, "clockface"));
        // The title changes only for the "CustomListViewAdapter" parent; every other parent keeps
        // the layout's title.
        if (parentName.equals("CustomListViewAdapter")) {
            TextView titre = (TextView) findViewById(R.id.titre);
            titre.setText(R.string.currentfaces);
        }
        addFaceButton = (ImageView) findViewById(R.id.addface);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new AddFaceClickListener(this));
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
            progressDialog = new ProgressDialog(SelectFaceShortcutActivity.this);
            progressDialog.setTitle(R.string.pleasewait);
            progressDialog.setMessage(getString(R.string.loadingapps));
        }
        progressDialog.show();
    }

    /**
     * No effect when the dialog was never created or is already hidden.
     */
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
