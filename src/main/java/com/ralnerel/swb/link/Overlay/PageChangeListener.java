/*
 * Page change listener for the emoticon pager. It logs each newly selected position under the
 * overlay's tag, and the scroll state and scroll offset callbacks have empty bodies.
 */
package com.ralnerel.swb.link.Overlay;

import android.support.v4.view.ViewPager;

import com.ralnerel.swb.smartwearapp.AppUtils;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final KeyboardOverlay keyboard;

    PageChangeListener(KeyboardOverlay o) {
        keyboard = o;
    }

    @Override
    public void onPageSelected(int position) {
        AppUtils.logValue(keyboard.context,KeyboardOverlay.TAG,"onPageSelected",position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
}
