package com.ralnerel.swb.smartwearapp;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.ralnerel.swb.link.items.ItemPanel;

/**
 * One page per panel of the fragment's page set; the attached views are kept in pageViews by
 * position.
 */
class PiePagerAdapter extends android.support.v4.view.PagerAdapter {
    final PieSettingsFragment fragment;

    PiePagerAdapter(PieSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ItemPanel panel = (ItemPanel) fragment.panels.get(position);
        View view = panel.getRootView(PieSettingsFragment.activity);
        ((ViewPager) container).addView(view);
        fragment.pageViews.put(position, view);
        return view;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
        fragment.pageViews.remove(position);
    }

    @Override
    public int getCount() {
        return fragment.panels.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // every page is built again on a data change
        return POSITION_NONE;
    }
}
