/*
 * Runs as a sticky service that places one TouchAreaWidget window per stored SwipeArea and
 * OverlayListener icon windows for each area's items. Startup needs
 * LaunchActivity.currentActivity; without it, the service relaunches that activity and stops. The
 * widget lists, the known areas and one shared layoutParams are static, and layoutParams is
 * rebuilt right before each addView. A per-tag "touchareawidgetsrady" flag records whether an
 * area's icons exist, and selectArea builds missing ones on first selection. Preview mode shows
 * the areas and holds a wake lock; selectTag and refreshTouchArea bring the widgets in line with
 * fresh area data.
 */
package com.ralnerel.swb.link.Overlay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.PowerManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.SwipeArea;
import com.ralnerel.swb.link.items.SwipeItem;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.LaunchActivity;

import java.util.ArrayList;
import java.util.List;

public class TouchAreaService extends ForegroundService   {

    /**
     * Set true at the end of onStartCommand. It goes false in onDestroy, or when the activity
     * window lookup throws during startup.
     */
    public static Boolean running = false;
    public static TouchAreaService instance;
    public static Boolean widgetsShown = false;

    public static Boolean previewMode = false;

    static Context appContext;
    static Activity activity;
    /**
     * touchWidgets holds TouchAreaWidget instances and iconWidgets holds OverlayListener
     * instances; the code casts elements to these types.
     */
    static ArrayList widgetList;
    static ArrayList touchWidgets;
    static ArrayList iconWidgets;

    protected static WindowManager windowManager;
    /**
     * One params object shared by every addView. setLayoutPosition and setCenteredLayout replace
     * it just before each window is re-added.
     */
    protected static WindowManager.LayoutParams layoutParams;

    static PowerManager.WakeLock wakeLock;

    static PowerManager powerManager;

    String logTag = "TouchAreasService";
    float scale;
    String selectedTag = "0";
    Boolean ready = false;
    long lastUpdateTime =0;
    /**
     * Tracks whether this service currently holds the static wake lock, so acquire and release
     * stay paired.
     */
    Boolean wakeLockHeld = false;
    /**
     * Last known area list. selectTag compares fresh data against it, so it must match the widgets
     * actually on screen.
     */
    static List touchAreas;
    private BroadcastReceiver receiver = new OverlayReceiver(this);

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.log(instance,logTag,"onCreate","onCreate");

    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start command, so each restart tears down and rebuilds all widgets.
        initialize();
        AppUtils.log(instance,logTag,"TouchAreasService","ServiceStarted");
        running = true;
        // START_STICKY asks the system to restart the service after it is killed, which runs
        // initialize again.
        return START_STICKY;
    }
    private void initialize(){
        AppUtils.log(instance,logTag,"start","start");
        instance = this;
        appContext = this;
       AppUtils.logValue(appContext,logTag,"LaunchServicesActivity.ctx == null",LaunchActivity.currentActivity == null);
        // Without a current launch activity, no widgets are built. The activity is started with
        // action "touch" and the service stops itself.
        if (LaunchActivity.currentActivity == null){
            AppUtils.startActivityWithExtra(appContext, LaunchActivity.class,"action","touch");
            stopOverlay();
        }else {
            if (activity == null) {
                // The activity is cached on the first start only; later starts keep using it even
                // if currentActivity has changed.
                activity = (Activity) LaunchActivity.currentActivity;
            }
            // On NullPointerException the start is flagged as failed and the activity relaunched,
            // but initialization still continues below.
            try {
                activity.getWindow().setFlags(512, 512);
            } catch (NullPointerException e) {
                AppUtils.log(instance, logTag, "NullPointerException", "NullPointerException");
                Log.e("AppOverlayService", "error info", e);
                AppUtils.setFlag(appContext, "StartingServiceOk", false);
                running = false;
                AppUtils.startActivityWithExtra(appContext, LaunchActivity.class, "action", "touch");
            }
            scale = AppUtils.getScale(appContext);
            powerManager = (PowerManager) appContext.getSystemService(POWER_SERVICE);
            touchAreas = AppUtils.getTouchAreas(appContext);
            // Existing windows are removed before rebuilding, so a restart does not leave
            // duplicate overlays on screen.
            clearAllWidgets();
            touchWidgets = new ArrayList();
            touchWidgets = createWidgets(touchAreas);
            if (iconWidgets == null) iconWidgets = new ArrayList();
            // Widgets start hidden and unselected until preview mode or a selection shows them.
            setShown(false);
            clearSelection();
            AppUtils.sendMessage(appContext, "LaunchServicesActivity", "Message", "slide");
            // Unregisters first so that repeated initialize calls leave exactly one registration
            // for "TouchAreasService".
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
            LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("TouchAreasService"));
        }
    }

    /**
     * A null list gives an empty result. Icons are not forced here, so they are built now only
     * when the global preload flag is set.
     */
    private ArrayList createWidgets(List touchAreas){
        ArrayList widgets = new ArrayList();
        if (touchAreas != null) {
        for (Object object : touchAreas) {
            SwipeArea item = (SwipeArea) object;
            widgets.add(createWidget(item,false));}}
        return widgets;
    }
    private TouchAreaWidget createWidgetForArea(SwipeArea area){
        return createWidget(area,true);
    }
    /**
     * Hiding also deselects every touch widget and hides all icon windows; showing leaves
     * selection as it is.
     */
    public static void setShown(Boolean shown){
        if (touchWidgets != null) {
            for (Object widget : touchWidgets) {
                TouchAreaWidget wd = (TouchAreaWidget) widget;
                wd.setshown(shown);
                if (!shown)
                    wd.setselected(false);
            }
        }
        if (!shown)
            hideWidgets();
        widgetsShown = shown;
    }

    /**
     * Makes windows invisible without removing them, so they can be shown again without being
     * re-added.
     */
    public static void hideWidgets(){
        if (iconWidgets != null) {
            for (Object icon : iconWidgets) {
                ((OverlayListener) icon).setVisibility(View.INVISIBLE);
            }
        }
        if (touchWidgets != null) {
            for (Object object : touchWidgets) {
                TouchAreaWidget item = (TouchAreaWidget) object;
                item.setWidgetsshown(false);
            }
        }
        widgetsShown = false;
    }
    public void clearSelection() {
        if (touchWidgets != null) {
            for (Object object : touchWidgets) {
                TouchAreaWidget widget = (TouchAreaWidget) object;
                widget.setselected(false);
            }
        }
    }
    /**
     * Every window is removed from the window manager and both lists are replaced with empty ones.
     * Icons are handled only when touchWidgets exists.
     */
    public void clearAllWidgets() {
        if (touchWidgets != null) {
            for (Object object : touchWidgets) {
                TouchAreaWidget w = (TouchAreaWidget) object;
                w.removeFromWindow();
            }
            touchWidgets = new ArrayList();
            for (Object icon : iconWidgets) {
                ((OverlayListener) icon).removeFromWindow();
            }
            iconWidgets = new ArrayList();
        }
    }
    /**
     * Turns preview mode on if needed. Widgets whose tag matches are marked selected and all
     * others deselected; selectArea then builds or shows that area's icons.
     */
    public void selectTouchArea(String tag) {
        if (!previewMode)
            setPreviewMode("1");
        for (Object object : touchWidgets) {
            TouchAreaWidget TH = (TouchAreaWidget) object;
            if (TH.getItemTouchAreaTag().equals(tag)) {
                TH.setselected(true);
            } else {
                TH.setselected(false);
            }
        }
        selectArea(tag,false);
    }

    /**
     * Re-adds each touch widget at its current view position with top-left gravity. Failures while
     * removing or adding are printed and the loop moves on.
     */
    public void relayoutWidgets() {
        for (Object object : touchWidgets) {
            TouchAreaWidget WH = (TouchAreaWidget) object;

            SwipeArea item = WH.getItemTouchArea();
            int x_cord_Destination = (int) (((item.getX()/100f) * scale));
            int y_cord_Destination = (int) (((item.getY()/100f) * scale));

            setLayoutPosition(WH.getViewX(), WH.getViewY());

            if (windowManager == null) {
                windowManager = (WindowManager) TouchAreaService.appContext.getSystemService(Context.WINDOW_SERVICE);
            }
            try {
                windowManager.removeViewImmediate(WH);
                windowManager.addView(WH, layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void removeTouchAreaByTag(String atag) {
        TouchAreaWidget w;
        // Iterates backwards so removing by index does not skip the next element. Every widget
        // with the tag is removed, then its icons.
        for (int i = touchWidgets.size() - 1; i >= 0; i--) {
            w = (TouchAreaWidget)touchWidgets.get(i);
            if (w.hasTag(atag)) {
                touchWidgets.remove(i);
                w.removeFromWindow();
            }
        }
        removeIconsByTag(atag);
    }
    public void removeTouchArea(SwipeArea area) {
        removeTouchAreaByTag(area.getTag());
    }
    public void removeIconsByTag(String atag) {
        if (iconWidgets != null) {
            OverlayListener wi;
            for (int i = iconWidgets.size() - 1; i >= 0; i--) {
                wi = (OverlayListener) iconWidgets.get(i);
                if (wi.hasTag(atag)) {
                    iconWidgets.remove(i);
                    wi.removeFromWindow();
                }
            }
        }
    }
    /**
     * Each call replaces the shared layoutParams. x and y are offsets from the top-left corner
     * because of the gravity set below.
     */
    private void setLayoutPosition(int x,int y){
        layoutParams = new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,  WindowManager.LayoutParams.TYPE_PHONE,
                33620776, PixelFormat.TRANSPARENT);

        layoutParams.x = x;
        layoutParams.y = y;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

    }
    /**
     * With CENTER gravity, x and y are offsets from the screen centre rather than from a corner.
     */
    private static void setCenteredLayout(int x,int y){
        layoutParams = new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,  WindowManager.LayoutParams.TYPE_PHONE,
                33620776, PixelFormat.TRANSPARENT);

        layoutParams.x = x;
        layoutParams.y = y;
        layoutParams.gravity = Gravity.CENTER;

    }
    final void hideTouchWidgets() {
        for (Object WidgetH : touchWidgets) {
            TouchAreaWidget i = (TouchAreaWidget) WidgetH;
            setWidgetVisibility(i,false);
        }
    }
    private void setWidgetVisibility(TouchAreaWidget w,Boolean visible) {

        if (visible) w.setVisibility(View.VISIBLE);
        else{
            w.setVisibility(View.INVISIBLE );
        }
    }
    /**
     * Creates the lock once. It is acquired only when not held and released only when held, so
     * repeated calls with the same value do nothing extra.
     */
    public void setWakeLock(Boolean enabled) {
        if (wakeLock == null) {
            wakeLock = powerManager.newWakeLock((PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK), "bbbb");
        }
        if (!wakeLockHeld & enabled) {
            wakeLockHeld = true;
            wakeLock.acquire();
        } else {
            if (!enabled & wakeLockHeld) {
                AppUtils.log(appContext,logTag,"wlToggle","wlToggle");
                wakeLock.release();
                wakeLockHeld = false;
            }
        }
    }
    /**
     * Compares the fresh area list with touchAreas by tag. Same tag with equal content is kept as
     * is; same tag with different content goes to left; a tag not seen before goes to addnoc.
     */
    public void selectTag(String selectTag){
        AppUtils.log(appContext,logTag,"updateWidgetsWithCheck",selectTag);
        hideWidgets();



        List ul = AppUtils.getTouchAreas(appContext);
        List left = new ArrayList();
        List nochanges = new ArrayList();
        List addnoc = new ArrayList();
        List delnoc = new ArrayList();
        Boolean change;Boolean anychange = false;Boolean notchanged;
        for (Object LLA : ul){
            change = false;
            notchanged = false;
            SwipeArea k = (SwipeArea) LLA;
            for (Object LLB : touchAreas){
                SwipeArea p = (SwipeArea) LLB;
                if (k.sameTag(p)) {
                    if (k.sameContent(p)) {
                        notchanged = true;
                    }else{
                        change = true;
                    }
                }

            }
            if (notchanged){
                nochanges.add(k);
            }else{
                if(change){
                    anychange = true;
                    left.add(k);
                }else{
                    addnoc.add(k);
                }
            }
        }
        anychange = true;
        // Old areas whose tag no longer appears in the fresh list are collected for removal.
        for (Object LLB : touchAreas){
            SwipeArea p = (SwipeArea) LLB;
            notchanged = true;
            for (Object LLA : ul){
                SwipeArea k = (SwipeArea) LLA;
                if (p.sameTag(k))
                    notchanged = false;
            }
            if (notchanged){
                delnoc.add(p);
            }
        }
        for (Object w : delnoc) {
            removeTouchArea((SwipeArea)w);
        }
        // Changed areas lose their old widgets by tag and are then rebuilt from the fresh data.
        for (Object w : left) {
            removeTouchArea((SwipeArea)w);
        }
        touchWidgets.addAll(createWidgets(left));
        nochanges.addAll(left);
        touchWidgets.addAll(createWidgets(addnoc));
        nochanges.addAll(addnoc);
        // The known list becomes the unchanged, changed and added areas, all as fresh objects.
        touchAreas = nochanges;
        // Hides again only when more than one area was changed or added; for example one changed
        // plus one new gives 2 and hides.
        anychange = (left.size() + addnoc.size() ) > 1;
        if (anychange)
            hideWidgets();
        if (previewMode){
            // In preview mode, a single new area is selected first. A selectTag other than "0"
            // then overrides that choice.
            if (addnoc.size() == 1){
                selectTouchArea(((SwipeArea) addnoc.get(0)).getTag()  );
            }
            if (!selectTag.equals("0"))
                selectTouchArea(selectTag);
        }

    }
    public void refreshTouchArea(String atag) {
        AppUtils.log(appContext,logTag,"updateOneTouchArea",atag);
        hideWidgets();
        removeTouchAreaByTag( atag);
        // Removes matching entries backwards so index removal skips nothing. If findSwipeArea
        // returns null, the area is simply dropped.
        for (int i = touchAreas.size() - 1; i >= 0; i--) {
            if (((SwipeArea) touchAreas.get(i)).getTag().equals(atag)) {
                touchAreas.remove(i);
            }
        }
        SwipeArea value = AppUtils.findSwipeArea(atag);
        if (value != null) {
            touchAreas.add(value);
            // This path forces icon building, so the refreshed area's icons exist right away.
            touchWidgets.add(createWidgetForArea(value));
        }

        if (previewMode) {
            selectTouchArea(atag);
        }

    }
    public void setPreviewMode(String mode) {
        // Only "1" turns preview on; any other string turns it off. Visibility and the wake lock
        // follow together.
        previewMode = mode.equals("1");
        setShown(previewMode);
        setWakeLock(previewMode);
    }

    public TouchAreaWidget createWidget(SwipeArea item, Boolean preloadWidgets) {
        // Stored coordinates are scaled as value/100 times scale; for example X 50 with scale 1080
        // gives 540.
        int x_cord_Destination = (int) (((item.getX()/100f) * scale) );
        int y_cord_Destination = (int) (((item.getY()/100f) * scale) );
        TouchAreaWidget widgetHandle = new TouchAreaWidget(instance, x_cord_Destination, y_cord_Destination);
        if (widgetList == null) {
            widgetList = new ArrayList();
        }
        widgetHandle.bind(appContext, item, scale, previewMode);
        // Visibility comes from the widget's own flag after bind has applied the area and preview
        // state.
        setWidgetVisibility(widgetHandle,widgetHandle.isShownFlag());
        // The flag records whether icons were built here, so selectArea does not build them a
        // second time.
        if (AppUtils.getBooleanFlag("preloadhotspotwidgetsswitch",false)| preloadWidgets){
            setWidgetViewList(item);
            AppUtils.setBooleanFlag("touchareawidgetsrady" + item.getTag(), true);
        }else{
            AppUtils.setBooleanFlag("touchareawidgetsrady" + item.getTag(), false);
        }

        return widgetHandle;
    }


    public void addIconWidget(SwipeArea parentItem,ItemIcon item) {
        int x_cord_Destination;
        int y_cord_Destination;
        if (!item.isCompass()) {
            // Icons use half the scaled value, so X 50 with scale 1080 gives 270.
            x_cord_Destination = (int) (((item.getLocationX()/100f) * scale) / 2);
            y_cord_Destination = (int) (((item.getLocationY()/100f) * scale) / 2);
        }else{
            x_cord_Destination = 9999;
            y_cord_Destination = 9999;
        }
        AppUtils.logValue(appContext, logTag, "addWidgetforSwipe x", x_cord_Destination);
        AppUtils.logValue(appContext, logTag, "addWidgetforSwipe y", y_cord_Destination);
        OverlayListener widgetHandle = new OverlayListener(instance, x_cord_Destination, y_cord_Destination);

        item.setColorLabel("#FCBD28");
        widgetHandle.prepare();
        widgetHandle.setIconsize(AppUtils.getScreenUnit() / 4.7f);
        widgetHandle.bind(TouchAreaService.appContext, item, scale);
        widgetHandle.setItemTouchArea(parentItem);
        // Outside preview mode, an icon is hidden unless its parent area is selected.
        if (!previewMode) {
            setIconVisibility(widgetHandle,parentItem.isSelected());
        }
        if (iconWidgets == null) {
            iconWidgets = new ArrayList();
        }
        iconWidgets.add(widgetHandle);
    }
    private void setIconVisibility(OverlayListener widget,Boolean selectedParent) {
        // A selected parent shows the icon only if it starts visible; otherwise its visibility is
        // left unchanged.
        if(selectedParent) {
            if (widget.isInitiallyVisible()) {
                widget.setVisibility(View.VISIBLE);
            }
        }else{
            widget.setVisibility(View.INVISIBLE);
        }
    }
    public void selectArea(String tag, Boolean forceLazy) {
        // Builds the area's icons on first selection and marks the tag. findTouchArea may return
        // null, and setWidgetViewList then does nothing.
        if (!AppUtils.getBooleanFlag("touchareawidgetsrady" + tag, false)){
            setWidgetViewList(findTouchArea(tag));
            AppUtils.setBooleanFlag("touchareawidgetsrady" + tag, true);
        }


            if (iconWidgets != null) {
                for (Object icon : iconWidgets) {
                    OverlayListener wi = (OverlayListener) icon;
                    // Shows only this tag's icons that may be shown and hides all the others,
                    // including icons of other areas.
                    if (wi.getItemTouchAreaTag().equals(tag) & wi.canShow())
                        wi.setVisibility(View.VISIBLE);
                    else
                        wi.setVisibility(View.INVISIBLE);
                }
            }
            // Re-adds this tag's icons with centred params so they appear at their current view
            // positions.
            refreshWidgetPosition(tag);
            if (previewMode) {
                setShown(true);
            }
    }
    final void refreshIconsForTag(String tag) {
        if (iconWidgets != null) {
            for (Object icon : iconWidgets) {
                OverlayListener wi = (OverlayListener) icon;
                ItemIcon it = wi.getItemIcon();
                // Matches app icons by package name; icons of other kinds are skipped.
                if (it.isApp() && it.getApp().getPkg().equals(tag)) {
                    wi.refresh(appContext);
                }
            }
        }
    }
    final void refreshIconsByGroup(String tag) {
        if (iconWidgets != null) {
            for (Object icon : iconWidgets) {
                OverlayListener wi = (OverlayListener) icon;
                ItemIcon it = wi.getItemIcon();
                // Matches weather icons by their icon key; icons of other kinds are skipped.
                if (it.isWeather() && it.getWeather().getIconKey().equals(tag)) {
                    wi.refresh(appContext);
                }
            }
        }
    }
    private void setWidgetViewList(SwipeArea th){
        if (th != null) {
            AppUtils.log( logTag,"setWidgetViewList",th.getTag());
            if (iconWidgets == null) {
                iconWidgets = new ArrayList();
            }
            // Lays out the items before reading them, so each icon widget is built from computed
            // positions.
            th.layoutItems();
            for (Object itemc : th.getItems()) {
                SwipeItem el = (SwipeItem) itemc;
                AppUtils.log( logTag,"setWidgetViewList el.getitemIcon().gettype()",el.getWidget().getType());
                addIconWidget(th, el.getWidget());
            }
            AppUtils.log( logTag,"setWidgetViewList done",th.getTag());
        }
    }
    public static void refreshWidgetPosition(String atag) {
        // The window manager is fetched lazily from the static appContext, so initialize must have
        // run first.
        if (windowManager == null) {
            windowManager = (WindowManager) TouchAreaService.appContext.getSystemService(Context.WINDOW_SERVICE);
        }
        if (iconWidgets != null) {
            for (Object icon : iconWidgets) {
                OverlayListener wi = (OverlayListener) icon;
                if (wi.hasTag(atag)) {
                    setCenteredLayout(wi.getViewX(), wi.getViewY());
                    windowManager.removeViewImmediate(wi);
                    windowManager.addView(wi, layoutParams);
                }
            }
        }
    }

    public void updateWidgetLabels(String tag, String label) {
        // Passes the tag and label to every icon window; each widget's update receives both
        // values.
        for (Object w : iconWidgets) {
            OverlayListener wi = (OverlayListener)w;
            wi.update(appContext, tag,label);
        }
    }
    final SwipeArea findTouchArea(String tag) {
        SwipeArea value = null;
        // If tags repeat, the last matching area wins; null is returned when none matches.
        for (Object object : touchAreas) {
            SwipeArea k = (SwipeArea) object;
            if (k.getTag().equals(tag)) {
                value = k;
            }
        }
        return value;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes all windows and unregisters the receiver before releasing a held wake lock, so
        // nothing stays on screen or keeps the screen on.
        clearAllWidgets();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        if (wakeLockHeld) {
            wakeLock.release();
            wakeLockHeld = false;
        }
        running = false;
    }
    public void stopOverlay(){
        // Does nothing when no instance exists. Otherwise the receiver is unregistered and the
        // running instance is stopped.
        if(instance != null) {
            LocalBroadcastManager.getInstance(appContext).unregisterReceiver(receiver);
            instance.stopSelf();
        }
    }



}
