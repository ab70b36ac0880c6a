/*
 * Owns the overlay views for one PageSet, whose first item must be the ItemPanel listing the
 * icons. The constructor builds one OverlayListener per icon through setViews when the preload
 * preference is on or any icon is a time icon. Otherwise itemViews stays null and ready stays
 * false until setViews is called. Bulk operations loop over itemViews: refreshIcons, hasAnimating
 * and updateIcons guard against null, while setVisibility and relayout check ready. The instance
 * registers on the default EventBus so that matching CommandHolder events can toggle visibility.
 */
package com.ralnerel.swb.link.items;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.ralnerel.swb.link.Overlay.ForegroundService;
import com.ralnerel.swb.link.Overlay.OverlayListener;
import com.ralnerel.swb.link.widget.event.CommandHolder;
import com.ralnerel.swb.smartwearapp.AppUtils;

public class WidgetGroupController {
    private String logTag = "ItemWidgetViewList";
    PageSet group;

    float scale;
    ArrayList itemViews;
    public Boolean ready = false;

    public Boolean visible = false;

    public WidgetGroupController(ForegroundService fs, PageSet group) {
        this.group = group;
        // The non-short-circuit | evaluates hasTimeIcon even when the preference already holds.
        if (AppUtils.getPrefBoolean("preloadwidgetsswitch", true)|hasTimeIcon()) {
            setViews(fs);
        }
        refreshIcons();

        EventBus.getDefault().register(this);
    }

    /**
     * Rebuilds the list on every call, using the screen width as the scale for icon positions.
     * Every view starts hidden, and ready flips to true only after all of them are added.
     */
    public void setViews(ForegroundService fs) {
        itemViews = new ArrayList();
        scale = AppUtils.getScreenWidth(fs);
        AppUtils.logDebug(logTag, "setViews WidgetGroup", group.getRef());
        AppUtils.logDebug(logTag, "setViews WidgetPanel", ((ItemPanel)group.getItems().get(0)).getRef());

        List<ItemIcon> list = getItemList();

        if (list != null) {
            for (ItemIcon ii : list) {
                addItemView(fs, ii);
            }
        }
        ready = true;
    }

    /**
     * Acts only on events whose name equals logTag and whose "ItemIcon" value is the ref of an
     * icon in this group. For "setVisibility", the presence of a "Visible" key shows the views and
     * its absence hides them; the key's value is never read.
     */
    @Subscribe
    public void onEvent(CommandHolder commandHolder){
        if (commandHolder.getName().equals(logTag)) {
            if(hasItemWithIcon(commandHolder.getValue("ItemIcon"))){
                switch (commandHolder.getValue("Action")) {
                    case "setVisibility":
                        setVisibility(commandHolder.hasKey("Visible"));
                        break;
                }
            }
        }
    }

    public void refreshIcons() {
        if (itemViews!=null) {
            for (Object x : itemViews) {
                OverlayListener ol = (OverlayListener) x;
                ol.getItemIcon().notifyNotif();
            }
        }
    }

    /**
     * Reports whether any built view holds a time icon; before setViews it is false.
     */
    public Boolean hasAnimating() {
        Boolean animating = false;
        if (itemViews!=null) {
            for (Object x : itemViews) {
                OverlayListener ol = (OverlayListener) x;
                if (ol.getItemIcon().isTime()) {
                    animating = true;
                }
            }
        }
        return animating;
    }

    private Boolean hasTimeIcon() {
        List<ItemIcon> list = getItemList();
        if (list != null) {
            for (ItemIcon ii : list) {
                if (ii.isTime()) {
                    return true;
                }
            }
        }
        return false;
    }

    public void updateIcons(Context context, String url, String name) {
        if (itemViews!=null) {
            for (Object x : itemViews) {
                OverlayListener ol = (OverlayListener) x;
                ol.update(context, url, name);
            }
        }
    }

    public PageSet getGroup() {
        return group;
    }
    public ItemPanel getPanel() {
        return (ItemPanel) group.getItems().get(0);
    }
    public List getItemList() {
        return getPanel().getIconList();
    }

    public Boolean isGroupNamed(String name) {
        return group.getRef().equals(name);
    }

    /**
     * Needs setViews to have run, since itemViews is null until then.
     */
    public int getViewCount() {
        return itemViews.size();
    }

    /**
     * Before ready, nothing changes, not even the visible field. With an empty list, setAllStayOn
     * is never called, because it sits inside the per-view loop.
     */
    public void setVisibility(Boolean visible) {
        AppUtils.log(logTag, "setVisibility visible", visible);
        if (ready) {
            for (Object x : itemViews) {
                OverlayListener ol = (OverlayListener) x;
                group.setAllStayOn(visible);
                if (visible) {
                    ol.setVisibility(View.VISIBLE);
                } else {
                    ol.setVisibility(View.GONE);
                }
            }
            this.visible = visible;
        }
    }

    public String getPanelName() {
        return ((ItemPanel) group.getItems().get(0)).getRef();
    }

    /**
     * Scans the whole list without stopping early; a match anywhere makes the result true.
     */
    public Boolean hasItemWithIcon(String ref) {
        Boolean res = false;
        for (ItemIcon i : (List<ItemIcon>)getItemList()) {
            res = (i.getRef().equals(ref))?true:res;
        }
        return res;
    }

    public void relayout() {
        if (ready) {
            for (Object x : itemViews) {
                OverlayListener ol = (OverlayListener) x;
                ol.rebuildIcon();
            }
        }
    }

    /**
     * Compass icons keep the 9999 coordinates. Other icons map their percentage position to pixels
     * as (int)(percent / 100 × scale) / 2: locationX 33 with scale 1080 gives 356, then 178. A
     * visible status bar pushes y down by 20dp. itemViews must already exist, as it does inside
     * setViews.
     */
    public void addItemView(ForegroundService fs, ItemIcon itemIcon) {
        int xc = 9999;
        int yc = 9999;

        if (!itemIcon.isCompass()) {
            xc = (int) (itemIcon.getLocationX() / 100f * scale) / 2;
            yc = (int) (itemIcon.getLocationY() / 100f * scale) / 2;
            if (AppUtils.isStatusBarVisible()) {
                yc += AppUtils.dpToPx(fs,20);
            }
        }
        OverlayListener overlayListener = new OverlayListener(fs, xc, yc);
        overlayListener.setItemIcon(itemIcon, scale);
        overlayListener.setVisibility(View.GONE);
        itemViews.add(overlayListener);
    }

}
