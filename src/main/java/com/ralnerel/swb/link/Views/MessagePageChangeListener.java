package com.ralnerel.swb.link.Views;

import android.support.v4.view.ViewPager;

/**
 * Keeps the view's pageState on the page shown; the word and suggestion handling switch pages by
 * it.
 */
class MessagePageChangeListener implements ViewPager.OnPageChangeListener {
    final SendMessageView owner;

    MessagePageChangeListener(SendMessageView owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        owner.pageState = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
