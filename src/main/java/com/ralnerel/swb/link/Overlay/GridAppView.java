/*
 * Shows an overlay grid of one of three kinds of content, chosen by the static action string: app
 * lists, notification bundles, or context icons for the current menu item. Nearly all state is
 * static and shared by every instance and by the static helpers, so initView must run first to
 * bind the widgets and load the display style. Each refresh runs getType to map the action to a
 * kind. The matching setup method then loads data through getGridArray, configureGrid picks
 * columns, padding and row layout, spacers pad round screens, and a fresh adapter and click
 * listener are attached.
 */
package com.ralnerel.swb.link.Overlay;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnerel.swb.link.Adapters.AppGridAdapter;
import com.ralnerel.swb.link.Adapters.BundleGridAdapter;
import com.ralnerel.swb.link.Adapters.IconGridViewAdapter;
import com.ralnerel.swb.link.items.ActivityItem;
import com.ralnerel.swb.link.items.AppItem;
import com.ralnerel.swb.link.items.ControlItem;
import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.NotificationBundle;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;
import com.ralnerel.swb.smartwearapp.R;
import com.ralnerel.swb.smartwearapp.WearActivity2;
import com.ralnerel.swb.smartwearapp.EventTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GridAppView extends OverlayWindowView {


    private static RelativeLayout backgroundLayout;

    static Context appContext;
    static Activity activity;

    private static GridView   gridView;
    /**
     * Item lists for the three kinds; which one is filled depends on action, and on round screens
     * spacer entries are appended to it.
     */
    static List      gridItems;
    static List   bundleItems;
    static List   iconItems;

    /**
     * Column count chosen by configureGrid; the bundle and icon spacer steps read it, so they must
     * run after configureGrid.
     */
    static int                   columns;
    private static com.ralnerel.swb.link.Adapters.IconGridViewAdapter  iconAdapter;
    private static com.ralnerel.swb.link.Adapters.AppGridAdapter     appAdapter;
    private static com.ralnerel.swb.link.Adapters.BundleGridAdapter  bundleAdapter;

    static Context mainContext;
    static String logTag        = "GridAppView";
    static float  iconSize;
    static int    layoutId;
    static com.ralnerel.swb.link.items.ItemIcon currentItemSource;
    static com.ralnerel.swb.link.items.DisplayStyle gridConfig;

    static Boolean hasText;
    /**
     * Extra top padding, 25 on round screens; when it is zero, configureGrid also drops the top
     * padding entirely.
     */
    static int gridPadding;

    Context context;

    Boolean initialized = false;
    String pendingLabel = "";


    String lastIntentId = "";
    Boolean recentFlag = false;
    Boolean frequentFlag = false;

    /**
     * Selects what the grid shows; getType maps it to a kind, refreshList replaces it, and
     * initView switches it to "appsfrequent" when the defgridisrecent setting is on.
     */
    static String action = "all";
    static String defaultType = "ItemApp";


    private BroadcastReceiver receiver;
    /**
     * Set once icons have been preloaded so later loads skip that step; initView resets it, so
     * each new view preloads again.
     */
    static Boolean preopened = false;





    /**
     * Registers a GridAppReceiver for "GridAppView" local broadcasts; the activity stored here is
     * later replaced by AppGridService.activity in initView.
     */
    public GridAppView(Service service, Activity act) {

        super(service, R.layout.grid_apps_wear, 1);
        receiver = new GridAppReceiver(this);

        appContext = AppGridService.appContext;

        activity = act;


        LocalBroadcastManager.getInstance(appContext).registerReceiver(receiver, new IntentFilter("GridAppView"));

    }

    @Override
    public int getGravity() {
        return Gravity.TOP | Gravity.RIGHT;
    }

    @Override
    protected void initView(){

        appContext = AppGridService.appContext;
        context = WearActivity2.activityContext;
        mainContext = MyApp.getAppContext();

        logTag = "GridAppView";
        preopened = false;

        AppUtils.logEvent(context, logTag, "onInflateView", "onInflateView");



        backgroundLayout = (RelativeLayout) findViewById(R.id.background);
        gridView = (GridView) findViewById(R.id.gridView);

        if(AppUtils.isRoundScreen()){
            gridPadding = 25;
        }


        AppUtils.setStateFlag(appContext, false);


        // When the defgridisrecent setting is on, the grid opens on the frequent list, with recent
        // apps first.
        if (AppUtils.getBooleanSetting("defgridisrecent", false)) {

            action = "appsfrequent";
        }

        activity = AppGridService.activity;

        // The display style must be loaded before applyBackground and startGrid, because both read
        // it.
        gridConfig = AppUtils.getDisplayStyle(appContext);
        applyBackground();

        startGrid();

        AppUtils.logEvent(appContext, logTag, "onInflateView2", "onInflateView2");
    }


    /**
     * Loads each app's bitmap up front; every caller checks preopened first, so this runs at most
     * once per initView.
     */
    private static void preloadIcons(){

        AppUtils.logMessage(logTag, "preopenIcons", "start");

        ImageView test = new ImageView(appContext);

        for (AppItem item : (List<AppItem>) gridItems) {
            item.loadBitmap(appContext);
        }

        AppUtils.logMessage(logTag, "preopenIcons", "end");

        preopened = true;
    }

    final void onSettled(){


    }

    /**
     * Entry point after inflation: builds the grid for the current action, then advances the app's
     * start sequence.
     */
    public static void startGrid(){
        AppUtils.logMessage(logTag, "postStart", "start");
        applyType();
        MyApp.advanceStartStep();
        AppUtils.logMessage(logTag, "postStart", "end");
    }

    public static void applyType(){

        AppUtils.logMessage(logTag, "setGrid getType()", getType());

        // An unrecognised action maps to an empty type that matches no case, so the grid stays as
        // it was.
        switch (getType()){
            case "ItemApp":
                setupAppGrid();

                break;
            case "ItemBundle":
                setupBundleGrid();

                break;
            case "ItemIcon":
                setupIconGrid();

                break;
        }
    }

    public void setPosition(int pos){
        gridView.setSelection(pos);

    }

    /**
     * Switches the content; the new action is stored before the background and grid are rebuilt,
     * because both read it.
     */
    public void refreshList(String newAction){

        AppUtils.logMessage(logTag, "refreshlist newaction", newAction);
        AppUtils.logMessage(logTag, "refreshlist action", action);


        action = newAction;

        applyBackground();
        applyType();


    }

    /**
     * Rebuilds the grid for the unchanged action, which reloads its items.
     */
    public void refreshGrid(){
        applyType();

    }

    /**
     * Sets columns, padding and row layout for the current action; for icons it reads iconItems,
     * so getGridArray must run first.
     */
    static void configureGrid() {

        gridView.setOnTouchListener(new GridAppTouchListener());

        // 1 on round screens and 0 elsewhere; multiplying by it drops the top padding on non-round
        // screens.
        int hasPadding = (gridPadding != 0 ) ? 1 : 0;

        AppUtils.logMessage(logTag,"setGridLayout action", action);

        if(EventTracker.isSame(action, "ItemIcon")) {

            int columnCount;

            // Aims at a roughly square grid capped at 3 columns: 2 icons give sqrt(4) = 2, 7 give
            // 3, 14 give sqrt(16) = 4, capped to 3, and none gives 1.
            columnCount = (int) Math.sqrt(iconItems.size() +2);

            if(columnCount > 3){
                columnCount = 3;
            }

            layoutId = R.layout.row_grid_itemicon;



            gridView.setNumColumns(columnCount);
            columns = columnCount;
            // Two columns use the wider-padded row layout; on a round screen the top padding is 25
            // + 15 = 40, against 60 for other counts.
            if(columnCount == 2){
                layoutId = R.layout.row_grid_itemicon_largepadding;
                gridView.setPadding(30, (gridPadding + 15) * hasPadding, 30, 0);
            }else if(columnCount == 3){
                gridView.setPadding(10, (gridPadding + 35) * hasPadding, 10, 0);
            }else{
                gridView.setPadding(0, (gridPadding + 35) * hasPadding, 0, 0);
            }

            // Icons take 70% of a column: 320 pixels over 2 columns gives 112.
            iconSize = (AppUtils.getScreenWidth(appContext) / columnCount) * 0.7f;

        } else if(EventTracker.isSame(action, "ItemBundleNotif")) {
            // Bundles always use two labelled columns on a white background.
            AppUtils.logInt(logTag, "roundtoppadding", gridPadding);
            hasText = true;
            layoutId = R.layout.row_grid_bundlenotif;
            gridView.setPadding(30, (gridPadding + 15) * hasPadding, 30, 0);
            gridView.setNumColumns(2);
            columns = 2;

            backgroundLayout.setBackgroundColor(Color.WHITE);
        }else{

            // App grids take label visibility and column count from the display style, and the top
            // padding follows the same 2, 3 or other split as the icons.
            hasText = gridConfig.isShowLabel();

            if (hasText) {
                layoutId = R.layout.row_grid_apps_wear_withtext;
            } else {
                layoutId = R.layout.row_grid_apps_wear;
            }

            if(gridConfig.getColumnCount() == 2){
                gridView.setPadding(30, (gridPadding + 15) * hasPadding, 30, 0);
            }else if(gridConfig.getColumnCount() == 3){
                gridView.setPadding(10, (gridPadding + 35) * hasPadding, 10, 0);
            }else{
                gridView.setPadding(0, (gridPadding + 35) * hasPadding, 0, 0);
            }

            gridView.setNumColumns(gridConfig.getColumnCount());
            columns = gridConfig.getColumnCount();

        }

    }

    public String getAction(){
        return action;
    }


    private static String getType() {
        AppUtils.logMessage(logTag, "action", action);
        // The single | evaluates every comparison; the four app actions give "ItemApp", then the
        // bundle and icon actions are checked in turn.
        return (AppUtils.isEqual(action, "all") |
                AppUtils.isEqual(action, "recent") |
                AppUtils.isEqual(action, "recentphone") |
                AppUtils.isEqual(action, "appsfrequent")
                    ) ? "ItemApp" :
                        (AppUtils.isEqual(action, "ItemBundleNotif")) ? "ItemBundle" :
                        (AppUtils.isEqual(action, "ItemIcon") ) ? "ItemIcon" : "";
    }


    /**
     * Fills the list for the current action and replaces gridItems each time; an empty frequent,
     * bundle or icon list closes the current activity.
     */
    private static void getGridArray(){
        AppUtils.logMessage(logTag, "getGridArray action", action);
        gridItems = new ArrayList<>();

        switch (action){
            case "all":
                gridItems = AppUtils.getAllApps(appContext);
                Collections.sort(gridItems, new ItemNameComparator());
                AppUtils.logMessage(logTag, "getGridArray", "end1");
                if(!preopened) preloadIcons();
                break;
            case "recent":
                gridItems = AppUtils.getRecentApps(appContext);
                break;
            case "recentphone":
                gridItems = AppUtils.getRecentPhoneApps(appContext);
                break;


            // Recent apps come first, followed by every other app that matches no recent one
            // through isSameAs, so none appears twice; with no recent apps, the full name-sorted
            // list is used as it is.
            case "appsfrequent":

                List<AppItem> allApps = AppUtils.getAllApps(appContext);
                Collections.sort(allApps, new NameComparator());

                List<AppItem> recentApps = AppUtils.getRecentApps(appContext);


                if(recentApps.size() > 0){
                    List<AppItem> otherApps = new ArrayList<>();

                    Collections.sort(recentApps, new ReverseKeyComparator());

                    // Nested scan of all apps against all recents; hasOtherName ends true if any
                    // recent app matches.
                    for (AppItem app : allApps) {

                        Boolean hasOtherName = false;
                        for (AppItem recents : recentApps) {
                            hasOtherName |= app.isSameAs(recents);
                        }
                        if(!hasOtherName){
                            otherApps.add(app);
                        }
                    }

                    gridItems.addAll(recentApps);
                    gridItems.addAll(otherApps);

                    if(!preopened) preloadIcons();
                    AppUtils.logMessage(logTag, "getGridArray", "end2");

                }else{
                    gridItems = allApps;
                }
                // preloadIcons sets preopened, so this second check is skipped when the branch
                // above has already preloaded.
                if(!preopened) preloadIcons();
                if(gridItems.size() == 0) {

                    AppUtils.logMessage(logTag, "gridArray.size() == 0", "gridArray.size() == 0");


                    MyApp.closeCurrentActivity();
                }
                break;


            case "appsfrequent2":
                gridItems = AppUtils.getFrequentApps(appContext);
                break;




            // Bundles go into bundleItems, which leaves gridItems as an empty list.
            case "ItemBundleNotif":
                bundleItems = AppUtils.getNotificationBundles();

                if(bundleItems.size() == 0) {

                    AppUtils.logMessage(logTag, "gridArray.size() == 0", "gridArray.size() == 0");


                    MyApp.closeCurrentActivity();
                }
                break;
            case "ItemIcon":
                loadIconItems();
                if(iconItems.size() == 0){

                    AppUtils.logMessage(logTag, "gridArray.size() == 0", "gridArray.size() == 0");

                    MyApp.closeCurrentActivity();
                }
                break;
        }

        AppUtils.logMessage(logTag, "getGridArray", "end");

    }








    /**
     * Loads context icons for the current menu item according to its type; an unknown type leaves
     * iconItems empty, which makes getGridArray close the activity.
     */
    private static void loadIconItems(){

        currentItemSource = MyApp.getCurrentMenuItem();
        ActivityItem vlc;

        List<ItemIcon> placeHolderArray = new ArrayList();
        iconItems = new ArrayList();
        AppUtils.logMessage(logTag, "itemIcon.gettype()", currentItemSource.getType());

        switch(currentItemSource.getType()){
            case "Action":
                iconItems = currentItemSource.getAction().getWidgetActions(currentItemSource);
                break;
            case "Time":
                iconItems = currentItemSource.getTime().getContextIcons(currentItemSource);
                break;
            case "Shortcut":
                iconItems = currentItemSource.getShortcut().getContextIconList(currentItemSource);
                AppUtils.logInt(logTag, "setIconeArray iconesArray.size()", iconItems.size());
                break;
            case "HFunction":


                ControlItem h1 = currentItemSource.getFunction();

                // Channel favourites come straight from the device's favourite icons.
                if (h1.isChannelFav()){

                    AppUtils.getActivityItem(h1.getDeviceId());

                    iconItems = AppUtils.getFavoriteIcons(currentItemSource.getFunction().getDeviceId());

                }else{
                    // Activity functions show the current activity's icons followed by its
                    // favourites; other functions show the favourites of the device's activity
                    // item.
                    if (h1.getIsActivity()) {
                        vlc = AppUtils.getCurrentActivityItem();

                        if (vlc != null) {
                            iconItems = vlc.getActivityIconList();
                            placeHolderArray = vlc.getFavsIconList();
                            iconItems.addAll(placeHolderArray);
                        }else{
                            // Without an activity item, iconItems stays the empty list created
                            // above, so getGridArray also sees size 0.
                            MyApp.closeCurrentActivity();
                            AppGridService.hideGrid();

                        }
                    }else{


                        vlc = AppUtils.getActivityItem(h1.getDeviceId());

                        if (vlc != null) {
                            iconItems = vlc.getFavsIconList();

                        }else{
                            MyApp.closeCurrentActivity();
                            AppGridService.hideGrid();
                        }
                    }


                }

                break;
        }


    }




    private static void setupAppGrid() {
        AppUtils.logMessage(logTag, "setAsItemApp", "setAsItemApp");

        // The order matters: data first, then layout, which chooses layoutId and hasText, then
        // spacers, then the adapter that reads all of them.
        getGridArray();

        configureGrid();
        addSpacerRows();
        appAdapter = new AppGridAdapter(activity, layoutId, gridItems, mainContext, hasText, gridConfig.getSize());
        gridView.setAdapter(appAdapter);

        gridView.setOnItemClickListener(new GridItemClickListener());


        if (gridItems.size() > 0) {
            AppUtils.logMessage(logTag, "setAsItemApp end", ((AppItem) gridItems.get(0)).getName());
        }


    }

    private static void setupBundleGrid() {


        getGridArray();

        configureGrid();
        addBundleSpacers();

        bundleAdapter = new BundleGridAdapter(activity, layoutId, bundleItems, mainContext, hasText,
                gridConfig.getSize());
        gridView.setAdapter(bundleAdapter);

        gridView.setOnItemClickListener(new ShortcutClickListener());




    }
    private static void setupIconGrid() {



        getGridArray();

        AppUtils.logInt(logTag, "iconesArray.size()", iconItems.size());


        configureGrid();


        // The padding entries here are nulls, unlike the named "space" items of the other grids.
        addIconPlaceholders();

        AppUtils.logInt(logTag, "iconesArray.size()", iconItems.size());

        iconAdapter = new IconGridViewAdapter(activity, layoutId, iconItems, mainContext, hasText, iconSize);
        gridView.setAdapter(iconAdapter);

        gridView.setOnItemClickListener(new SettingClickListener());


    }


    /**
     * On round screens this appends as many "space" items as AppUtils.getMissingCount returns for
     * the item count and the style's column count; other screens get none.
     */
    private static void addSpacerRows(){
        if(AppUtils.isRoundScreen()){
            int numberOfItems  = gridItems.size();
            int missing = AppUtils.getMissingCount(numberOfItems, gridConfig.getColumnCount(),1);

            AppUtils.logInt(logTag, "addLinesItemApp", missing);
            AppUtils.logInt(logTag, "addLinesItemApp itemGridApp.genbcolumnsInt()", gridConfig.getColumnCount());


            for(int i = 0; i < missing; i++){
                gridItems.add(new AppItem("space", "space", "space"));
            }
        }
    }



    private static void addBundleSpacers(){
        if(AppUtils.isRoundScreen()){
            int numberOfItems  = bundleItems.size();
            // Uses columns, which configureGrid has just set.
            int missing = AppUtils.getMissingCount(numberOfItems, columns,1);


            for(int i = 0; i < missing; i++){
                bundleItems.add(new NotificationBundle("space", "space"));
            }
        }
    }

    private static void addIconPlaceholders(){
        // An empty icon list gets no placeholders; the & evaluates both sides.
        if((iconItems.size() > 0) & (AppUtils.isRoundScreen())){
            int numberOfItems  = iconItems.size();
            int missing = AppUtils.getMissingCount(numberOfItems, columns,1);

            AppUtils.logInt(logTag, "addLinesItemIcon missing", missing);



            for(int i = 0; i < missing; i++){
                iconItems.add(null);
            }
        }
    }

    /**
     * Start of the current gesture in raw screen coordinates; 0 means unset, and both are reset to
     * 0 on every release.
     */
    static float downX, downY;

    // A horizontal swipe on the grid closes the overlay.
    static Boolean handleTouch(MotionEvent ev) {

        Boolean up = false;

        // The first DOWN or MOVE of a gesture records the start, and later moves keep it because
        // downX is no longer 0.
        if ((ev.getAction() == MotionEvent.ACTION_MOVE) & (downX == 0)  ) {

            downX = ev.getRawX();
            downY = ev.getRawY();
        }
        if ((ev.getAction() == MotionEvent.ACTION_DOWN) & (downX == 0)  ) {

            downX = ev.getRawX();
            downY = ev.getRawY();
        }

        if (ev.getAction() == MotionEvent.ACTION_UP) {
            float deltaX = Math.abs(ev.getRawX() - downX);
            float deltaY = Math.abs(ev.getRawY() - downY);

            downX = downY = 0;


            // The gesture must be mostly horizontal: going from (100, 150) to (160, 170) gives
            // deltas 60 and 20 and closes, while a 10-pixel move returns false, so the grid still
            // gets the tap.
            if ((deltaX > 20) & (deltaY < 40)) {

                AppUtils.vibrate(appContext, 100);
                MyApp.closeAndStayOn();

                AppGridService.hideGrid();
                up = true;

            }
        }

        return up;
    }


    /**
     * ItemApp grids get a screen-width asset image faded by the style's alpha, bundle grids get
     * white with that alpha, and icon grids keep their background.
     */
    final void applyBackground(){

        float alpha = gridConfig.getAlpha();

        switch (getType()){
            case "ItemApp":
                Bitmap background = AppUtils.getScaledAssetBitmap(appContext, "backgrounds2/harmony.jpg", (int) AppUtils.getScreenWidth(appContext));
                backgroundLayout.setBackground(AppUtils.toDrawable(appContext, background));
                backgroundLayout.setAlpha(alpha);
                break;
            case "ItemBundle":
                backgroundLayout.setBackgroundColor(AppUtils.applyAlpha(Color.WHITE, alpha));
                break;
        }
    }


    /**
     * Touches are handled by GridAppTouchListener on the grid, so the overlay's own touch hooks do
     * nothing.
     */
    @Override protected void refresh() {
    }
    @Override protected void onTouchEvent_Down(MotionEvent event) {
    }
    @Override protected void onTouchEvent_Move(MotionEvent event) {

    }
    @Override protected void onTouchEvent_Up(MotionEvent event) {
    }
    @Override public boolean isOverlayVisible() {
        return true;
    }


}
