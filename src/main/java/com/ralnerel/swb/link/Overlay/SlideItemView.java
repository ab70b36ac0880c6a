package com.ralnerel.swb.link.Overlay;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.ralnerel.swb.link.items.ItemPanel;
import com.ralnerel.swb.link.items.PageSet;
import com.ralnerel.swb.smartwearapp.AppUtils;

import java.util.List;

/**
 * Slide-panel window of one page set: the widget pager (setPieView) or one widget group
 * (setItemPageSet). It adds itself to its service's window; the service re-adds it on top to show
 * it. The panel views are built on setPieView or setWidgetGroupView, or on loadViews at the first
 * show.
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
     * The pager shows the page set stored under ref, one page per panel, as the phone's editor
     * shows it.
     */
    public void setPieView(String ref) {
        AppUtils.log(logTag, "setPieView", ref);
        setItemPageSet(AppUtils.findPageSet(getContext(), ref, true));
        removeAllViews();
        if (itemPageSet != null) {
            ViewPager pager = new ViewPager(getContext());
            pager.setAdapter(new PanelPageAdapter(itemPageSet.getItems()));
            addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        viewsLoaded = true;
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

    /** The pages of the pager: the root view of each panel of the set. */
    static class PanelPageAdapter extends PagerAdapter {
        final List panels;

        PanelPageAdapter(List panels) {
            this.panels = panels;
        }

        @Override
        public Object instantiateItem(android.view.ViewGroup container, int position) {
            View view = ((ItemPanel) panels.get(position)).getRootView(container.getContext());
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(android.view.ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return panels.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
