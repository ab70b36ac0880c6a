package com.ralnerel.swb.link.Adapters;

import android.support.v4.view.ViewPager;

/**
 * Records the page on show in NotificationPagerActivity2.currentPosition.
 */
class NotificationPageChangeListener implements ViewPager.OnPageChangeListener {
	final NotificationPagerActivity2 activity;

	NotificationPageChangeListener(NotificationPagerActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		NotificationPagerActivity2.currentPosition = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
