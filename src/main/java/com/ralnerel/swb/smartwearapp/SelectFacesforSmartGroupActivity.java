/*
 * Shows a two-column grid of watch face files to add to a smart group. onCreate loads theme
 * settings and wires the header and floating button. It then filters the face file list against
 * the icons in MyApp.bitmapLoaders and hands what is left to a FaceTasksAdapter whose cells are
 * half the display width. If nothing is left, it either opens MakeWatchMakerTaskActivity (when
 * faces are already selected) or logs an empty selection, and finishes in both cases. setFaceIcon,
 * given a grid position, saves that face's icon and name and shows a confirmation dialog. A local
 * broadcast receiver is registered in onCreate and removed in onDestroy.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnykov.fab.FloatingActionButton;
import com.ralnerel.swb.link.Adapters.FaceTasksAdapter;
import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.ThemeSettings;

import java.util.ArrayList;
import java.util.List;

public class SelectFacesforSmartGroupActivity extends Activity {

    /**
     * Both contexts are static, so each new instance overwrites them in onCreate, and other
     * classes can read them without holding the activity.
     */
    static Context appContext;
    static Context activity;
    static  Boolean initialized = false;
    ImageView lineIcon;
    ImageView addFaceIcon;
    RecyclerView recyclerView;
    FaceTasksAdapter facesAdapter;
    GridLayoutManager gridLayoutManager;
    MaterialDialog messageDialog;
    FloatingActionButton fab;
    private ProgressDialog progressDialog;
    ThemeSettings config = null;
    String configKey = "Conf";
    /**
     * Raw list of face file name strings. removeExcludedFaces replaces it, so the initial empty
     * list is discarded before the adapter is built.
     */
    ArrayList faceIcons = new ArrayList();
    List excludedItems = new ArrayList();
    private String logTag = "SelectFacesforSmartGroupActivity";
    /**
     * Built at field initialisation with this activity as argument. It must be the same object in
     * the register call in onCreate and the unregister call in onDestroy.
     */
    private BroadcastReceiver receiver = new SelectFacesReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getBaseContext();
        activity = this;
        config = AppUtils.getThemeSettings(appContext);
        setContentView(R.layout.grid_faces);
        // The span count of 2 matches the cell width passed to the adapter below. For example, a
        // 1080 px display gives two 540 px columns.
        gridLayoutManager = new GridLayoutManager(appContext, 2);
        // Must run after setContentView, because initViews looks up views in the inflated layout.
        initViews();
        // finish() inside removeExcludedFaces only schedules the close. The rest of onCreate still
        // runs, so the receiver is still registered and onDestroy's unregister stays balanced.
        removeExcludedFaces();
        AppUtils.logValue(logTag, "gridArray.size()", faceIcons.size());
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The float division is truncated by the int cast. For example, a width of 1081 gives
        // 540.5, which becomes 540.
        facesAdapter = new FaceTasksAdapter(appContext, faceIcons, R.layout.row_grid_faces, (int)(AppUtils.getDisplayWidth(appContext) / 2.0F));
        recyclerView.setAdapter(facesAdapter);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Listens for local broadcasts whose action is "MakeWatchMakerTaskActivity".
        LocalBroadcastManager.getInstance(appContext).registerReceiver(receiver, new IntentFilter("MakeWatchMakerTaskActivity"));
    }

    private void removeExcludedFaces() {
        excludedItems = MyApp.bitmapLoaders;
        faceIcons = AppUtils.getFaceFiles();
        String faceFile;
        Boolean toExclude;
        // Walking backwards lets remove(i) run without shifting the indexes still to be visited.
        // Removing index 3 of 5 leaves indexes 0 to 2 unchanged.
        for (int i = faceIcons.size() -1; i >=0; i--) {
            toExclude = false;
            for (ItemIcon excludedIcon : (List<ItemIcon>) excludedItems) {
                faceFile = (String) faceIcons.get(i);
                // A face is dropped when its file name contains the task name of any excluded
                // icon, matched as a substring. Once toExclude is true the ternary keeps it true,
                // so the order of the excluded icons does not matter.
                toExclude = faceFile.contains(excludedIcon.getTasker().getTaskName()) ? true : toExclude;
            }
            if (toExclude) {
                faceIcons.remove(i);
            }
        }
        // Reached when every face was excluded or none were found. Both branches close this
        // screen.
        if (faceIcons.size() == 0) {
            if (AppUtils.getSelectedFaces().size() > 0) {
                AppUtils.startActivity(appContext, MakeWatchMakerTaskActivity.class);
                finish();
            } else {
                AppUtils.logEvent("SetSmartGroupFragment", "selectionempty");
                finish();
            }
        }
    }

    private void initViews() {
        ((TextView) findViewById(R.id.titre)).setText(R.string.selectfacestoadd);
        lineIcon = (ImageView) findViewById(R.id.lineicon);
        lineIcon.setImageBitmap(AppUtils.loadBitmap(appContext, "clockface"));
        addFaceIcon = (ImageView) findViewById(R.id.addface);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new SmartGroupDoneClickListener(this));
    }

    // --------------------------------------------------------------
    // dialogues
    // --------------------------------------------------------------
    void setFaceIcon(int position) {
        // position indexes faceIcons, the same filtered list the adapter was built from.
        String filename = (String) faceIcons.get(position);
        // Drops the last four characters, so "sunset.png" becomes "sunset". A name shorter than
        // four characters throws StringIndexOutOfBoundsException.
        String icon = filename.substring(0, filename.length() - 4);
        AppUtils.logDebug(logTag, "seticons name", filename);
        String name = AppUtils.getFaceName(icon);
        AppUtils.logDebug(logTag, "seticons thename", name);
        //on sauve le icon et son nom
        AppUtils.saveIconFace(appContext, name, icon);
        //popup info
        String message = "";
        if (!message.equals("")) message = message + "\n";
        message = message + name;
        showImportDialog(message);
    }

    private void showImportDialog(String message){
        // The face name sits between two string resources, with a blank line before it and no
        // separator after it.
        String mess = getString(R.string.importtasktip1) + "\n\n" + message + getString(R.string.importtasktip2);
        // Built on the static activity context stored in onCreate, not on appContext.
        messageDialog = new MaterialDialog(activity)
                .setTitle(R.string.importtask)
                .setMessage(mess)
                .setPositiveButton(R.string.ok, new TaskerInstallClickListener2(this));
        messageDialog.show();
    }

    final void scanApps() {
        for (String pendingPackageName : (List<String>) MyApp.pendingNotifs) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters through the same appContext used to register. getInstance returns the shared
        // manager for that application.
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(receiver);
    }

    public void showProgress() {
        // The dialog is created once and reused on later calls.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(R.string.pleasewait);
            progressDialog.setMessage(getString(R.string.loadingapps));
        }
        progressDialog.show();
    }

    public void hideProgress() {
        // dismiss() is only called when the dialog exists and is on screen, so calling this before
        // showProgress does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


}
