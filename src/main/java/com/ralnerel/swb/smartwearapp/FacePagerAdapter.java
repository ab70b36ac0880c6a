/*
 * Feeds a ViewPager with one page per ItemPanel in the panel set, building each page from the
 * panel's root view and tracking live pages in the set's pageViews by position.
 */
package com.ralnerel.swb.smartwearapp;

import android.support.v4.view.ViewPager;
import android.view.View;
import com.ralnerel.swb.link.items.ItemPanel;

public class FacePagerAdapter extends android.support.v4.view.PagerAdapter
{
    final ShowSavePanelSet panelSet;

    public FacePagerAdapter(ShowSavePanelSet panelSet)
    {
        this.panelSet = panelSet;
    }

    @Override
    public Object instantiateItem(View container, int position)
    {
        ItemPanel panel = (ItemPanel) this.panelSet.panels.get(position);
        View view = panel.getRootView(this.panelSet.appContext);
        ((ViewPager) container).addView(view);
        // pageViews gains an entry here and loses it in destroyItem, so it holds only the pages
        // the pager currently has.
        this.panelSet.pageViews.put(position, view);
        return view;
    }

    @Override
    public void destroyItem(View container, int position, Object object)
    {
        ((ViewPager) container).removeView((View) object);
        this.panelSet.pageViews.remove(position);
    }

    @Override
    public int getCount()
    {
        return this.panelSet.panels.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // The identity check works because instantiateItem returns the view itself as the page
        // key.
        return view == (View) object;
    }

    @Override
    public int getItemPosition(Object object)
    {
        // every page is recreated on a data change
        return -2;
    }

    @Override
    public void notifyDataSetChanged()
    {
        for (int size = this.panelSet.pageViews.size(), i = 0; i < size; ++i)
        {
            int key = this.panelSet.pageViews.keyAt(i);
            View view = (View) this.panelSet.pageViews.get(key);
        }
        // The superclass call makes the pager re-read getCount and ask getItemPosition for each
        // page.
        super.notifyDataSetChanged();
    }
}
