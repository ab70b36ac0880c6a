package com.ralnerel.swb.link.items;

import android.support.v4.view.ViewPager;

/**
 * Page listener of the player's pager. The panel keeps no per-page state (hiding it returns the
 * pager to page 0 by itself), so a page change changes nothing here.
 */
class PagerPageChangeListener implements ViewPager.OnPageChangeListener {
    final MediaPlayerItem panel;

    PagerPageChangeListener(MediaPlayerItem mediaPlayerItem) {
        panel = mediaPlayerItem;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {}

    @Override
    public void onPageScrollStateChanged(int state) {}
}
