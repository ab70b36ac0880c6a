/*
 * Lists task files in a two-column grid and imports a chosen one. onCreate loads the current theme
 * and the file list from AppUtils.getTaskFiles, then binds a WidgetsAdapter whose cells are half
 * the screen width. importFace turns a list position into a base name and a theme name, runs
 * AppUtils.importTask and reports the theme name in a dialog. A local receiver for
 * "MakeWatchMakerTaskActivity" broadcasts is held from onCreate to onDestroy.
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
import com.ralnerel.swb.link.Adapters.WidgetsAdapter;
import com.ralnerel.swb.link.items.ThemeSettings;

import java.util.ArrayList;

public class MakeWatchMakerTaskActivity extends Activity {

    static Boolean loaded = false;

    /**
     * Static, so all instances share them and each new instance overwrites them in onCreate.
     */
    static Context activity;
    static Context appContext;

    RecyclerView recyclerView;
    WidgetsAdapter faceAdapter;
    GridLayoutManager gridLayoutManager;

    /**
     * Raw list whose entries are file name Strings; importFace casts each one.
     */
    ArrayList faceFiles = new ArrayList();
    ThemeSettings selectedFace = null;

    String configName = "Conf";

    String logTag = "MakeWatchMakerTaskActivity";

    ImageView lineIcon;
    ImageView addFaceIcon;

    private ProgressDialog progressDialog;

    com.melnykov.fab.FloatingActionButton fab;

    MaterialDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appContext = getBaseContext();
        activity = this;

        selectedFace = AppUtils.getCurrentTheme(appContext);

        setContentView(R.layout.grid_faces);

        {
            gridLayoutManager = new GridLayoutManager(appContext, 2);
        }

        bindViews();
        faceFiles = AppUtils.getTaskFiles();

        AppUtils.logInt(logTag,"gridArray.size()",faceFiles.size());

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        float spaceFactor = (float)2.0;

        // Cell size is screen width over spaceFactor, e.g. 1080 / 2.0 = 540, matching the two grid
        // columns.
        faceAdapter = new WidgetsAdapter(appContext,faceFiles, R.layout.row_grid_faces, (int)(AppUtils.getScreenWidth(appContext) / spaceFactor));

        recyclerView.setAdapter(faceAdapter);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        LocalBroadcastManager.getInstance(appContext).registerReceiver(refreshReceiver,new IntentFilter("MakeWatchMakerTaskActivity"));

    }

    /**
     * Field initializers run when the instance is constructed, before onCreate, so this receiver
     * is non-null at registration even though it is declared below onCreate.
     */
    private BroadcastReceiver refreshReceiver = new TaskerMessageReceiver(this);

    private void bindViews() {

        TextView titre = (TextView) findViewById(R.id.titre);
        titre.setText(R.string.maketaskerwatchmakertasks);

        lineIcon = (ImageView) findViewById(R.id.lineicon);
        lineIcon.setImageBitmap(AppUtils.loadBitmap(appContext, "clockface"));

        addFaceIcon = (ImageView) findViewById(R.id.addface);

        fab  = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new ApplyIconsClickListener(this));

    }

    void importFace(int position) {

        // position must be a valid index into faceFiles, and the name must have at least four
        // characters or the substring below throws StringIndexOutOfBoundsException. Example:
        // "evening.xml" gives base name "evening".
        String icnfile = (String) faceFiles.get(position);

        // strip the 4-character file extension
        String baseName = icnfile.substring(0, icnfile.length() - 4);

        AppUtils.log(logTag, "seticons name", icnfile);

        String themename;
        themename = AppUtils.getThemeName(baseName);

        AppUtils.log(logTag, "seticons thename", themename);

        AppUtils.importTask(appContext, themename, baseName);

        // resultcontent starts empty, so the newline guard adds nothing and the dialog lists just
        // the theme name.
        String resultcontent = "";

        if (!resultcontent.equals("")) resultcontent = resultcontent + "\n";

        resultcontent = resultcontent + themename;

        showImportResult(resultcontent);
    }

    void showImportResult(String resultcontent) {

        String themediagtext = getString(R.string.importtasktip1);

        // Message layout: first tip, a blank line, the result, then the second tip appended with
        // no separator.
        themediagtext = themediagtext+"\n\n"+resultcontent;
        themediagtext = themediagtext+getString(R.string.importtasktip2);

        dialog = new MaterialDialog(activity)
                .setTitle(R.string.importtask)
                .setMessage(themediagtext)
                .setPositiveButton(R.string.ok, new TaskerInstallClickListener(this));

        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(refreshReceiver);

    }

    /**
     * Created on the first call and reused afterwards; later calls only show the same dialog
     * again.
     */
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(R.string.pleasewait);
            progressDialog.setMessage(getString(R.string.loadingapps));
        }

        progressDialog.show();
    }

    /**
     * Hide any progress dialogs
     */
    public void hideProgress() {
        // Dismisses only a dialog that exists and is showing, so calling this before showProgress
        // does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
