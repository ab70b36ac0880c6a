/*
 * Shows the user's saved photos as a grid so one can be picked as an overlay for an icon. onCreate
 * reads the "iconref" and "parent" extras and fills photoList from the user photo path resource.
 * It then hands that list to an IconGridAdapter that reads from "userpics/". When there are no
 * photos, it opens MakeWatchMakerTaskActivity and finishes. Clicks and local broadcasts named
 * "SelectOverlayPhotoActivity" go to separate listener and receiver classes that are given this
 * activity, which is why several fields are static or package-visible.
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

import com.melnykov.fab.FloatingActionButton;
import com.ralnerel.swb.link.Adapters.IconGridAdapter;
import com.ralnerel.swb.link.items.ThemeSettings;

import java.util.ArrayList;

public class SelectOverlayPhotoActivity extends Activity {

    String configName = "Conf";
    /**
     * Static so the helper classes can reach both contexts; each onCreate overwrites them, so the
     * newest instance wins.
     */
    static Context appContext, activityContext;
    ThemeSettings config = null;
    GridView gridView;
    ArrayList<String> photoList = new ArrayList();
    String logTag = "SelectOverlayPhotoActivity";
    static Boolean pendingFlag = false;
    /**
     * Taken from the "iconref" extra and handed back to EditIconActivity when the user goes back.
     */
    static String iconRef;

    FloatingActionButton floatingButton;

    private ProgressDialog progressDialog;
    ImageView addIcon,headerIcon;
    MaterialDialog dialog;
    String parentActivity;

    /**
     * Built with this instance at construction time; registered in onCreate for the action
     * "SelectOverlayPhotoActivity" and removed in onDestroy.
     */
    private BroadcastReceiver receiver = new OverlayPhotoReceiver(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getBaseContext();
        activityContext = this;
        config = AppUtils.loadThemeSettings(appContext);

        setContentView(R.layout.grid_backgrounds);

        // The starting intent must carry extras: getExtras returns null otherwise, and the
        // getString calls would throw.
        Bundle b = getIntent().getExtras();
        iconRef = b.getString("iconref");
        parentActivity = b.getString("parent");

        // init views and load data
        initViews();
        loadPhotos();
        // finish only marks the activity to close, so onCreate still builds the grid and registers
        // the receiver, and onDestroy later unregisters it.
        if (photoList.size() == 0) {  // immediately return to maker task
            AppUtils.openActivity(appContext, MakeWatchMakerTaskActivity.class);
            finish();
        }

        gridView = (GridView) findViewById(R.id.gridView);
        // The photo list must already be loaded here; the adapter sits in a static field so the
        // helper classes can reach it.
        photoAdapter = new IconGridAdapter(this, R.layout.row_grid_backgrounds, photoList, "userpics/");
        gridView.setAdapter(photoAdapter);
        gridView.setOnItemClickListener(new SelectOverlayPhotoItemClickListener (this));
        LocalBroadcastManager.getInstance(appContext).registerReceiver(receiver, new IntentFilter("SelectOverlayPhotoActivity"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AppUtils.logEvent(appContext, logTag, "KEYCODE", keyCode);
        boolean result;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // A null "parent" extra makes this string switch throw. "SetSmartGroupFragment"
                // and any unlisted value start nothing and only finish, leaving whatever is below
                // on the back stack.
                switch (parentActivity) {
                    case "EditIconActivity":
                        AppUtils.startActivityWithExtras(appContext, EditIconActivity.class, "iconref", iconRef, "action", "itempanel");
                        break;
                    case "SetSmartGroupFragment":
                        break;
                }
                finish();
                // Returning true consumes the back key, so the default back handling does not run
                // as well.
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    // Image loading methods
    final void loadPhotos() {
        photoList = new ArrayList();
        AppUtils.logDebug(appContext, logTag, "getGridArray", "startgetGridArray");
        // The loaded list replaces the field, so this must run before onCreate creates the adapter
        // from photoList.
        photoList = AppUtils.loadPhotoPaths(appContext, R.string.userphotospath);
    }

    private void initViews() {
        headerIcon = (ImageView) findViewById(R.id.lineicon);
        headerIcon.setImageBitmap(AppUtils.loadIconBitmap(appContext, "clockface"));
        addIcon = (ImageView) findViewById(R.id.addface);
        addIcon.setImageBitmap(AppUtils.loadIconBitmap(appContext, "add2"));
        addIcon.setOnClickListener(new SelectOverlayPhotoMakeClickListener (this));
        floatingButton = (FloatingActionButton) findViewById(R.id.fab);
        floatingButton.setOnClickListener(new OverlayPhotoClickListener (this));
    }

    final void openPickImage() {
        // Tells PickImageActivity that it was opened from here and that the picked image is of
        // type "userpics".
        AppUtils.startActivityWithExtras(appContext, PickImageActivity.class, "parent", "SelectOverlayPhotoActivity", "type", "userpics");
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
        // The null and isShowing checks let this be called before showProgress or when nothing is
        // shown.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
    /**
     * Static so the listener and receiver classes can reach the adapter; it is replaced on every
     * onCreate.
     */
    static IconGridAdapter photoAdapter;

}
