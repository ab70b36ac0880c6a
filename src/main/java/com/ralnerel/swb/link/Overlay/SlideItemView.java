package com.ralnerel.swb.link.Overlay;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.ralnerel.swb.link.items.ItemPanel;
import com.ralnerel.swb.link.items.PageSet;
import com.ralnerel.swb.smartwearapp.AppUtils;

/**
 * Slide-panel window of one page set: the widget pager (setPieView) or one widget group
 * (setItemPageSet). It adds itself to its service's window; the service re-adds it on top to show
 * it. The panel views are built on setWidgetGroupView, or on loadViews at the first show.
 */
public class SlideItemView extends RelativeLayout {
    String logTag = "SlideItemView";
    PageSet itemPageSet;
    Boolean itemShown = false;
    Boolean viewsLoaded = false;
    WindowManager windowManager;

    public SlideItemView(SlideViewService3 service) {
        this(service, SlideViewService3.windowManager, SlideViewService3.layoutParams);
    }

    public SlideItemView(SlideViewService service) {
        this(service, SlideViewService.windowManager, SlideViewService.layoutParams);
    }

    private SlideItemView(Context context, WindowManager windowManager, WindowManager.LayoutParams layoutParams) {
        super(context);
        this.windowManager = windowManager;
        windowManager.addView(this, layoutParams);
    }

    /**
     * The pager shows the page set stored under ref.
     */
    public void setPieView(String ref) {
        AppUtils.log(logTag, "setPieView", ref);
        setItemPageSet(AppUtils.findPageSet(getContext(), ref, true));
    }

    public void setItemPageSet(PageSet pageSet) {
        itemPageSet = pageSet;
    }

    public PageSet getItemPageSet() {
        return itemPageSet;
    }

    public String getRef() {
        return itemPageSet.getRef();
    }

    /**
     * Replaces the content with the view of the set's first panel.
     */
    public void setWidgetGroupView(PageSet pageSet) {
        itemPageSet = pageSet;
        removeAllViews();
        ItemPanel panel = pageSet.getFirstItem();
        if (panel != null) {
            View panelView = panel.getRootView(getContext());
            addView(panelView);
        }
        viewsLoaded = true;
    }

    public void loadViews() {
        if (itemPageSet != null) {
            setWidgetGroupView(itemPageSet);
        }
    }

    public void setVisibility(Boolean shown) {
        itemShown = shown;
        setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    /**
     * Takes the view out of the window; an IllegalArgumentException for a view no longer attached
     * is only printed.
     */
    public void release() {
        removeAllViews();
        try {
            windowManager.removeView(this);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
