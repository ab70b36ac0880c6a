/*
 * Supplies the three pages of the media player's ViewPager (player, controls and extra buttons)
 * from views owned by the panel, and records each live page in the panel's sparseViews by
 * position.
 */
package com.ralnerel.swb.link.items;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.ralnerel.swb.smartwearapp.MyApp;

public class PanelPagerAdapter extends android.support.v4.view.PagerAdapter  {
    final MediaPlayerItem panel;

    public PanelPagerAdapter(MediaPlayerItem mediaPlayerItem) {
        panel = mediaPlayerItem;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        View view = null;
        // Only positions 0 to 2 have views, which matches a pagerCount of 3.
        switch (position) {
            case 0:
                view = panel.playerView.getView(MyApp.appContext);
                break;
            case 1:
                view = panel.mediaControls.getView(MyApp.appContext);
                break;
            case 2:
                view = panel.extraButtons.getView(MyApp.appContext);
                break;
        }
        ((ViewPager) container).addView(view);
        // sparseViews holds exactly the pages currently attached, since destroyItem removes the
        // same position.
        panel.sparseViews.put(position, view);

        return view;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        View view = (View) object;
        ((ViewPager) container).removeView(view);
        panel.sparseViews.remove(position);
    }

    @Override
    public int getCount() {
        return MediaPlayerItem.pagerCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object arg1) {
        return view == ((View) arg1);
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE, so every notifyDataSetChanged makes the ViewPager
        // destroy and recreate all pages.
        return -2;
    }

    @Override
    public void notifyDataSetChanged() {

        for (int i = 0; i < panel.sparseViews.size(); i++) {
            Integer pos = panel.sparseViews.keyAt(i);
            View view = (View) panel.sparseViews.get(pos);
        }

        super.notifyDataSetChanged();
    }
}
