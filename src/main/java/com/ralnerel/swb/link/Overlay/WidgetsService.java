/*
 * Runs the overlay widgets: one OverlayListener view per stored ItemIcon, one
 * WidgetGroupController per non-null stored PageSet group, and a KeyboardOverlay panel in its own
 * window. Each start command runs startPanel. When no activity is current, startPanel relaunches
 * LaunchActivity and stops; otherwise it loads items and groups and registers a local receiver for
 * the "WidgetsService" action. The lists, panel, context and instance are static, so static
 * methods such as openWidgetGroup and onScreenOn act on whatever the last start loaded. Timed
 * showing and hiding goes through runnables posted with Handler.postDelayed, with delays given in
 * seconds and multiplied by 1000.
 */
package com.ralnerel.swb.link.Overlay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.ralnerel.swb.link.items.BehaviorList;
import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.NotifConfig;
import com.ralnerel.swb.link.items.PageSet;
import com.ralnerel.swb.link.items.WidgetGroupController;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.LaunchActivity;
import com.ralnerel.swb.smartwearapp.MyApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WidgetsService extends ForegroundService {
    public static WidgetsService instance;
    static String TAG = "WidgetsService";
    public static Boolean running;

    static Boolean panelShown = false;
    /**
     * Stored groups, kept index-aligned with widgetGroupViewList: each add appends to both lists,
     * and each remove drops the same position from both.
     */
    static ArrayList widgetGroups;
    /**
     * OverlayListener views, one per loaded ItemIcon, rebuilt by loadItems.
     */
    static ArrayList WidgetViewList;
    static ArrayList widgetGroupViewList;
    static List itemList;
    float scale;
    protected WindowManager windowManager;
    protected WindowManager.LayoutParams layoutParams;
    /**
     * Created on demand by createPanel or showPanel; panelShown records whether the panel was last
     * shown or hidden.
     */
    static KeyboardOverlay panel;
   String currentId = "0";
    String pendingAction = "";
    long lastTime = 0;
    Boolean receiverRegistered = false;

    private BroadcastReceiver receiver = new WidgetReceiver(WidgetsService.this);
    int maxColumns = 4;
    static Context context;
    /**
     * Seconds chosen by the last startCycle call; it is static, so every group shares it.
     */
    static int cycleDelay;
    static Activity activity;

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.log(context, TAG, "WidgetsService", "WidgetsService");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppUtils.log(instance, "WidgetsService", "WidgetsService", "ServiceStarted");
        startPanel();
        running = true;
        return START_STICKY;
    }

    static Context launchContext;


    private void startPanel() {
        AppUtils.log(instance, TAG, "start", "start");
        instance = this;
        context = this;
        panelShown =false;
        launchContext = LaunchActivity.currentActivity;
        AppUtils.logFlag(context,TAG, "LaunchServicesActivity.ctx == null", LaunchActivity.currentActivity == null);
        // Without a current LaunchActivity there is no activity to attach the panel to, so the
        // service opens that activity with action "widget" and stops itself.
        if (LaunchActivity.currentActivity == null ){
            AppUtils.startActivityWithExtra(context,LaunchActivity.class, "action", "widget");
            stopService();
         } else {

            // activity is static and assigned only while it is null, so later starts keep the
            // first activity even if currentActivity changes.
            if (activity ==null) activity = (Activity) LaunchActivity.currentActivity;
        try {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } catch ( NullPointerException ne) {
            AppUtils.log(instance, TAG, "NullPointerException", "NullPointerException" );
            Log.e("WidgetsService", "error info", ne);
            AppUtils.savePreference(context, "StartingServiceOk", false);
            running = false;
            AppUtils.startActivityWithExtra(context, LaunchActivity.class, "action", "widget");
        }
            // scale must be set before loadItems, because addWidgetView uses it to place every
            // view.
            scale = AppUtils.getScale(context);
            AppUtils.sendMessage(context,"LaunchServicesActivity", "Message", "services");
        initWindow();
        // With preloading on, the panel is built now but kept hidden, so showPanel finds it
        // already created.
        if (AppUtils.getPreference("preloadkeyboardswitch", false)){
            createPanel(true);
        }
        loadItems();
        loadWidgetGroups();
        // receiverRegistered belongs to this instance and blocks a second registration when start
        // commands repeat.
        if (!receiverRegistered) {
            LocalBroadcastManager.getInstance(WidgetsService.this).registerReceiver(receiver,
                    new IntentFilter("WidgetsService"));
            receiverRegistered = true;
        } else {
            AppUtils.log(context, TAG, "WidgetsService", "already registerReceiver");
        }
    }
    }
    /**
     * Replaces the controller list with a new controller for each stored group.
     */
    private void loadWidgetGroups() {
        widgetGroups = AppUtils.getWidgetGroups(context,false);
        widgetGroupViewList = new ArrayList();
        // Null groups are dropped so widgetGroups and widgetGroupViewList stay aligned.
        widgetGroups.removeAll(Collections.singleton(null));
        for (PageSet group : (ArrayList<PageSet>) widgetGroups) {
            if (group != null)
                addWidgetGroupView(group);
        }
        AppUtils.logCount(context, TAG,"widgetGroupViewList.size()", widgetGroupViewList.size());
        AppUtils.logCount(context, TAG,"widgetGroupList.size()", widgetGroups.size());
    }

    /**
     * Appends only to the view list; addWidgetGroup is the path that appends to both lists
     * together.
     */
    private void addWidgetGroupView(PageSet group) {
        AppUtils.log(context,TAG,"addWidgetGroupView", group.getRef());
       widgetGroupViewList.add(new WidgetGroupController(instance, group));
    }
    private void addWidgetGroup(PageSet group) {
        AppUtils.log(context,TAG,"addWidgetGroup", group.getRef());
        widgetGroups.add(group);
        addWidgetGroupView(group);
    }

    /**
     * Shows every controller whose group matches ref, not just the first one. If none match, ref
     * goes to MyApp.advanceWidgetGroup. Before the groups are loaded nothing happens, not even
     * that call.
     */
    public static void openWidgetGroup(String ref){
        AppUtils.log(context, TAG, "openWidgetGroup2 ref", ref);
        Boolean found = false;
        if (widgetGroupViewList != null) {
            for (WidgetGroupController item: (ArrayList<WidgetGroupController>)widgetGroupViewList) {
                if (item.isGroupNamed(ref)) {
                    showGroup(item);
                    found = true;
                    AppUtils.logCount(context, TAG, "openWidgetGroup2 getSize",item.getViewCount());
                }
            }
            AppUtils.logFlag(context, TAG, "openWidgetGroup2 found",found);
            if (!found) MyApp.advanceWidgetGroup(ref);
        }

    }
    /**
     * For each group: if it is hidden and auto-on is active, show it and schedule auto-on. If it
     * is visible and stay-on or auto-on is active, only schedule auto-on. Any other visible group
     * is hidden.
     */
    public static void onScreenOn() {
        AppUtils.logMessage(TAG, "screenon", "screenon");
        if (widgetGroupViewList != null) {
            for (WidgetGroupController item: (ArrayList<WidgetGroupController>)widgetGroupViewList) {

                if (!item.visible) {
                    if (item.getGroup().isAutoOnActive()) {
                        showGroup(item);
                        scheduleAutoOn( item);
                    }
                } else {
                    if (item.getGroup().isStayOn() | item.getGroup().isAutoOnActive() ){
                        scheduleAutoOn(item);
                    } else
                    hideGroup(item);
                }
            }
        }
    }
    public static void closeAllGroups() {
        closeGroups();
    }
    /**
     * While MyApp.overlayClosing is set, each group follows the rules in closeWidgetView;
     * otherwise every group is simply hidden.
     */
    public static void closeGroups()  {
        if (widgetGroupViewList != null) {
            for (WidgetGroupController item : (ArrayList<WidgetGroupController>) widgetGroupViewList) {
                AppUtils.logTagFlag(TAG, "closewidgetgroups MyApp.enteringambient", MyApp.overlayClosing);
                if (MyApp.overlayClosing) {
                    closeWidgetView(item);
                } else {
                    hideGroup(item);
                }
            }
        }
    }

    /**
     * Cycle-enabled groups restart their cycle switched on. Otherwise a visible group is hidden at
     * once only when neither stay-on nor auto-on is set, and any other visible group stays until
     * its off timeout. A hidden auto-on group is shown and given an off timeout.
     */
    private static void closeWidgetView(WidgetGroupController item) {

        AppUtils.logTagFlag(TAG,"closeWidgetViewList item.isshown", item.visible);
        if (item.getGroup().isCycleEnabled()) {
            WidgetsService.startCycle( item.getPanelName(), MyApp.previousScreenState, true);

        } else {
            if (item.visible) {
                if (!item.getGroup().isStayOn()) {
                    if (!item.getGroup().isAutoOn()) {
                        hideGroup(item);
                    } else {
                        scheduleOffTime(item);
                    }
                } else {
                    scheduleOffTime(item);
                }
            } else {
                AppUtils.logTagFlag(TAG,"closeWidgetViewList item.getItemPageSet().isAutoOn()", item.getGroup().isAutoOn());
                if (item.getGroup().isAutoOn()) {
                    showGroup(item);
                    scheduleOffTime(item);
                }
            }
        }
    }

    /**
     * Captures MyApp.previousScreenState now and hands it to OffTimeRunnable; a timeout of 5 posts
     * it after 5000 ms. new Handler() binds to the calling thread's Looper, so this must run on a
     * thread that has one.
     */
    private static void scheduleOffTime(WidgetGroupController item) {
        if (item.getGroup().isTimeoutEnabled()) {
        int timeout = item.getGroup().getTimeout();
        String ref = MyApp.previousScreenState;
        AppUtils.logMessage(TAG, "TimeOut offtime", ref);
        new Handler().postDelayed(new OffTimeRunnable( ref, item), timeout * 1000);
        }
    }
    /**
     * Works like scheduleOffTime but uses the on timeout and the current screen state.
     */
    private static void scheduleAutoOn(WidgetGroupController item) {
        if (item.getGroup().isTimeoutEnabledOn()) {
        int timeoutOn = item.getGroup().getTimeoutOn();
        String ref = MyApp.currentScreenState;
        new Handler().postDelayed(new ActionRunnable( ref, item), timeoutOn * 1000);
        }
    }
    /**
     * Returns the last controller whose panel name equals name, or null when none matches or the
     * list does not exist yet.
     */
    private static WidgetGroupController findGroupView(String name) {
        WidgetGroupController result = null;
        if (widgetGroupViewList != null) {
            for (WidgetGroupController item: (ArrayList<WidgetGroupController>)widgetGroupViewList) {
                if (item.getPanelName().equals(name)) {
                result = item;
                }
            }
        }
        return result;
    }

    /**
     * name must belong to a loaded group, because the lookup result is used directly. The group is
     * turned off only when on is false and the group is visible, and then waits getCycleOff
     * seconds. Every other case shows it and waits getCycleOn seconds, so on=true always shows it.
     * OffTimeWidgetRunnable then runs with refName and name.
     */
    static void startCycle(String name, String refName, Boolean on){
        WidgetGroupController gc = findGroupView(name);
        boolean off = gc.visible;
        if (!on&off) {
            AppUtils.logMessage(TAG, "startCycle Off", "Off");
            cycleDelay = gc.getGroup().getCycleOff();
            gc.setVisibility(false);
        } else  {
            AppUtils.logMessage(TAG, "startCycle On", "On");
            cycleDelay = gc.getGroup().getCycleOn();
            gc.setVisibility(true);
        }
        new Handler().postDelayed(new OffTimeWidgetRunnable(refName,name), cycleDelay * 1000);
    }

    static void hideGroup( WidgetGroupController gc) {
        gc.setVisibility(false);
    }

    /**
     * The first time a controller is shown, its views are built and the loading text is spoken.
     */
    private static void showGroup( WidgetGroupController gc) {
        if (!gc.ready) {
            MyApp.speak(AppUtils.loadingText);
            gc.setViews(instance);
        }
        gc.setVisibility(true);
    }

    /**
     * A null lookup changes nothing. If the loaded group reports isVisible, its entry is removed.
     * Otherwise any old entry is removed and the new group appended, so an update moves the group
     * to the end of both lists.
     */
    void addOrUpdateGroup(String ref) {
        PageSet group = AppUtils.getWidgetGroup(context, ref, true);
        if (group != null) {

            if (group.isVisible()) {
                removeWidgetGroup( ref);
            } else {
                int count = 0;
                int index = -1;
                for (PageSet item: (ArrayList<PageSet>)widgetGroups) {
                    if (item.getRef().equals(ref)) {
                        index = count;
                }
                    count++;
                }
                if (index != -1)
                removeWidgetGroup( ref);
                addWidgetGroup(group);
            }
        }
    }

    /**
     * Finds the last matching index and removes that position from both parallel lists, calling
     * relayout on the controller before dropping it; an unknown ref leaves both lists unchanged.
     */
    private void removeWidgetGroup( String ref) {
        int count = 0;
        int index = -1;
        for (PageSet item: (ArrayList<PageSet>)widgetGroups) {
            if (item.getRef().equals(ref)) {
                index = count;
            }
            count++;
        }
        AppUtils.logTagCount(TAG, "removeWidgetGroup index", index);
        AppUtils.logCount(context,TAG, "widgetGroupList.size() 0", widgetGroups.size());
        AppUtils.logCount(context,TAG, "widgetGroupViewList.size() 0", widgetGroupViewList.size());
        if (index != -1) {
            widgetGroups.remove(index);
            ((WidgetGroupController)widgetGroupViewList.get(index)).relayout();
            widgetGroupViewList.remove(index);

        }
    }

    /**
     * Builds a new WidgetViewList only when stored items exist; if getItems returns null, the
     * previous list is kept.
     */
    private void loadItems() {
        itemList = AppUtils.getItems(context);
        if (itemList != null) {
            WidgetViewList = new ArrayList();
            for (ItemIcon item : (List<ItemIcon>) itemList) {
                addWidgetView(item);
            }
        }
    }


    /**
     * Syncs the groups with storage in two passes. Example: current groups A and B with stored
     * groups B and C removes A, then appends C; B keeps its existing controller.
     */
    void updateWidgetGroupList(String ref){
        AppUtils.log(context, TAG, "updateWidgetGroupList", ref);
        ArrayList<PageSet> newList = AppUtils.getWidgetGroups(context,false);
        Boolean found = false;
        String removedref = "";
        // Stale refs are first collected into one separated string, so widgetGroups is not changed
        // while it is being iterated.
        String separator = "::widgetpanel::";
        for (PageSet item: (ArrayList<PageSet>)widgetGroups) {
            found = false;
            for (PageSet newItem : (ArrayList<PageSet>)newList) {
                if (item.getRef().equals(newItem.getRef())) found = true;
            }
            if (!found)//if the pageset is no longer in the list
                removedref = AppUtils.appendWithSeparator(removedref, separator, item.getRef());
        }
        if (!removedref.equals("")) {
            String[] arr = AppUtils.split(removedref,separator);
            for (int i=0;i<arr.length;i++) {
                removeWidgetGroup( arr[i]);
            }
        }

        for (PageSet item: (ArrayList<PageSet>)newList) {
            found = false;
            for (PageSet item2 : (ArrayList<PageSet>)widgetGroups) {
                if (item.getRef().equals(item2.getRef())) found = true;
            }
//not found then add to view list
            if (!found) {
              addWidgetGroup(item);
            }
        }
    }



    /**
     * Builds the panel with the static activity; startHidden hides it right after setup.
     */
    void createPanel(Boolean startHidden) {
        panel = new KeyboardOverlay(instance,activity);
        panel.setupView();
        if (startHidden) hidePanel();
    }

    /**
     * Window parameters for the panel: sized to its content, taking no focus, with touches outside
     * passing to the windows behind.
     */
    private void initWindow() {
        windowManager = (WindowManager) context.getSystemService(WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
    }


    /**
     * The panel is removed before it is added, so repeated shows do not add it to the window
     * manager twice.
     */
    final void showPanel() {
        if (panel ==null) {
            createPanel(false);
        }

        panel.setVisibility(View.VISIBLE);
        windowManager.removeViewImmediate(panel);
        windowManager.addView(panel,layoutParams);
        panelShown = true;
        panel.setShown(panelShown);
    }
    /**
     * Only changes visibility; the panel is not removed from the window manager.
     */
    static void hidePanel() {
        if (panel != null) {
            panel.setVisibility(View.GONE);
            panelShown = false;
            panel.setShown(panelShown);
        }
    }
    final void togglePanel() {
            if (panelShown) {
                hidePanel();
            } else {
                showPanel();
            }
        }
    final void showMessagePanel(){
        showPanel();
        panel.showContent(true, "sendmessage");
    }

    /**
     * Opens the message content first, then sets the action on it.
     */
    void showPanelWithAction(String action) {
        showPanel();
           panel.showContent(true, "sendmessage");
            panel.setAction(action);
    }

    final void dismissPanel(){
        hidePanel();
    }


    final void openWebPanel() {
        showPanel();
        panel.showContent(true, "webpage");
        panel.setAction("webpage");
    }

    final void hideIfShown() {
        if (panelShown)
            hidePanel();
    }
    final void hideIfVisible() {
        if (panelShown)
            hidePanel();
    }



    /**
     * Forwards a change to every item view and every group controller, skipping any list not yet
     * built.
     */
    public void notifyChange(String src, String message) {
        if (WidgetViewList != null) {
            for (OverlayListener listener : (ArrayList<OverlayListener>) WidgetViewList) {
                listener.update(context, src, message);
            }
        }
        if (widgetGroupViewList != null) {
            for (WidgetGroupController listener : (ArrayList<WidgetGroupController>) widgetGroupViewList) {
                listener.updateIcons(context, src, message);
            }
        }
    }

    /**
     * Removes every current view, then rebuilds the views from the stored items; WidgetViewList
     * must already exist.
     */
    public void refreshWidgetViews() {
        for (OverlayListener listener: (ArrayList<OverlayListener>)WidgetViewList) {
            listener.remove();
        }
        loadItems();
        AppUtils.logCount(context,TAG, "WidgetViewList.size()", WidgetViewList.size());
    }




    /**
     * Stops the item's timer and removes each view with the same tag. The list entry is dropped
     * after the loop, so the list is not changed while it is iterated.
     */
    public void removeItem(ItemIcon item) {
        item.stopTimer();
        OverlayListener updateitem = null;
        for (OverlayListener listener: (ArrayList<OverlayListener>)WidgetViewList) {
            if (listener.getItemIcon().isSameTag(item)) {
                listener.remove();
                updateitem = listener;
            }
        }
        if (updateitem != null)
        WidgetViewList.remove(updateitem);
    }

    /**
     * Non-compass items are placed from percentages: locationX 50 with scale 400 gives 50/100*400
     * = 200, which is halved to X = 100. Compass items keep 9999 for both coordinates.
     */
    public void addWidgetView(ItemIcon item) {
        int X = 9999;
        int Y = 9999;
        if (!item.isCompass()) {
            X = (int)(item.getLocationX()/100.0F * scale) / 2;
            Y = (int)(item.getLocationY()/100.0F * scale) / 2;
        }
        OverlayListener glance = new OverlayListener(instance, X, Y);
        glance.setItemIcon(item, scale);
        Boolean shown = glance.isInitiallyVisible();
        updateWidgetVisibility(glance, shown);
        WidgetViewList.add(glance);
    }


    /**
     * Replaces the stored items with the items of group currentId. Each item is cleared and then
     * takes flags from the matching current item. An empty currentId saves an empty list. The
     * views are then rebuilt from storage.
     */
    final void reloadWidgets(String currentId) {
        AppUtils.logCount(context, TAG, "WidgetViewList.size() 1", WidgetViewList.size());
        List<ItemIcon> newlist1 = new ArrayList();
        if (!currentId.equals("")) {
            List<ItemIcon> grouplist = AppUtils.getGroupItems(context, currentId);
            List<ItemIcon> currentlist = AppUtils.getItems(context);
            Boolean found = false;
            for (ItemIcon listItem: grouplist) {
                listItem.clearBooleans();
                for (ItemIcon currentitem: currentlist) {
                    if (listItem.isSameTag(currentitem)) {
                        found = true;
                        listItem.setShown(currentitem.isEnabledFlag());
                        listItem.setEnabled(currentitem.isShown());
                    }
                }  newlist1.add(listItem);
           }
        }
        AppUtils.saveItems(context, newlist1);
        refreshWidgetViews();
        AppUtils.logCount(context, TAG, "WidgetViewList.size() 2", WidgetViewList.size());

    }

    /**
     * Shown views appear only once ready, with their timer started. Hidden views become INVISIBLE,
     * keeping their layout space, and stop their timer.
     */
    void updateWidgetVisibility(OverlayListener listener, Boolean shown) {
        AppUtils.logFlag(context, TAG, "updateOneDisplayedWidgets " + listener.getItemIcon().getType(), shown);
        if (shown) {
            // A view that is not allowed to show keeps its current visibility and timer.
            if (listener.isAllowedToShow()) {
                AppUtils.logFlag(context, TAG, "view.getItemIcon().isTime()", listener.getItemIcon().isTime());
                listener.getItemIcon().startTimer();
                listener.setVisibility(View.VISIBLE);
                }
        } else {

           listener.setVisibility(View.INVISIBLE);
            listener.getItemIcon().stopTimer();
           }
       }




    /**
     * Each view gets a WidgetUpdateRunnable. A behavior that is off but not on waits 2000 ms; all
     * others run with no delay.
     */
    final void scheduleDisplay() {
        for (OverlayListener listener: (ArrayList<OverlayListener>)WidgetViewList) {
            BehaviorList offBehavior = listener.getitemBehavior();
            int delay = 0;
            if (!offBehavior.isOn()&offBehavior.isOff()) delay = 2000;
            new Handler().postDelayed(new WidgetUpdateRunnable(WidgetsService.this, listener,offBehavior), delay);
        }
    }



    /**
     * Only not-clickable items with an enabled off behavior are shown, and every other view is
     * hidden. Shown items that have a delay also get an auto-hide after getDelay seconds, tagged
     * with lastTime.
     */
    final void updateDisplayedWidgets() {
         for (OverlayListener listener: (ArrayList<OverlayListener>)WidgetViewList) {
             boolean shown = false;
            if (listener.getItemIcon().isNotClickable()) {
                NotifConfig offBehavior = listener.getitemBehavior().getOffBehavior();
                shown = offBehavior.isEnabled();
                if (shown) {
                    if (offBehavior.isDelayEnabled()) {
                        int duration = offBehavior.getDelay();
                        scheduleAutoHide(listener, duration, lastTime);
                    }
                }
            }
             updateWidgetVisibility(listener, shown);
        }
    }


    /**
     * DelayedUpdateRunnable receives currenttime and runs after duration seconds, so a duration of
     * 3 gives 3000 ms.
     */
    void scheduleAutoHide(OverlayListener listener, int duration,long currenttime) {
         new Handler().postDelayed(new DelayedUpdateRunnable(WidgetsService.this, currenttime, listener), duration * 1000);

    }

    /**
     * Builds the item from ref. A stored item with the same tag has its state copied in, is
     * replaced at its position and has its old view removed; a new item is cleared and appended.
     * The list is then saved, and one view is added for the new item.
     */
    final void addOrReplaceItem(String ref) {
        ItemIcon glance = new ItemIcon(context, ref, false);
        List<ItemIcon> list = AppUtils.getItems(context);
        List<ItemIcon> newlist = new ArrayList();
        List<ItemIcon> linkList = new ArrayList();
        Boolean found = false;
        for (ItemIcon item: list) {
            if (item.isSameTag(glance)) {
                glance.copyFrom(item);
                newlist.add(glance);
                found = true;
            } else {
                newlist.add(item);
            }
        }
        if (found) {
            removeItem(glance);
        } else {
            glance.clearBooleans();
            newlist.add(glance);

        }

        AppUtils.saveItems(context,newlist);
        addWidgetView(glance);

    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if this instance registered the receiver.
        if (receiverRegistered) {
            LocalBroadcastManager.getInstance(WidgetsService.this).unregisterReceiver(receiver);
            receiverRegistered = false;
        }
        running = false;
    }


    /**
     * Does nothing until a start has set instance.
     */
    public static void stopService(){
        if (instance != null) {
            instance.stopSelf();
        }
    }

}
