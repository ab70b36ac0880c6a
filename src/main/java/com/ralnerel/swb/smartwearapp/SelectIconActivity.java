/*
 * Two-step icon picker: first a list of icon folders, then a grid of the icons in the chosen
 * folder. The "parent" extra decides what is read at start and which folders appear.
 * SelectTaskertActivity and EditIconActivity load the current item icon, while
 * ManageHarmonyActivity and ItemTime read a "ref" extra. Folder names come from
 * AppUtils.getIconNames under "newicons" with "harmony" removed, except for ManageHarmonyActivity,
 * which gets three fixed folders. showIconGrid builds the grid from icons and folderName, so both
 * must be set beforehand. Back moves from the grid to the folder list, and from the folder list
 * closes the screen, first reopening the matching editor when the parent is SelectTaskertActivity.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnerel.swb.link.items.ItemIcon;

import java.util.ArrayList;

public class SelectIconActivity extends Activity {

    /**
     * Both adapters are static, so they are shared by all instances and replaced whenever a new
     * list or grid is built.
     */
    private static com.ralnerel.swb.link.Adapters.IconsRecyclerAdapter folderAdapter;
    private static com.ralnerel.swb.link.Adapters.AssetGridAdapter iconAdapter;
    static Context baseContext;
    static Context activity;
    private  GridView  iconGrid;
    String folderName;
    RecyclerView folderList;
    LinearLayoutManager layoutManager;
    String parentScreen;
    ItemIcon selectedIcon;
    String iconRef;
    String configKey = "Conf";
    private ProgressDialog progressDialog;
    ArrayList folders = new ArrayList();
    ArrayList icons = new ArrayList();
    // autres
    String logTag = "SelectIconActivity";
    /**
     * Either "home" (folder list) or "icones" (icon grid). onKeyDown reads it.
     */
    String screen = "home";
    private BroadcastReceiver receiver = new IconMessageReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseContext = getBaseContext();
        activity = this;
        //get parent action
        Bundle extras = getIntent().getExtras();
        // The "parent" extra must be present. Every later equals() call on parentScreen would
        // throw on null.
        parentScreen = extras.getString("parent");
        setContentView(R.layout.grid_icones);
        bindViews();
        layoutManager = new LinearLayoutManager(baseContext);
        if (parentScreen.equals("SelectTaskertActivity") | parentScreen.equals("EditIconActivity")){
            selectedIcon = AppUtils.getCurrentItemIcon(baseContext);
        } else  if (parentScreen.equals("ManageHarmonyActivity") | parentScreen.equals("ItemTime")){
            // Only these two parents supply a "ref" extra. For the others iconRef stays null.
            iconRef = extras.getString("ref");
        }
        // "newicons" is the root folder. Its subfolder names become the list rows.
        loadFolders("newicons");
        setupFolderList();
        LocalBroadcastManager.getInstance(baseContext).registerReceiver(receiver,
                new IntentFilter("SelectIconActivity"));
    }

// --------------------------------------------------------------
// remplir les données
// --------------------------------------------------------------

    private void loadFolders(String path){
        folders = new ArrayList();
        // ItemTime gets the same full folder list as the fallback branch. Only
        // ManageHarmonyActivity gets a different set.
        if (parentScreen.equals("SelectTaskertActivity") | parentScreen.equals("EditIconActivity") | parentScreen.equals("ItemTime")) {
            folders = AppUtils.getIconNames(baseContext, path);
            // remove(Object) drops the first entry equal to "harmony" and does nothing if there is
            // none.
            folders.remove("harmony");
        } else if (parentScreen.equals("ManageHarmonyActivity")){
            // The Harmony parent only sees these three folders, in this order.
            folders.add("cinematography");
            folders.add("musicsound");
            folders.add("devices");

        } else {
            folders = AppUtils.getIconNames(baseContext, path);
            folders.remove("harmony");
        }
    }

    final void loadIconsInFolder(String foldername){
        // Replaces icons with the names found under the given folder. It must run before
        // showIconGrid so the grid shows that folder.
        icons = AppUtils.getIconNames(baseContext, foldername);
    }

    // --------------------------------------------------------------
    // peuplers les listes
    // --------------------------------------------------------------

    private void setupFolderList(){
        //le listAdapter
        folderAdapter = new com.ralnerel.swb.link.Adapters.IconsRecyclerAdapter(this, folders, R.layout.row_iconsfolders);
        //on l'associe à la recyclerView
        folderList.setAdapter(folderAdapter);
        // Replaces the layout manager created in onCreate with a new one.
        layoutManager = new LinearLayoutManager(baseContext);
        folderList.setLayoutManager(layoutManager);
        folderList.setItemAnimator(new DefaultItemAnimator());
    }

    // --------------------------------------------------------------
    // associer le listAdaptercd aux boutons
    // --------------------------------------------------------------

    final void showIconGrid() {
        buildIconGrid();
        iconGrid.setVisibility(View.VISIBLE);
        folderList.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.titre)).setText(R.string.selecticon);
        // Marks the grid screen so that Back returns to the folder list.
        screen ="icones";
    }

    private void showFolderList(){
         iconGrid.setVisibility(View.GONE);
         folderList.setVisibility(View.VISIBLE);
         ((TextView) findViewById(R.id.titre)).setText(R.string.selecticonsgroup);
         screen ="home";
    }

    private void buildIconGrid() {
         //le listAdapter
         AppUtils.logDebug(logTag, "setIconesGridView folder", folderName);
         // The asset path is built from folderName. For example, "devices" gives
         // "newicons/devices/".
         iconAdapter = new com.ralnerel.swb.link.Adapters.AssetGridAdapter(this, R.layout.row_grid_icons, icons, "newicons/"  + folderName + "/");
         //on l'associe à la GridView
         iconGrid.setAdapter(iconAdapter);
         //on ajoute un listener
         iconGrid.setOnItemClickListener(new IconItemClickListener2(this));
    }


    public void bindViews() {
        folderList = (RecyclerView) findViewById(R.id.recyclerView);
        iconGrid = (GridView) findViewById(R.id.gridView);
        ((TextView) findViewById(R.id.titre)).setText(R.string.selecticonsgroup);
        ((ImageView) findViewById(R.id.lineicon)).setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AppUtils.logValue(baseContext, logTag, "KEYCODE", keyCode);
        boolean eventProcessed = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (screen.equals("icones")) {
                    showFolderList();
                } else {
                    // Reopens the editor that matches the current icon's kind: Tasker, IFTTT or
                    // shortcut, where a shortcut also passes its type. An icon of any other kind
                    // just finishes.
                    if (parentScreen.equals("SelectTaskertActivity")) {
                        ItemIcon icon = AppUtils.getCurrentItemIcon(baseContext);
                        if (icon.isTasker()){
                            AppUtils.startActivityWithExtras(baseContext, SelectTaskerActivity.class, "iconref", icon.getRef());
                        } else if (icon.isIfttt()){
                            AppUtils.startActivityWithExtras(baseContext, SelectIftttActivity.class, "iconref", icon.getRef());
                        } else if (icon.isShortcut()){
                            AppUtils.startActivityWithExtras(baseContext, SelectWidgetGroupActivity.class, "iconref", icon.getRef(), "type", icon.getShortcut().getType());
                        }
                    } else if (parentScreen.equals("ManageHarmonyActivity")){
                    }
                    // Runs for every parent once the folder list is left, whether or not an editor
                    // was reopened.
                    finish();
                }
                eventProcessed = true;
                break;
            default:
                eventProcessed = super.onKeyDown(keyCode, event);
        }
        return eventProcessed;
    }

    @Override
    public void onResume() {
         super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(baseContext).unregisterReceiver(receiver);
    }


    // --------------------------------------------------------------
    // progress
    // --------------------------------------------------------------

    public void showProgress() {
        // Created once and reused by later calls.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(R.string.pleasewait);
            progressDialog.setMessage(getString(R.string.loadingapps));
        }
        progressDialog.show();
    }

    public void hideProgress() {
        // Only dismisses a dialog that exists and is on screen.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
