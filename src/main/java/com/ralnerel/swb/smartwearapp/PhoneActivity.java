/*
 * Hosts the phone-side settings screen: a toolbar, a navigation drawer and one content area whose
 * fragment showFragment swaps by name. The current fragment name is kept in a static field, which
 * is also passed as the message target when icon clicks, background updates and back-key presses
 * are forwarded through AppUtils. Persistent state is read and written through AppUtils preference
 * helpers, and the lifecycle methods check flags such as wizardasbeendone, firstlaunchdone and
 * onGoingSOS to decide which first-run steps and dialogs to show. onCreate builds the UI and
 * registers a local receiver and a signal-strength listener, which onDestroy removes, while
 * onResume asks the remote side for its app list. An SOS flow sets the stored onGoingSOS flag,
 * swaps the menu icon, tracks location and polls stored sent and error flags through delayed
 * handler callbacks.
 */
package com.ralnerel.swb.smartwearapp;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnerel.swb.link.items.AppItem;
import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.SosItem;

import heinrichreimersoftware.material_drawer.DrawerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the smartlocation interface so that this activity itself can be passed into the
 * location chain in startLocation and stopLocation, and receive updates in a(Location).
 */
public class PhoneActivity extends android.support.v7.app.AppCompatActivity
        implements
        io.nlopez.smartlocation.d {

    /**
     * logTag is used only for the Log.e call in updateCloudIcon, while tagName labels every
     * AppUtils logging call.
     */
    static String logTag = "PhoneActivity";
    static String tagName = "PhoneActivity";
    /**
     * These static fields are assigned at the start of onCreate, and the static helpers
     * setClickedIcon, updateBackground and resetState's callers rely on them being set, so calling
     * those helpers before any PhoneActivity is created hits null contexts.
     */
    public static Context appContext, activityContext;
    public static Application application;

    private DrawerLayout drawerLayout;
    static Toolbar toolbar;
    private String[] drawerItemTitles;

    private android.support.v7.app.ActionBarDrawerToggle drawerToggle;

    Boolean darkMode = AppUtils.defaultDarkMode;
    /**
     * Gates the first-launch path: checkFirstLaunch opens FirstLaunch for an empty remote list
     * only while this is true, and completeWizard and onResume call checkFirstLaunch only while it
     * is true.
     */
    Boolean showFirstLaunch = true;

    Boolean flagP = true;

    static int spareIntE = 0;
    static int spareIntF = 0;

    /**
     * Updated by every showFragment call and read by onKeyDown to choose the back-key behaviour;
     * it is also passed as the target name when setClickedIcon and updateBackground forward
     * messages.
     */
    static String currentFragmentName = "SetPieFragment";
    /**
     * The fragment shown before the current one; "goback" shows it again.
     */
    static String previousFragment = "SetPieFragment";
    /**
     * Holds the last music player fragment so that showFragment can remove it before creating a
     * fresh one for either the on or the off variant.
     */
    Fragment musicPlayerFragment;

    /**
     * Index into drawerItemTitles that showFragment uses for the toolbar title; it is applied only
     * while it is below the array length.
     */
    int currentDrawerItem;

    private com.anysoftkeyboard.a.a.d keyboardHelper = new com.anysoftkeyboard.a.a.d();

    /**
     * Raw list that receives the resolved name on every showFragment call, including reloads of
     * the same fragment, so repeated reloads add duplicates.
     */
    List fragmentHistory= new ArrayList();

    /**
     * Static slot that setClickedIcon fills just before it notifies the current fragment, so a
     * fragment reacting to "clickicon" reads the icon from here.
     */
    public static ItemIcon clickedIcon;

    MenuItem actionButtonItem;
    MenuItem cloudItem;

    SignalStrengthListener phoneStateListener;

    Boolean feedbackPending = false;

    Boolean launchInProgress = false;

    MaterialDialog dialog;

    String activityName = "PhoneActivity";
    static String  unusedString;
    int spareIndex = 0;

    Boolean receiverRegistered = false;

    /**
     * Registered in onCreate for the "PhoneActivity" intent filter and unregistered in onDestroy;
     * receiverRegistered prevents a second registration within one instance.
     */
    private BroadcastReceiver dataReceiver = new MessageReceiver4(this);

    String deviceTypeValue = "0";

    int pendingCount;
    String pendingText;

    Boolean sosStarted = false;
    Boolean sendLocationToSettings = false;

    com.google.android.gms.common.api.GoogleApiClient googleApiClient;
    Boolean locationActive = false;

    /**
     * Reset to 0 each time sendSOSMessage sends a new SOS.
     */
    int sosRetryCount = 0;

    /**
     * Loaded in sendSOSMessage before the send, because checkSOSSent reads its update settings
     * once the sent flag becomes true.
     */
    SosItem sosItem;

    /**
     * Set once either SOS dialog is shown, so onResume does not stack a second ongoing-SOS dialog
     * on top of one already opened.
     */
    Boolean sosDialogShown = false;


    /**
     * NewApi is suppressed because setStatusBarColor needs API 21, and the call is guarded only by
     * the stored buildversion value being above 20.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate (Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        io.a.a.a.f.a(this, new com.c.a.h());

        appContext = getBaseContext();
        activityContext = this;
        application = getApplication();
        MyApp.setCurrentActivity(this);

        AppUtils.putString(appContext, "devicetype", "0");

        // Reads the build version from preferences rather than from the platform; with nothing
        // stored, the default 17 skips the status bar colouring.
        int bv = AppUtils.getInt(appContext, "buildversion", 17);

        if (bv > 20) {

            AppUtils.logInt(appContext, tagName, "buildversion", bv);

            Window window = this.getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS );
            window.setStatusBarColor(this.getResources().getColor(R.color.braundark));

            AppUtils.logInt(appContext, tagName, "buildversion2", bv);
        }

        // The layout must be set before any findViewById call below, otherwise each lookup returns
        // null.
        setContentView(R.layout.phone_layout);

        View view = findViewById(R.id.fragment_content);
        // The layout listener goes on the fragment container right after inflation, so it is in
        // place before the first fragment is attached.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));

        // On the very first run this marks the wizard done and may start the first-launch check
        // before the rest of the UI exists.
        if (!AppUtils.getBoolean(appContext, "wizardasbeendone", false)) {
            completeWizard();
        }

        // store the smaller side of the screen once
        if (AppUtils.getInt(appContext, "widthdisplay", 0) == 0) {

            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();

            display.getSize(size);
            int widthd = size.x;
            int heightd = size.y;

            // Example: a portrait 1080x1920 display stores 1080, and a landscape 1920x1080 display
            // also stores 1080, so the stored value does not depend on orientation.
            if (heightd < widthd) {
                widthd = heightd;
            }

            AppUtils.putInt(appContext, "widthdisplay", widthd);
        }

        // finish() only schedules the close, so the remaining setup in this method still runs when
        // the startup check fails.
        Boolean isNotFirstTime = AppUtils.checkStartup(appContext);

        if (!isNotFirstTime) {
            finish();
        }

        phoneStateListener = new SignalStrengthListener(this);

        TelephonyManager mTelephonyManager = (TelephonyManager)
                getSystemService(Context.TELEPHONY_SERVICE);

        // Signal-strength callbacks go to SignalStrengthListener until onDestroy passes
        // LISTEN_NONE for the same listener.
        mTelephonyManager.listen(phoneStateListener,
                PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);

        // The toolbar is kept in a static field so that the static setTitleRes can change the
        // title without an activity reference.
        toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);

        // Indexes 1 to 8 of this array are used below for drawer entries and titles, so the
        // resource needs at least nine entries or the lookups throw
        // ArrayIndexOutOfBoundsException.
        drawerItemTitles = getResources().getStringArray(R.array.navigation_drawer_items_array);

        toolbar.setOnMenuItemClickListener(new NoOpMenuItemListener(this));

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        DrawerView drawerView = (DrawerView) findViewById(R.id.drawer);

        ImageView heading = (ImageView) drawerView.findViewById(R.id.mdAvatarProfile);
        heading.setImageBitmap(AppUtils.getBitmap(appContext, "logowithtext"));
        heading.setOnClickListener(new PieFragmentClickListener(this));

        TextView myTextView = (TextView) drawerView.findViewById(R.id.titre);
        myTextView.setOnClickListener(new SetPieClickListener(this));

        drawerLayout.setStatusBarBackgroundColor(getResources().getColor(R.color.braun));

        // Round watches get the pie drawable with SetPieDrawerListener, and other devices get the
        // square drawable with SetPieMenuListener; both entries use title index 1.
        if (AppUtils.isRoundDevice(appContext)) {

            drawerView.a(new heinrichreimersoftware.material_drawer.a.b()
                    .a(getResources().getDrawable(R.drawable.pie))
                    .a(drawerItemTitles[1])
                    .a(new SetPieDrawerListener(this)));
        }
        else {

            drawerView.a(new heinrichreimersoftware.material_drawer.a.b()
                    .a(getResources().getDrawable(R.drawable.piesquare))
                    .a(drawerItemTitles[1])
                    .a(new SetPieMenuListener(this)));
        }

        drawerView.a();

        drawerView.a(new heinrichreimersoftware.material_drawer.a.b()
                .a(getResources().getDrawable(R.drawable.widgetgroup))
                .a(drawerItemTitles[2])
                .a(new WidgetGroupsDrawerListener(this)));

        drawerView.a();

        drawerView.a(new heinrichreimersoftware.material_drawer.a.b()
                .a(getResources().getDrawable(R.drawable.setswipedist))
                .a(drawerItemTitles[3])
                .a(new SwipeAreaDrawerListener(this)));

        drawerView.a();

        drawerView.a(new heinrichreimersoftware.material_drawer.a.b()
                .a(getResources().getDrawable(R.drawable.smartgroup))
                .a(drawerItemTitles[4])
                .a(new SmartGroupDrawerListener(this)));

        drawerView.a();

        drawerView.a(new heinrichreimersoftware.material_drawer.a.b()
                .a(getResources().getDrawable(R.drawable.apps))
                .a(drawerItemTitles[5])
                .a(new AppGridDrawerListener(this)));

        drawerView.a();

        drawerView.a(new heinrichreimersoftware.material_drawer.a.b()
                .a(getResources().getDrawable(R.drawable.webpage))
                .a(drawerItemTitles[6])
                .a(new WebPagesDrawerListener(this)));

        drawerView.a();

        drawerView.a(new heinrichreimersoftware.material_drawer.a.b()
                .a(getResources().getDrawable(R.drawable.notifications))
                .a(drawerItemTitles[7])
                .a(new NotificationsDrawerListener(this)));

        drawerView.a();

        drawerView.a(new heinrichreimersoftware.material_drawer.a.b()
                .a(getResources().getDrawable(R.drawable.settings))
                .a(drawerItemTitles[8])
                .a(new SettingsDrawerListener(this)));

        drawerView.a();

        // currentDrawerItem is still 0 during this call, so showFragment first sets the title to
        // drawerItemTitles[0], and the next two lines then switch it to index 1.
        showFragment("SetPieFragment");
        currentDrawerItem = 1;
        toolbar.setTitle(drawerItemTitles[1]);

        pendingCount = 0 ;
        AppUtils.putString(appContext, "devicetype", "0");

        // Must follow setSupportActionBar, because setupDrawer calls getSupportActionBar and would
        // otherwise get null.
        setupDrawer();

        // An empty stored app list under the watch prefix triggers a rebuild of the local app list
        // data.
        String all = AppUtils.getString(appContext, AppUtils.getWatchPrefix(appContext) + "AllApp", "");

        if (all.equals("")) {
            AppUtils.updateAppListData(appContext);
        }

        boolean wizardasbeendone =  AppUtils.getBoolean(appContext, "wizardasbeendone", false);

        boolean updatenecessary = !(AppUtils.getBoolean(appContext, "updateRemoteAllAppDataDone", false));

        if (updatenecessary & wizardasbeendone) {
        }

        // receiverRegistered starts false for each instance, so the first onCreate of an instance
        // registers the receiver for the "PhoneActivity" action.
        if (!receiverRegistered) {

            AppUtils.logString(appContext, tagName, "DataLayerListenerService", "registerReceiver");

            android.support.v4.content.LocalBroadcastManager.getInstance(appContext).registerReceiver(dataReceiver, new IntentFilter("PhoneActivity"));
            receiverRegistered = true;
        }
        else {
            AppUtils.logString(appContext, tagName, "DataLayerListenerService", "already registerReceiver");
        }

        if (feedbackPending) {
            showFeedbackPrompt();
        }

        // Post-first-launch initialisation runs only once the stored firstlaunchdone flag reads
        // true; otherwise nothing extra happens here.
        if (!(AppUtils.readBoolean(appContext, "firstlaunchdone", false))) {
        }
        else {
            AppUtils.initAfterFirstLaunch(appContext);
        }

        AppUtils.initApp(appContext);
    }

    /**
     * Runs when first launch is not yet done and no launch is in progress, or unconditionally when
     * forcestart is true. It then checks that every remote app has a stored bitmap and records
     * completion only when none are missing.
     */
    void checkFirstLaunch(Boolean forcestart) {

        AppUtils.logBoolean(appContext, tagName, "firstlaunch force", forcestart);

        // The non-short-circuit & and | evaluate every operand, and a true forcestart makes the
        // whole condition true whatever the two flags hold.
        if ((!AppUtils.getBoolean(this,"firstlaunchdone", false) & !launchInProgress) | forcestart) {

            List<AppItem> remoteAppList;

            remoteAppList = AppUtils.getRemoteAppList(appContext);

            AppUtils.logInt(appContext, tagName, "remoteapplist.size()", remoteAppList.size());

            // An empty remote list means there is nothing to check yet, so the FirstLaunch screen
            // opens (while showFirstLaunch is true) and firstlaunchdone stays false.
            if (remoteAppList.size() == 0) {

                if (showFirstLaunch) {

                    AppUtils.launchActivity(appContext, FirstLaunch.class);
                }
            }
            else {

                boolean proceed = true;


                // The loop does not stop at the first gap, so every app whose "<activity>Bitmap"
                // entry is empty gets its own request in one pass.
                for (AppItem appItem : remoteAppList) {
                    String activity = appItem.getActivity();

                    String bitmap = AppUtils.getString(appContext, activity + "Bitmap", "");
                    if (bitmap.equals("")) {
                        String refS = "RequestAppBitmap/";
                        // Example: package "com.x.y" with activity "Main" produces the message
                        // "RequestAppBitmap/com.x.y:Main".
                        refS = refS + appItem.getPkg() + ":" + appItem.getActivity() ;
                        AppUtils.sendRemoteMessage(appContext, refS);
                        proceed = false;
                    }
                }

                // With any bitmap missing, firstlaunchdone stays false, so the next call repeats
                // the check once the requested bitmaps have been stored.
                if (!proceed) {
                    AppUtils.launchActivity(appContext, FirstLaunch.class);
                    showHomeDialog();
                }
                else {
                    AppUtils.putBoolean(appContext, "firstlaunchdone", true);
                }
            }
        }
    }

    /**
     * Creates the drawer toggle bound to the toolbar and enables the home button so that the
     * toggle icon appears; onPostCreate and onConfigurationChanged depend on drawerToggle being
     * set here.
     */
    private void setupDrawer() {

        drawerToggle = new DrawerToggle(this, this, drawerLayout, toolbar,
                R.string.drawer_open,
                R.string.drawer_close);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        drawerLayout.setDrawerListener(drawerToggle);
    }

    /**
     * Re-shows the current fragment as a fresh instance; because showFragment records the old name
     * first, previousFragment ends up equal to the current name.
     */
    final void reloadFragment() {
        String fn = currentFragmentName;
        showFragment(fn);
    }

    /**
     * Reloads only when the given name matches the showing fragment, so a refresh request for a
     * fragment that is not on screen is ignored.
     */
    void refreshFragment(String fn) {
        AppUtils.logString(appContext, tagName, "refreshFragment name", fn);
        AppUtils.logString(appContext, tagName, "refreshFragment fragmentname", currentFragmentName);
        if (currentFragmentName.equals(fn)) {
            showFragment(currentFragmentName);
        }
    }

    /**
     * Records the outgoing name as previousFragment, sets the new name, builds a new fragment
     * instance for it and replaces the content area. An unknown name falls back to the pie
     * settings fragment and rewrites the current name to "SetPieFragment".
     */
    final void showFragment(String name) {

        Fragment fragment = null;

        android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();

        previousFragment = currentFragmentName;
        currentFragmentName = name;

        switch (name) {

            case "SetPieFragment":
                fragment = new PieSettingsFragment();
                break;

            // The on and off variants share one fragment class and differ only in the stored
            // musicplayertype value and the title; the old instance is removed first so that only
            // one is attached.
            case "SetMusicPlayerFragment":

                AppUtils.putString(appContext, "musicplayertype", "on");

                AppUtils.logBoolean(appContext, tagName, "MusicPlayerFragment == null", (musicPlayerFragment == null));

                if (musicPlayerFragment != null)
                {
                    fragmentManager.beginTransaction().remove(musicPlayerFragment).commit();
                }
                musicPlayerFragment = new SetMusicPlayerFragment();
                fragment = musicPlayerFragment;

                toolbar.setTitle(R.string.musiccontrolon);

                break;

            case "SetMusicPlayerFragmentOff":

                AppUtils.putString(appContext, "musicplayertype", "off");

                AppUtils.logBoolean(appContext, tagName, "MusicPlayerFragment == null", (musicPlayerFragment == null));

                if (musicPlayerFragment != null)
                {
                    fragmentManager.beginTransaction().remove(musicPlayerFragment).commit();
                }
                musicPlayerFragment = new SetMusicPlayerFragment();
                fragment = musicPlayerFragment;

                toolbar.setTitle(R.string.musiccontroloff);

                break;

            case "SetSwipeAreaFragment":
                fragment = new SetPieFragment();
                break;

            case "SetAppGridFragment":
                fragment = new SetSwipeAreaFragment();
                break;

            case "SetWidgetGroupsFragment":
                fragment = new WidgetPresetsFragment();
                break;

            case "SetWebPagesFragment":
                fragment = new WidgetGroupsFragment();
                break;

            case "notifications":
                fragment = ListFragment.newInstance("notifications");
                break;

            case "settings":
                fragment = ListFragment.newInstance("settings");
                break;

            case "SetSmartGroupFragment":
                fragment = new SmartGroupFragment();

                toolbar.setTitle(R.string.setsmartgroup);

                break;

            case "SelectSmartGroupFragment":
                fragment = new SelectSmartGroupFragment();

                toolbar.setTitle(R.string.selectsmartgroup);

                break;

            case "SetWidgetsFragment":
                fragment = new SetWidgetsFragment();

                toolbar.setTitle(R.string.widgetgrouptitle);

                break;

            case "SetWebPageFragment":
                fragment = new SetWebPageFragment();

                toolbar.setTitle(R.string.setwebview);

                break;

            default:
                fragment = new PieSettingsFragment();
                currentFragmentName = "SetPieFragment";
                break;
        }

        // The resolved name is appended, so for an unknown name the list receives
        // "SetPieFragment".
        fragmentHistory.add(currentFragmentName);

        if (fragment != null) {

            // commitAllowingStateLoss lets the swap go through even after the activity state has
            // been saved, at the cost of the transaction not being restored if the state is
            // recreated.
            fragmentManager.beginTransaction()
                           .replace(R.id.fragment_content, fragment)
                           .commitAllowingStateLoss();

            // Any title set inside a case above is overwritten here whenever currentDrawerItem is
            // a valid index into drawerItemTitles.
            if (currentDrawerItem < drawerItemTitles.length) {
                    toolbar.setTitle(drawerItemTitles[currentDrawerItem]);
            }

            drawerLayout.closeDrawers();   // close drawer

        } else {
            Log.e("MainActivity", "Error in creating fragment");
        }

    }

    /**
     * Uses the static toolbar, so it only works after an onCreate has assigned it.
     */
    public static void setTitleRes (int resourceId) {

        toolbar.setTitle(resourceId);
    }


    /**
     * Stores the icon statically and then sends "clickicon" to whichever fragment name is current,
     * leaving that fragment to read clickedIcon.
     */
    public static void setClickedIcon (ItemIcon itemIcon) {

        AppUtils.logString(appContext, tagName, "clickIcon", itemIcon.getRef());

        clickedIcon = itemIcon;

        AppUtils.sendLocalMessage(appContext, currentFragmentName, "Message", "clickicon");

    }

    /**
     * Forwards the filename as the "filename" extra of an "updatebackground" message addressed to
     * the current fragment name.
     */
    public static void updateBackground (String filename) {

        AppUtils.logString(appContext, tagName, "UpdateBackground", filename);

        AppUtils.sendLocalMessageWithExtra(appContext, currentFragmentName, "Message", "updatebackground", "filename", filename);
    }

    /**
     * Syncing after onCreate has finished lets the toggle match the drawer's restored open or
     * closed state.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {

        super.onPostCreate(savedInstanceState);

        if (drawerToggle != null) {
            drawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        if (drawerToggle != null) {
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    /**
     * An open drawer is closed first, and only a closed drawer lets back fall through to the
     * default handling; this applies only once drawerToggle exists.
     */
    @Override
    public void onBackPressed() {

        if (drawerToggle != null) {
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawers();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Adds two items that are shown as actions when there is room. Their icons come from the
     * stored isconnected flag (cloud on or off) and the onGoingSOS flag (SOS or find-my-watch).
     */
    @Override public boolean onCreateOptionsMenu(Menu menu) {

        actionButtonItem = menu.add("Action Button");
        android.support.v4.view.MenuItemCompat.setShowAsAction(actionButtonItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
        actionButtonItem.setOnMenuItemClickListener(new FindMyPhoneMenuListener(this));

        cloudItem =  menu.add("Cloud");
        cloudItem.setOnMenuItemClickListener(new SosMenuListener(this));
        android.support.v4.view.MenuItemCompat.setShowAsAction(cloudItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);

        Boolean connected = AppUtils.getBoolean(appContext, "isconnected", false);

        if (connected) {
            cloudItem.setIcon(R.drawable.cloudon_white);

        }
        else {
            cloudItem.setIcon(R.drawable.cloudoff_white);
        }

        Boolean isSos = AppUtils.readBoolean(appContext, "onGoingSOS", false);

        if (isSos) {
            actionButtonItem.setIcon(R.drawable.sos);
        }
        else {
            actionButtonItem.setIcon(R.drawable.findmywatch);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Toast.makeText(this, "Selected Item: " + item.getTitle(), Toast.LENGTH_SHORT).show();

        // The item title is the only thing tested, so the "Action Button" item toggles the remote
        // dark state by sending "undark" when remotedeviceisdark is true and "dark" otherwise.
        if (item.getTitle().equals("Action Button")) {

            Boolean darkstate = AppUtils.getBoolean(appContext, "remotedeviceisdark", false);

            if (darkstate) { executeTask("undark"); }
            else {executeTask("dark"); }
        }

        return true;
    }

    public static void resetState () {

        AppUtils.refreshData();
        AppUtils.resetCache();
    }

    final void setHarmonySettings () {

        AppUtils.logString(appContext, tagName, "test", "test");

        AppUtils.saveSettings(MyApp.appContext, R.string.settingspath, R.string.harmonysettings,"harmonysettings", "");
    }

    /**
     * cloudItem stays null until the options menu has been created; the resulting
     * NullPointerException is caught and logged instead of crashing.
     */
    final void updateCloudIcon() {

        try {
            Boolean connected = AppUtils.getBoolean(appContext, "isconnected", false);

            if (connected) {
                cloudItem.setIcon(R.drawable.cloudon_white);
            } else {
                cloudItem.setIcon(R.drawable.cloudoff_white);
            }
        }
        catch (NullPointerException e) {
                Log.e(logTag, "error info", e);
        }
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onStart() {

        super.onStart();
        AppUtils.logString(appContext, tagName, "phoneactivity", "onStart");
    }

    /**
     * Shows a pending SOS dialog, requests either the full app list (when none is stored under the
     * remote prefix) or only updates, and then walks through the first-run steps: wizard,
     * first-launch check, disclaimer, cloud icon, and finally the home dialog and data refreshes
     * once firstlaunchdone is true.
     */
    @Override
    public void onResume() {

        super.onResume();

        showOngoingSosDialog();

        AppUtils.checkConnection(appContext);

        String all = AppUtils.getString(appContext, AppUtils.getRemotePrefix(appContext) + "AllApp", "");

        if (all.equals("")) {
            AppUtils.sendRemoteMessage(appContext, "RequestApps");
        }
        else {
            AppUtils.sendRemoteMessage(appContext, "getupdatedapps");
        }

        // The flag defaults to true, so with nothing stored the app list data is rebuilt on every
        // resume.
        Boolean mustBeUpdated = AppUtils.readBoolean(appContext, "applistmustbeupdated", true);

        if (mustBeUpdated) {
            AppUtils.logString(appContext, tagName, "applistmustbeupdated", "updateAppListData");
            AppUtils.updateAppListData(appContext);
        }

        AppUtils.logString(appContext, tagName, "phoneactivity", "onResume0");

        boolean wizardasbeendone =  AppUtils.getBoolean(appContext, "wizardasbeendone", false);
        boolean wizardrunning =  AppUtils.getBoolean(appContext, "wizardrunning", false);

        // Skipped while wizardrunning is true, so a wizard already in progress is not completed
        // from here.
        if (!wizardasbeendone & !wizardrunning) {
            completeWizard();
        }

        boolean updatenecessary = !(AppUtils.getBoolean(appContext, "updateRemoteAllAppDataDone", false));

        if ((AppUtils.getBoolean(appContext, "wizardasbeendone", false)) & updatenecessary & showFirstLaunch) {
            checkFirstLaunch(false);
        }

        if (AppUtils.getBoolean(appContext, "wizardasbeendone", false) & AppUtils.getBoolean(this, "firstlaunchdone", false)) {
            showDisclaimer();
         }

        if (cloudItem != null) {
            updateCloudIcon();
        }

        if (AppUtils.getBoolean(this, "firstlaunchdone", false)) {

            showHomeDialog();

            AppUtils.refreshHistory(appContext);
            AppUtils.refreshWidgets(appContext);

            AppUtils.refreshData();
        }
    }

    /**
     * Asks the user once to pick a home launcher, and only when NonApplicationHistory is non-empty
     * and no LauncherHomePkg is stored. isHomeSetlaunched is written before the dialog opens, so
     * the prompt never returns even if the dialog is dismissed.
     */
    final void showHomeDialog() {

        String all = AppUtils.getString(appContext, "NonApplicationHistory", "");

        if (!all.equals("")) {

            String launcher = AppUtils.getGlobalString("LauncherHomePkg","");

            AppUtils.logString(appContext, tagName, "launcher", launcher);

            if (launcher.equals("")) {

                Boolean isHomeSet = AppUtils.readBoolean(appContext, "isHomeSetlaunched", false);

                if (!isHomeSet) {

                    AppUtils.putBoolean(appContext, "isHomeSetlaunched", true);

                    dialog = new MaterialDialog(activityContext)

                            .setTitle(R.string.selecthome)
                            .setMessage(R.string.selecthometip)
                            .setPositiveButton(R.string.ok, new SelectHomeClickListener(this));
                    dialog.show();
                }
            }
        }
    }

    /**
     * This method writes no flag itself, so the beta dialog appears on every call until
     * betamessageShown becomes true.
     */
    final void showBetaDialog() {

        if (!AppUtils.getBoolean(appContext, "betamessageShown", false)) {

            dialog = new MaterialDialog(activityContext)

                    .setTitle(R.string.betaversion)
                    .setMessage(R.string.betaversiontip)
                    .setPositiveButton(R.string.ok, new BetaMessageClickListener(this));
            dialog.show();
        }
    }

    /**
     * The shown flag is stored before the dialog opens, so the disclaimer appears at most once,
     * whatever button is used.
     */
    private void showDisclaimer() {

        if (!AppUtils.getBoolean(appContext, "disclaimermessageShown", false)) {

            AppUtils.putBoolean(appContext, "disclaimermessageShown", true);

            dialog = new MaterialDialog(activityContext)

                    .setTitle(R.string.disclaimer)
                    .setMessage(R.string.disclaimertip)
                    .setPositiveButton(R.string.ok, new DisclaimerOkClickListener(this));
            dialog.show();
        }
    }

    /**
     * Like the beta dialog, this reads notifmessage but never writes it, so it repeats on each
     * call while the flag is false.
     */
    final void showNotificationDialog() {

        if (!AppUtils.getBoolean(appContext, "notifmessage", false)) {

            dialog = new MaterialDialog(activityContext)

                    .setTitle(R.string.fwdnotif)
                    .setMessage(R.string.fwdnotiftipok)
                    .setPositiveButton(R.string.yes, new NotifMessageClickListener(this))
                    .setNegativeButton(R.string.no, new DialogDismissClickListener(this));
            dialog.show();
        }
    }

    /**
     * Marks the wizard done before checking first launch, so checkFirstLaunch runs with the flag
     * already true.
     */
    private void completeWizard() {

        AppUtils.putBoolean(appContext, "wizardasbeendone", true);

        boolean updatenecessary = !(AppUtils.getBoolean(appContext, "updateRemoteAllAppDataDone", false));

        if (updatenecessary & showFirstLaunch) {
            checkFirstLaunch(false);
        }
    }

    /**
     * Creates a new SendMessageTask2 for each call rather than reusing one instance.
     */
    public void executeTask(String task) {

        new SendMessageTask2(this,task).execute();
    }

    /**
     * Undoes the two registrations made in onCreate: the local receiver and the signal-strength
     * listener, which LISTEN_NONE detaches.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();

        android.support.v4.content.LocalBroadcastManager.getInstance(appContext).unregisterReceiver(dataReceiver);

        TelephonyManager mTelephonyManager = (TelephonyManager)
                getSystemService(Context.TELEPHONY_SERVICE);
        mTelephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
    }

    /**
     * actionButtonItem comes from onCreateOptionsMenu, so this must not run before the menu
     * exists. The stored onGoingSOS flag set here is what onCreateOptionsMenu and
     * showOngoingSosDialog read later.
     */
    final void startSOS() {

        AppUtils.logString(appContext, tagName, "startSOS", "startSOS");
        sosStarted = true;
        AppUtils.putBoolean(appContext, "onGoingSOS", true);
        actionButtonItem.setIcon(R.drawable.sos);
        AppUtils.showToast(appContext, R.string.startingsos);
    }

    /**
     * Clears the flag, stops location tracking and tells the remote side "PhoneStopSOS" before
     * swapping the icon back, so the remote is notified even if the icon update fails.
     */
    final void stopSOS() {

        AppUtils.logString(appContext, tagName, "stopSOS", "stopSOS");
        sosStarted = false;
        AppUtils.putBoolean(appContext, "onGoingSOS", false);
        stopLocation();
        AppUtils.sendRemoteMessage(appContext, "PhoneStopSOS");

        actionButtonItem.setIcon(R.drawable.findmywatch);
        AppUtils.showToast(appContext, R.string.stopingsos);
    }

    /**
     * Setting sosDialogShown here keeps showOngoingSosDialog from opening a duplicate dialog on
     * the next resume.
     */
    final void showSosConfirm() {

        dialog = new MaterialDialog(activityContext)

                .setTitle(R.string.sos)
                .setMessage(R.string.sostip)
                .setPositiveButton(R.string.yes, new StopSosClickListener(this))
                .setNegativeButton(R.string.no, new SosDialogDismissClickListener(this));
        sosDialogShown = true;
        dialog.show();

    }

    /**
     * Runs from onResume and shows the dialog only while an SOS is stored as ongoing and no SOS
     * dialog has been shown by this instance.
     */
    private void showOngoingSosDialog() {

        if ((!sosDialogShown) && AppUtils.readBoolean(appContext, "onGoingSOS", false)) {

            dialog = new MaterialDialog(activityContext)

                    .setTitle(R.string.sos)
                    .setMessage(R.string.sostip)
                    .setPositiveButton(R.string.yes, new StopSosDialogClickListener(this))
                    .setNegativeButton(R.string.no, new DialogCloseClickListener(this));
            sosDialogShown = true;
            dialog.show();
        }
    }

    /**
     * Receives a Location through the implemented interface and passes it on to
     * updateLocationText, which also handles a null location.
     */
    @Override
    public void a(Location location) {

        AppUtils.logString(appContext, tagName, "onLocationUpdated", "onLocationUpdated");

        updateLocationText (location);
    }

    /**
     * Passes this activity into the location chain and marks locationActive true; stopLocation
     * sets it back to false.
     */
    void startLocation (Context context) {

        AppUtils.logString(context, tagName, "startLocation", "startLocation");

        new io.nlopez.smartlocation.h(context).a(true).a().a().a(this);

        locationActive = true;
    }

    final void stopLocation() {

        AppUtils.logString(appContext, tagName, "stopLocation", "stopLocation");

        locationActive = false;

        io.nlopez.smartlocation.f.a(this).a().a();
    }

    private void updateLocationText(Location location) {

        // A null location clears both stored texts, so no stale position remains.
        if (location != null) {
            String latLongString = String.format("Latitude %.6f, Longitude %.6f",
                    location.getLatitude(),
                    location.getLongitude());

            String latText = String.valueOf(location.getLatitude());
            latText.replace(",", "");

            String lngText = String.valueOf(location.getLongitude());
            lngText.replace(",", "");


            // Example: latitude 12.5 and longitude -3.25 store a query ending in "loc:12.5,-3.25",
            // built from String.valueOf of each coordinate.
            String text2 = "http://maps.google.com/maps?q=loc:" + latText + "," + lngText ;

            AppUtils.putString(appContext, "locationText", text2);

            // resolve the address of this location
            io.nlopez.smartlocation.f.a(this).b().a(location, new LocationAddressListener(this));
        }
        else {

            String text = "";
            AppUtils.putString(appContext, "locationText", text);

            String text2 = "";
            AppUtils.putString(appContext, "locationTextwithAdress", text2);
        }

    }

    /**
     * Loads the SOS item first so that checkSOSSent can read it later, then sends only while
     * onGoingSOS is true. Both result flags are cleared before the send, so the polling that
     * follows sees only the outcome of this attempt.
     */
    final void sendSOSMessage() {

        AppUtils.logString(appContext, tagName, "sendSOSmess", "sendSOSmess");

            sosItem = AppUtils.getSosItem(appContext);

        if (AppUtils.readBoolean(appContext, "onGoingSOS", false)) {

            AppUtils.putBoolean(appContext, "soshasbeensent", false);
            AppUtils.putBoolean(appContext, "soshasbeensenterror", false);
            AppUtils.sendSos(appContext);
            sosRetryCount = 0;
            checkSOSSent();
        }
    }

    /**
     * Polls the stored result of the last send. While soshasbeensent is false,
     * PhoneActivityRunnable is posted after 10 seconds. Once it is sent without error, the remote
     * side gets "SOSsentOk". On error, PhoneActivityPollTask is posted after 30 seconds.
     */
    final void checkSOSSent() {

        AppUtils.logString(appContext, tagName, "isSOSSent", "isSOSSent");

        Boolean sent = AppUtils.readBoolean(appContext, "soshasbeensent", false);

        if (!sent) {

            Handler handler = new Handler();

            handler.postDelayed(new PhoneActivityRunnable(this), 10000);
        } else {

            Boolean isError = AppUtils.readBoolean(appContext, "soshasbeensenterror", false);

            if (!isError) {

                AppUtils.sendRemoteMessage(appContext, "SOSsentOk");

                /* Restart sending every xx minutes if enabled in SOS item */

                if (sosItem.isUpdate()) {

                    Handler handler = new Handler();
                    // The update delay is a string of minutes: "15" gives 15 * 60000 = 900000 ms.
                    // A non-numeric value throws NumberFormatException, and values above 35791
                    // minutes overflow the int product.
                    handler.postDelayed(new PhoneActivityTimerTask(this), Integer.parseInt(sosItem.getUpdateDelay()) * 60000);
                }

            } else {

                Handler handler = new Handler();

                handler.postDelayed(new PhoneActivityPollTask(this), 30000);
            }
        }
    }

    /**
     * Shows the feedback bar only while sendfeedbackshown is false, and hands the bar to its
     * dismiss listener on the check icon so that the listener can act on it.
     */
    private void showFeedbackPrompt() {

            if (!AppUtils.readBoolean(appContext, "sendfeedbackshown", false)) {

                final RelativeLayout feedbackL = (RelativeLayout) findViewById(R.id.feedback);

                feedbackL.setVisibility(View.VISIBLE);

                final ImageView exit = (ImageView) findViewById(R.id.exit);

                exit.setImageBitmap(AppUtils.getBitmap(appContext, "check"));

                exit.setOnClickListener(new FeedbackDismissListener(this, feedbackL));
            }
    }

    /**
     * For the back key, the current fragment decides what happens: some fragments get a "backkey"
     * message, the web page and music screens go back to a parent screen, and any other name
     * finishes the activity. The method returns false without calling super. Other keys go to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ref = false;

        AppUtils.logInt(appContext, tagName, "KEYCODE", keyCode);

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                AppUtils.logString(appContext, tagName, "KEYCODE_BACK fragmentname", currentFragmentName);

                switch (currentFragmentName) {

                    case "SetPieFragment":
                        AppUtils.sendLocalMessage(appContext, "SetPieFragment", "Message", "backkey");
                        break;

                    case "SetWidgetsFragment":
                        AppUtils.sendLocalMessage(appContext, "SetWidgetsFragment", "Message", "backkey");
                        break;

                    // Back from a single web page returns to the web pages list rather than
                    // leaving the activity.
                    case "SetWebPageFragment":
                        showFragment("SetWebPagesFragment");
                        break;

                    case "SetSmartGroupFragment":

                        String name = AppUtils.getString(appContext, "currentSmartGroup", "");

                        AppUtils.log(tagName, "onKeyDown currentSmartGroup", name);

                        AppUtils.sendLocalMessage(appContext, "SetSmartGroupFragment", "Message", "backkey");
                        break;

                    case "SetSwipeAreaFragment":
                        AppUtils.sendLocalMessage(appContext, "SetSwipeAreaFragment", "Message", "backkey");
                        break;

                    // Both music player variants return to the settings list on back.
                    case "SetMusicPlayerFragment":
                        showFragment("settings");
                        break;

                    case "SetMusicPlayerFragmentOff":
                        showFragment("settings");
                        break;

                    default:
                        finish();
                        break;
                }
                return ref;

            default:
                ref = super.onKeyDown(keyCode, event);
                break;
        }
        return ref;
    }

    final void noAction() {}

    /**
     * Nothing in the code sends "showtimepicker", and no picked time is read anywhere, so no
     * picker is shown; the message goes on to open SelectTaskerActivity.
     */
    final void showTimePicker() {}
}
