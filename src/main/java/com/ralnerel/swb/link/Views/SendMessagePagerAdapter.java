/*
 * Supplies the SendMessageView pager's pages from its owner's state. When pagerOffset is 1, the
 * suggestions panel takes position 0 and the keyboard pages move one slot later in pageList. Each
 * created view is recorded in owner.pageViews under its position, and destroyItem drops it again.
 */
package com.ralnerel.swb.link.Views;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ralnerel.swb.smartwearapp.MyApp;

public class SendMessagePagerAdapter extends PagerAdapter {
    final SendMessageView owner;

    public SendMessagePagerAdapter(SendMessageView owner) {

        this.owner = owner;
    }

    @Override
    public Object instantiateItem(View container, int position) {
    View view = null;
	switch (position) {
            case 0: 
		    	if(owner.pagerOffset==1)view = this.owner.suggestionsPanel.getView(MyApp.appContext);
		    	else view = ((KeyboardTypeView) this.owner.pageList.get(0)).getView(MyApp.appContext);
	    		
                break;
            case 1:
                // Position 1 maps to pageList[1 - offset]: pageList[0] when the suggestions page
                // is in front, pageList[1] when it is not.
                view = ((KeyboardTypeView) this.owner.pageList.get(1-owner.pagerOffset)).getView(MyApp.appContext);
                break;
            case 2:
                // Position 2 maps to pageList[1] in send mode and to pageList[2] for the web
                // layout, matching pageCount 3 in both cases.
                view = ((KeyboardTypeView) this.owner.pageList.get(2-owner.pagerOffset)).getView(MyApp.appContext);
                break;

        }
        ((ViewPager) container).addView(view);

        this.owner.pageViews.put(position, view);

        return view;
    }

    @Override
    public void destroyItem(View container, int position, Object item) {
        View view = (View) item;

        ((ViewPager)container).removeView(view);
        this.owner.pageViews.remove(position);
    }

    @Override
    public void notifyDataSetChanged() {
        for(int i=0; i< this.owner.pageViews.size(); i++){
            int id = this.owner.pageViews.keyAt(i);
            View view = (View) this.owner.pageViews.get(id);
        }

    super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.owner.pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the key, so an identity comparison is enough.
        return view == ((View) object);
    }

    // -2 is POSITION_NONE: pages are always rebuilt
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }

}
