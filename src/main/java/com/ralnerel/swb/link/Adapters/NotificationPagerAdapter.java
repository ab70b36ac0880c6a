/*
 * Serves the notification pager's pages from the static list and count that
 * NotificationPagerActivity2.loadFragments fills, so that method must run first. getItem returns
 * the prebuilt fragment at each position and creates none.
 */
package com.ralnerel.swb.link.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class NotificationPagerAdapter extends FragmentStatePagerAdapter {

	public NotificationPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return NotificationPagerActivity2.fragmentCount;
	}

	@Override
	public Fragment getItem(int position) {
		return (Fragment) NotificationPagerActivity2.fragments.get(position);
	}
}
