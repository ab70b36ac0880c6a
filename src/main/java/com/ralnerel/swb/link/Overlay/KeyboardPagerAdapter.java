/*
 * Supplies the overlay's emoticon pages to a ViewPager. The page count is the size of the
 * overlay's pageViews list, each page view is built when the pager asks for it, and attached views
 * are tracked by position in the overlay's viewCache.
 */
package com.ralnerel.swb.link.Overlay;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ralnerel.swb.link.Views.EmoticonsView;
import com.ralnerel.swb.smartwearapp.AppUtils;

public class KeyboardPagerAdapter extends PagerAdapter {
    final KeyboardOverlay keyboard;

    public KeyboardPagerAdapter(KeyboardOverlay o) {
        keyboard = o;

    }

    @Override
    public int getCount()
    {
        return keyboard.pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View av, Object o)
    {
        // The page key returned by instantiateItem is the view itself, so the match is by
        // identity.
        return av == ((View)o);
    }

    @Override
    public Object instantiateItem (View container, int position)
    {
        EmoticonsView pageView = (EmoticonsView) keyboard.pageViews.get(position);

        // A new view is built each time a page is instantiated, and it replaces any cache entry
        // for that position.
        View view = pageView.getView(keyboard.context);
        ViewPager vPager = ((ViewPager) container);
        vPager.addView(view);

        keyboard.viewCache.put(position, view);
        return view;
    }

    @Override
    public void destroyItem (View container, int position, Object view2)
    {
        View view3 = ((View) view2);
        AppUtils.logValue(keyboard.context,KeyboardOverlay.TAG,"destroyItem position",position);
        ((ViewPager) container).removeView(view3);
        keyboard.viewCache.remove(position);
    }
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager discard and rebuild every page whenever
        // notifyDataSetChanged runs.
        return POSITION_NONE;
    }
    @Override
    public void notifyDataSetChanged() {
        for(int i=0;i<keyboard.viewCache.size(); i++){
            int key = keyboard.viewCache.keyAt(i);
            View view = (View) keyboard.viewCache.get(key);
        }
        super.notifyDataSetChanged();
    }
}
