/*
 * Connects to a Harmony hub and lets the user browse its activities, devices and commands, with
 * navState deciding what is on screen and what the back key does. onCreate reads the "type" extra,
 * starts HarmonyService if it isn't running and loads the saved hub IP. With an IP and a
 * configured hub it shows the hub list; otherwise it opens the find-hub dialog. Connecting shows a
 * progress HUD and posts a runnable after a short delay, and onHubConnected or onHubError closes
 * the HUD. hubData feeds the activity list and iconSource feeds the command grid.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import com.kaopiz.kprogresshud.KProgressHUD;
import com.melnykov.fab.FloatingActionButton;
import com.ralnerel.swb.link.Adapters.IconsFoldersAdapter;
import com.ralnerel.swb.link.Adapters.TouchIconGridAdapter;
import com.ralnerel.swb.link.Receivers.HarmonyService;
import com.ralnerel.swb.link.items.ActivityItem;
import com.ralnerel.swb.link.items.ControlItem;
import com.ralnerel.swb.link.items.HomeConfiguration;
import com.ralnerel.swb.link.items.StringListBox;

import java.util.ArrayList;
import java.util.List;

public class ManageHarmonyActivity extends Activity {

    Context appContext;
    Context activity;

    /**
     * Null until showHubElements loads it; buildItems dereferences it, so the list can only be
     * built after a successful load.
     */
    HomeConfiguration hubData;

    /**
     * Mixes section headers, which are ActivityItems built with "titre", with the hub's own
     * entries, in display order.
     */
    ArrayList displayItems = new ArrayList();

    TextView wifiText;

    EditText oneChannelName;
    EditText oneChannelEdit;
    EditText ipEdit;

    ImageView oneChannelImage;

    ImageView reloadButton;
    ImageView editButton;

    FloatingActionButton fab;

    TextView titleText;

    RelativeLayout connectingPanel;
    RelativeLayout listPanel;
    RelativeLayout oneChannelPanel;

    LinearLayout settingsPanel;

    StringListBox connectionInfo;

    MaterialDialog findDialog;

    /**
     * Records the last value passed to setToolbarVisible, even when the toolbar was kept hidden;
     * null before the first call.
     */
    Boolean toolbarShown;
    Boolean connecting = false;

    KProgressHUD progressHud;

    private final String defaultTag = "ManageHarmonyActivity";

    RecyclerView hubList;

    private IconsFoldersAdapter activityAdapter;

    private com.harmony.xmpp.XmppClient pendingRequest = null;

    String logTag = "ManageHarmonyActivity";
    String widgetType;
    String ipAddress = "";
    String iconRef;
    String channelIndex = "0";
    String hubName;
    /**
     * Starts as "settings"; setToolbarVisible, setupNavButtons and onKeyDown all branch on it, so
     * every screen change must set it.
     */
    String navState = "settings";
    private String pendingFilter = "";

    FABToolbarLayout fabToolbar;

    /**
     * Read by loadIconList, showIcons and hideOneChannelEditor; it must be set before any of them
     * runs.
     */
    ActivityItem iconSource;

    LinearLayoutManager layoutManager;
    /**
     * Read by showOneChannelEditor for label, command and icon; it must be set before that call.
     */
    ControlItem channel;

    /**
     * Size of the first section built by buildItems: 0 or 1 for a new widget, else the visible
     * activity count.
     */
    int itemCount;

    private ArrayList pendingItems = new ArrayList();

    private GridView iconGrid;

    List<com.ralnerel.swb.link.items.ItemIcon> iconItems = new ArrayList();

    private TouchIconGridAdapter iconAdapter;

    private BroadcastReceiver harmonyReceiver = new HarmonyMessageReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.manageharmony_activity);

        AppUtils.log(logTag, "onCreate", "onCreate");

        appContext = getApplicationContext();

        activity = this;

        Bundle bundle = getIntent().getExtras();
        // The intent must carry extras with a "type" string; isNewWidget and bindViews call equals
        // on it, so a missing value throws.
        widgetType = bundle.getString("type");

        Boolean bolo = AppUtils.isServiceRunning(appContext, HarmonyService.class);

        AppUtils.logBooleanWithContext(appContext, logTag, "HarmonyService started", bolo);

        if (bolo == false) {
            Intent startIntent = new Intent(appContext, HarmonyService.class);
            appContext.startService(startIntent);
        }

        if (isNewWidget()) {
            iconRef = bundle.getString("iconref");
        }

        // bindViews must come first: loadHubIp writes to ipEdit and the test below reads it.
        bindViews();

        loadHubIp();

        // Because | binds tighter than &&, this reads as IP non-empty AND (configured OR new
        // widget), with both sides of | evaluated. Example: an empty IP on a new widget still
        // leads to the find-hub dialog.
        if (!ipEdit.getText().toString().equals("") && AppUtils.isHarmonyConfigured() | isNewWidget()) {
            showHubElements();
        }
        else
        {
            // With no hub to show, the toolbar stays hidden while the user finds or enters the IP.
            fabToolbar.setVisibility(View.GONE);
            showFindHubDialog();
        }

        LocalBroadcastManager.getInstance(appContext)
                .registerReceiver(harmonyReceiver, new IntentFilter("ManageHarmonyActivity"));

    }

    final Boolean isNewWidget() {

        return widgetType.equals("newwidget");
    }

    /**
     * Rebuilds the list from hubData. Example: not a new widget, three visible activities and two
     * others gives [activities header, a1, a2, a3, devices header, o1, o2] and itemCount 3. A new
     * widget shows only the current activity, if any, under its own header. The devices header is
     * added even when there are no other activities.
     */
    private void buildItems() {

        displayItems = new ArrayList();

        if (isNewWidget()) {
            ActivityItem current = hubData.getCurrentActivity();
            if (current != null) {
                // The flag is set on the current-activity object itself before it is listed.
                current.showActivities = true;
            }
            itemCount = current == null ? 0 : 1;
            if (itemCount != 0) {
                displayItems.add(new ActivityItem("titre", "currentactivity"));
                displayItems.add(current);
            }

        } else {
            itemCount = hubData.getVisibleActivities().size();
            if (itemCount > 0) {
                displayItems.add(new ActivityItem("titre", "activities"));
                displayItems.addAll(hubData.getVisibleActivities());
            }
        }

        displayItems.add(new ActivityItem("titre", "devices"));
        displayItems.addAll(hubData.getOtherActivities());

    }

    final void showActivityList() {

        buildItems();

        // The last argument is true only when editing an existing widget rather than creating one.
        activityAdapter = new IconsFoldersAdapter(this, displayItems, R.layout.row_list_hactivitie, defaultTag, !isNewWidget());

        hubList.setAdapter(activityAdapter);

        layoutManager = new LinearLayoutManager(appContext);

        hubList.setLayoutManager(layoutManager);

        hubList.setItemAnimator(new DefaultItemAnimator());


    }

    /**
     * Shows the IP settings panel in place of the list, reloads the saved IP and keeps the toolbar
     * hidden.
     */
    final void showSettings() {

        settingsPanel.setVisibility(View.VISIBLE);
        listPanel.setVisibility(View.GONE);

        fab.setVisibility(View.VISIBLE);

        loadHubIp();
        titleText.setText(R.string.harmonyhubsettings);

        navState = "settings";

        setToolbarVisible(false);

    }

    /**
     * The toolbar is shown only when visible is true AND navState is "home" or "commands", the
     * states setupNavButtons binds buttons for. In any other state it is hidden. toolbarShown still
     * records what was asked for.
     */
    private void setToolbarVisible(Boolean visible) {

        if (visible & (navState.equals("home") | navState.equals("commands"))) {
            setupNavButtons();
            fabToolbar.setVisibility(View.VISIBLE);
        } else {
            fabToolbar.setVisibility(View.GONE);
        }

        toolbarShown = visible;

    }

    /**
     * Only "home" and "commands" rebind the buttons. The commands state hides the edit button, so
     * home makes it visible again; other states leave both buttons as they were.
     */
    private void setupNavButtons() {

        AppUtils.log(logTag, "setFabToolBar nav", navState);

        switch (navState) {
            case "home":
                reloadButton.setImageBitmap(AppUtils.getTintedIcon(appContext, "reload", Color.WHITE));
                reloadButton.setOnClickListener(new HarmonyOptionsClickListener(this));
                editButton.setVisibility(View.VISIBLE);
                editButton.setImageBitmap(AppUtils.getTintedIcon(appContext, "edit", Color.WHITE));
                editButton.setOnClickListener(new RefreshClickListener(this));
                break;
            case "commands":
                reloadButton.setImageBitmap(AppUtils.getTintedIcon(appContext, "addfav", Color.WHITE));
                reloadButton.setOnClickListener(new SelectLogoClickListener(this));
                editButton.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Swaps to the list view. With no saved config it starts connecting instead, yet navState
     * still becomes "home", so back then closes the activity. New widgets never get the toolbar
     * here.
     */
    private void showHubElements() {

        AppUtils.log(logTag, "showHubElements", "showHubElements");

        settingsPanel.setVisibility(View.GONE);
        fab.setVisibility(View.GONE);
        iconGrid.setVisibility(View.GONE);
        hubList.setVisibility(View.VISIBLE);

        hubData = AppUtils.getHarmonyConfig();

        if (hubData != null) {
            listPanel.setVisibility(View.VISIBLE);
            showActivityList();
        } else {
            startHubConnect();
        }

        // R.id.titre is the same view already held in titleText.
        TextView titre = (TextView) findViewById(R.id.titre);
        titre.setText(R.string.selectactivityordevice);

        navState = "home";

        setToolbarVisible(!isNewWidget());

    }

    /**
     * Builds the grid items: function icons first, then for activities either all activity icons
     * (new widget) or the off and activity icons, then favourites. Example: an activity on an
     * existing widget with 10 functions and 2 favourites gives 10 + 2 + 2 = 14 items.
     */
    private void loadIconList() {

        iconItems = iconSource.getFunctionIconList();

        AppUtils.logInt(logTag, "setIconList size", iconItems.size());

        if (iconSource.isActivity()) {
            if (isNewWidget()) {
                iconItems.addAll(iconSource.getActivityIconList());
            } else {
                iconItems.add(iconSource.getOffIcon());
                iconItems.add(iconSource.getActivityIcon());
            }
        }

        iconItems.addAll(iconSource.getFavsIconList());

        AppUtils.logInt(logTag, "setIconList2 size", iconItems.size());

    }

    private void showIconGrid() {

        loadIconList();

        AppUtils.logInt(logTag, "setIconesGridView size", iconSource.getFunctions().size());

        // Each cell is a sixth of the screen width, e.g. 1080 / 6 = 180, to fit the six columns
        // set next.
        iconAdapter = new TouchIconGridAdapter(this,
                R.layout.row_grid_itemicon_onphone,
                iconItems,
                this,
                false,
                AppUtils.getScreenWidth(appContext) / 6.0F, false
        );
        iconGrid.setNumColumns(6);

        iconGrid.setAdapter(iconAdapter);

        iconGrid.setOnItemClickListener(new HubItemClickListener(this));
        iconGrid.setOnItemLongClickListener(new HubItemLongClickListener(this));

    }

    /**
     * Fills the editor from channel; every "channelfav" in the command is removed, so
     * "channelfav12" shows "12". The toolbar stays hidden while the editor is open.
     */
    final void showOneChannelEditor() {

        AppUtils.log(logTag, "oneChannel", "oneChannel");

        titleText.setText(R.string.editfav);

        oneChannelName.setText(channel.getLabel());

        String cmd = channel.getCommand().replace("channelfav","");
        oneChannelEdit.setText(cmd);

        oneChannelImage.setImageBitmap(channel.getIcon(appContext, Color.BLACK));

        oneChannelPanel.setVisibility(View.VISIBLE);

        navState = "onechannel";

        setToolbarVisible(false);

    }

    /**
     * Returns to the command grid; the toolbar comes back only when iconSource has all numbered
     * functions.
     */
    final void hideOneChannelEditor() {

        oneChannelPanel.setVisibility(View.GONE);

        navState = "commands";

        setToolbarVisible(iconSource.hasAllNumberedFunctions());

    }

    /**
     * Rebuilds the grid from iconSource and hides the list and the editor; the title differs for
     * new widgets and existing ones.
     */
    final void showIcons() {

        AppUtils.log(logTag, "showIcones", "showIcones");

        showIconGrid();

        AppUtils.log(logTag, "showIcones2", "showIcones");

        iconGrid.setVisibility(View.VISIBLE);

        oneChannelPanel.setVisibility(View.GONE);

        hubList.setVisibility(View.GONE);

        if (isNewWidget()) {
            titleText.setText(R.string.selectcommand);
        } else {
            titleText.setText(R.string.sendcommand);
        }

        navState = "commands";

        AppUtils.logBoolean(logTag, "showIcones haschannels()", iconSource.hasAllNumberedFunctions());

        // In the commands state a shown toolbar carries the "addfav" button.
        setToolbarVisible(iconSource.hasAllNumberedFunctions());

    }

    /**
     * A null settings object leaves the IP field as it was; otherwise only its "ip" entry is read.
     */
    private void loadHubIp() {

        connectionInfo = AppUtils.getHarmonySettings();

        if (connectionInfo != null) {
            ipEdit.setText(connectionInfo.getString("ip"));
        }
    }

    public void bindViews() {

        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new ReloadClickListener2(this));
        fabToolbar = (FABToolbarLayout) findViewById(R.id.fabtoolbar);

        // New widgets start without the fab; showSettings can make it visible again.
        if (widgetType.equals("newwidget")) {
            fab.setVisibility(View.GONE);
        }

        titleText = (TextView) findViewById(R.id.titre);

        settingsPanel = (LinearLayout) findViewById(R.id.settings);
        connectingPanel = (RelativeLayout) findViewById(R.id.connecting);
        listPanel = (RelativeLayout) findViewById(R.id.listes);

        iconGrid = (GridView) findViewById(R.id.gridView);

        hubList = (RecyclerView) findViewById(R.id.recyclerView);

        ImageView image = (ImageView) findViewById(R.id.imageconnecting);
        image.setImageBitmap(AppUtils.loadBitmap(appContext, "harmony_hub"));
        ImageView lineIcon = (ImageView) findViewById(R.id.lineicon);
        lineIcon.setImageBitmap(AppUtils.loadBitmap(appContext, "harmonyhub"));

        ImageView findIp = (ImageView) findViewById(R.id.findip);
        findIp.setImageBitmap(AppUtils.loadBitmap(appContext, "find"));
        findIp.setOnClickListener(new RetryClickListener(this));

        ipEdit = (EditText) findViewById(R.id.et1);
        ipEdit.setOnFocusChangeListener(new IpFocusChangeListener(this));

        wifiText = (TextView) findViewById(R.id.et2);
        wifiText.setText(AppUtils.getWifiName());

        reloadButton = (ImageView) findViewById(R.id.reload);
        editButton = (ImageView) findViewById(R.id.edit);

        oneChannelPanel = (RelativeLayout) findViewById(R.id.onechannel);
        // The single-channel editor starts hidden; showOneChannelEditor reveals it.
        oneChannelPanel.setVisibility(View.GONE);

        oneChannelImage = (ImageView) findViewById(R.id.onechannelimage);
        oneChannelEdit = (EditText) findViewById(R.id.onechanneledittext);
        oneChannelName = (EditText) findViewById(R.id.onechannelt);

        ImageView okButton = (ImageView) findViewById(R.id.onechannelok);
        okButton.setImageBitmap(AppUtils.loadBitmap(appContext,"check"));
        okButton.setOnClickListener(new SaveClickListener(this));
        ImageView deleteButton = (ImageView) findViewById(R.id.onechanneldelete);
        deleteButton.setImageBitmap(AppUtils.loadBitmap(appContext,"delete"));
        deleteButton.setOnClickListener(new HarmonySaveClickListener(this));


    }

    /**
     * Checks in order: a non-empty Wi-Fi network name, then a valid IP; either failure shows a
     * toast and stops. Otherwise it saves the IP and network name with two empty fields and starts
     * connecting.
     */
    final void connectEnteredIp() {

        String wifiname = AppUtils.getWifiName();

        if (wifiname.equals("")) {
            AppUtils.showToast(appContext, R.string.notconnectedwifi);
            return;
        }

        if (!AppUtils.isValidIp(ipEdit.getText().toString())) {
            AppUtils.showToast(appContext, R.string.notvalidip);
            return;
        }

        AppUtils.saveHarmonySettings(ipEdit.getText().toString(), wifiname, "", "");

        startConnectAfterIp();
    }

    /**
     * Sets connecting, shows a cancellable HUD and the connecting panel, then posts
     * StartHarmonyRunnable 200 ms later on this thread's looper. startConnectAfterIp does the same
     * with StartOrConnectRunnable.
     */
    final void startHubConnect() {

        connecting = true;

        progressHud = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(appContext.getString(R.string.pleasewait))
                .setDetailsLabel(appContext.getString(R.string.connectingtohub))
                .setCancellable(true)
                .setAnimationSpeed(1)
                .setDimAmount(0.5f)
                .show();

        connectingPanel.setVisibility(View.VISIBLE);

        Handler handler = new Handler();
        handler.postDelayed(new StartHarmonyRunnable(this), 200);

    }

    private void startConnectAfterIp() {

        connecting = true;

        progressHud = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(appContext.getString(R.string.pleasewait))
                .setDetailsLabel(appContext.getString(R.string.connectingtohub))
                .setCancellable(true)
                .setAnimationSpeed(1)
                .setDimAmount(0.5f)
                .show();

        connectingPanel.setVisibility(View.VISIBLE);

        Handler handler = new Handler();
        handler.postDelayed(new StartOrConnectRunnable(this), 200);

    }

    /**
     * Dismisses progressHud, so a start method must have created it first. It clears the
     * connecting state, reshows the hub list and saves the "harmonyhubconneted" flag under that
     * exact spelling.
     */
    final void onHubConnected() {

        AppUtils.log(logTag, "onConnected", "onConnected");

        progressHud.dismiss();
        connectingPanel.setVisibility(View.GONE);

        connecting = false;

        fab.setVisibility(View.GONE);

        showHubElements();

        AppUtils.writeBoolean("harmonyhubconneted", true);

    }

    /**
     * Leaves navState and every panel but the connecting panel unchanged; only a toast reports the
     * failure.
     */
    final void onHubError() {

        AppUtils.log(logTag, "onError", "onError");

        progressHud.dismiss();
        connectingPanel.setVisibility(View.GONE);

        connecting = false;

        AppUtils.showErrorToast(appContext, R.string.hubconnectionerror);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AppUtils.logIntWithContext(appContext, logTag, "KEYCODE", keyCode);
        AppUtils.logWithContext(appContext, logTag, "nav", navState);

        boolean isHandled = true;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (fabToolbar.isToolbar()) {
                    fabToolbar.hide();
                    return isHandled;

                } else {
                    switch (navState) {
                        case "commands":
                            showHubElements();
                            break;
                        case "onechannel":
                            hideOneChannelEditor();
                            break;
                        case "settings":
                            if (AppUtils.isHarmonyConfigured()) {
                                showHubElements();
                            } else {
                                finish();
                            }
                            break;
                        case "home":
                            finish();
                            break;
                    }
                }
                return isHandled;

        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the finding HUD and posts LoadActivityRunnable 300 ms later; unlike the connect
     * methods it does not show the connecting panel.
     */
    final void startIpSearch() {

        AppUtils.log(logTag, "findHarmonyIp", "findHarmonyIp");

        progressHud = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(appContext.getString(R.string.pleasewait))
                .setDetailsLabel(appContext.getString(R.string.findingharmonyhub))
                .setCancellable(true)
                .setAnimationSpeed(1)
                .setDimAmount(0.5f)
                .show();

        Handler handler = new Handler();

        handler.postDelayed(new LoadActivityRunnable(this), 300);

    }

    /**
     * Yes uses ResetPanelClickListener and enterip uses ShowPanelClickListener; the dialog is kept
     * in findDialog.
     */
    private void showFindHubDialog()
    {
        findDialog = new MaterialDialog(activity)
                .setTitle(R.string.findingharmonyhub)
                .setMessage(R.string.findingharmonyhubiptip)
                .setPositiveButton(R.string.yes, new ResetPanelClickListener(this))
                .setNegativeButton(R.string.enterip, new ShowPanelClickListener(this));

        findDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.log(logTag, "onResume", "onResume");

    }

    @Override
    public void onPause() {
        super.onPause();
        AppUtils.log(logTag, "onPause", "onPause");

    }

    @Override
    public void onStop() {
        super.onStop();
        AppUtils.log(logTag, "onStop", "onStop");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the registration in onCreate, made on the same application context.
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(harmonyReceiver);

        AppUtils.log(logTag, "onDestroy", "onDestroy");

    }
}
