/*
 * Lets the user pick a hub activity or device and then one of its commands, across two screens
 * tracked by the screen field. onCreate reads the required "iconref" extra, binds views and calls
 * showHubView. showHubView fetches the hub configuration and, when it exists, fills a list with an
 * optional current-activity section followed by a devices section. showCommandGrid switches to a
 * six-column grid of hubElementSource's function icons followed by its favorites, with clicks
 * handled by HarmonyItemClickListener. It therefore needs hubElementSource to be set first. Back
 * from the command grid returns to the hub list; back from the hub list finishes.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.Activity;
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.fafaldo.fabtoolbar.widget.FABToolbarLayout;
import com.melnykov.fab.FloatingActionButton;
import com.ralnerel.swb.link.Adapters.IconsFoldersAdapter;
import com.ralnerel.swb.link.Adapters.TouchIconGridAdapter;
import com.ralnerel.swb.link.items.ActivityItem;
import com.ralnerel.swb.link.items.HomeConfiguration;
import com.ralnerel.swb.link.items.ItemIcon;

import java.util.ArrayList;
import java.util.List;

public class SelectHarmonyItemActivity extends Activity {

    private com.f.a.e hubConnection = null;
    private ArrayList elements = new ArrayList();
    private String pendingCommand = "";
    private static com.ralnerel.swb.link.Adapters.IconsFoldersAdapter harmonyAdapter;
    // autres
    List iconList = new ArrayList();
    ArrayList hubItems = new ArrayList();
    String logTag = "SelectHarmonyItemActivity";
    String iconRef;
    /**
     * 1 when the hub reports a current activity, otherwise 0. It tells whether the list starts
     * with the current-activity section.
     */
    int hasCurrentItem;
    String lastMessage = "";
    Boolean connected = false;
    /**
     * Either "home" or "commands". onKeyDown reads it to decide what Back does.
     */
    String screen = "home";
    //context
    Context context;
    com.kaopiz.kprogresshud.f progressHud;
    //views
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    private static  TouchIconGridAdapter iconGridAdapter;
    FloatingActionButton fab;
    FABToolbarLayout toolbar;
    LinearLayout settingsPanel;
    RelativeLayout connectingPanel;
    RelativeLayout listPanel;
    EditText addressInput;
    TextView homeLabel;
    EditText userInput;
    EditText tokenInput;
    ActivityItem hubElementSource;

    private GridView iconGrid;
    HomeConfiguration hubConfig;

    private BroadcastReceiver receiver = new HarmonyMessageReceiver2(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manageharmony_activity);
        context = getApplicationContext();
        // The launching intent must carry extras. getExtras() returns null otherwise, and this
        // line throws.
        iconRef = getIntent().getExtras().getString("iconref");
        // Must run before showHubView, which uses the view fields assigned here.
        bindViews();
        showHubView();
        if (AppUtils.isHubAvailable()) {
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver,
                new IntentFilter("SelectHarmonyItemActivity"));
    }

// --------------------------------------------------------------
// faire les listes hub/devices
// --------------------------------------------------------------

    private void loadHubItems() {
        // A fresh list on each call keeps repeated showHubView calls from duplicating rows.
        hubItems = new ArrayList();
        ActivityItem currentAct = hubConfig.getCurrentActivity();
        hasCurrentItem = (currentAct == null) ? 0 : 1;
        if (hasCurrentItem == 1) {
            // Section headers are ActivityItem rows built with "titre". For example, a current
            // activity plus three others gives six rows: header, current, header, then the three
            // others. With no current activity it gives four rows.
            hubItems.add(new ActivityItem("titre", "currentactivity"));
            hubItems.add(currentAct);
        }
        hubItems.add(new ActivityItem("titre", "devices"));
        hubItems.addAll(hubConfig.getOtherActivities());
    }

    final void populateHubList() {
        loadHubItems();
        //le listAdapter
        harmonyAdapter = new IconsFoldersAdapter(this, hubItems, R.layout.row_list_hactivitie, "SelectHarmonyItemActivity", true);
        //on l'associe à la listview
        recyclerView.setAdapter(harmonyAdapter);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

 // --------------------------------------------------------------
 //  faire les grilles de widgets
 // --------------------------------------------------------------

    private void loadIconList(){
        // Function icons come first, and favorites are appended after them by addAll. Grid
        // positions therefore cover the functions before the favorites.
        iconList = hubElementSource.getFunctionIconList();
        AppUtils.logValue(logTag, "setIconList size", iconList.size());
        List<ItemIcon> favorites = hubElementSource.getFavsIconList();
        iconList.addAll(favorites);
    }

    private void showIconGrid() {
        //le listAdapter
        AppUtils.logValue(logTag, "setIconesGridView size", hubElementSource.getFunctions().size());
        loadIconList();
        // Cell size is one sixth of the display width, matching the six columns set below. For
        // example, 1080 px gives 180 px per cell.
        iconGridAdapter = new TouchIconGridAdapter(this, R.layout.row_grid_itemicon_onphone, iconList, this, false, AppUtils.getDisplayWidth(context) / 6.0F, false);
        iconGrid.setNumColumns(6);
        iconGrid.setAdapter(iconGridAdapter);
        iconGrid.setOnItemClickListener(new HarmonyItemClickListener(this));
    }

    // --------------------------------------------------------------
    //  afficher les writets en fonction des widgets
    // --------------------------------------------------------------

    final void showCommandGrid() {
        // Hides the toolbar while the command grid is shown. showHubView makes it visible again.
        toolbar.setVisibility(View.GONE);
        showIconGrid();
        iconGrid.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.titre)).setText(R.string.selectcommand);
        // Marks the grid screen so that Back returns to the hub list instead of finishing.
        screen = "commands";
    }

    private void showHubView() {
        settingsPanel.setVisibility(View.GONE);
        toolbar.setVisibility(View.VISIBLE);
        fab.setVisibility(View.GONE);
        iconGrid.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // When the configuration is null, the list panel keeps its current visibility and the list
        // is not populated, but the title and screen are still reset.
        hubConfig = AppUtils.getHubConfig();
        AppUtils.logValue(logTag, "showHubElements HConf != null", hubConfig != null);
        if (hubConfig != null) {
            listPanel.setVisibility(View.VISIBLE);
            populateHubList();
        }
        ((TextView) findViewById(R.id.titre)).setText(R.string.selectactivityordevice);
        screen = "home";
    }

    /**
     * Assumes setContentView has already run, since every lookup here searches the inflated
     * layout.
     */
    public void bindViews() {
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setVisibility(View.GONE);
        toolbar = (FABToolbarLayout) findViewById(R.id.fabtoolbar);
        toolbar.setVisibility(View.GONE);
        settingsPanel = (LinearLayout) findViewById(R.id.settings);
        connectingPanel = (RelativeLayout) findViewById(R.id.connecting);
        listPanel = (RelativeLayout) findViewById(R.id.listes);
        iconGrid = (GridView) findViewById(R.id.gridView);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        ImageView iconImage = (ImageView) findViewById(R.id.imageconnecting);
        iconImage.setImageBitmap(AppUtils.loadBitmap(context, "harmony_hub"));
        // Reuses the same local variable for the header icon after setting the connecting image.
        iconImage = (ImageView) findViewById(R.id.lineicon);
        iconImage.setImageBitmap(AppUtils.loadBitmap(context, "harmonyhub"));
        addressInput = (EditText) findViewById(R.id.et1);
        // The address and user fields react to focus changes through their own listeners. The
        // token field gets none here.
        addressInput.setOnFocusChangeListener(new HarmonyIpFocusListener(this));
        homeLabel = (TextView) findViewById(R.id.et2);
        homeLabel.setText(AppUtils.getHomeLabel());
        userInput = (EditText) findViewById(R.id.et3);
        userInput.setOnFocusChangeListener(new HarmonyEmailFocusListener(this));
        tokenInput = (EditText) findViewById(R.id.et4);
    }

    final void onConnected() {
        AppUtils.logDebug(logTag, "onConnected", "onConnected");
        progressHud.b();
        connectingPanel.setVisibility(View.GONE);
        connected = false;
        fab.setVisibility(View.GONE);
        // Returns to the hub list, fetching the hub configuration again.
        showHubView();
    }

    @Override
    protected void onDestroy() {
        // Unregisters with the application context used in onCreate, before the superclass
        // teardown.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AppUtils.logValue(context, logTag, "KEYCODE", keyCode);
        boolean eventProcessed = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // From the command grid, Back goes to the hub list and keeps the activity open.
                // From the hub list it closes the activity.
                if (screen.equals("commands")) {
                    showHubView();
                } else {
                    finish();
                }
                eventProcessed = true;
                break;
            default:
                // Any key other than Back gets the default handling.
                eventProcessed = super.onKeyDown(keyCode, event);
        }
        return eventProcessed;
    }

}
