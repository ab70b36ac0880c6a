package com.ralnerel.swb.link.Overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ralnerel.swb.smartwearapp.R;
import com.ralnerel.swb.smartwearapp.Watch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The widget panel pager, the widget groups and the media player host (SlideViewService3, WidgetsService). */
@RunWith(RobolectricTestRunner.class)
public class PanelOverlaysTest {

    @Before
    public void setUp() {
        Watch.setUp();
    }

    @Test
    public void openShowsThePanelPagerWindow() {
        Watch.start("slide", SlideViewService3.class);
        Watch.local("SlideViewService", "open");
        assertTrue(Watch.windows().contains(SlideViewService3.pagerView));
        assertEquals(View.VISIBLE, SlideViewService3.pagerView.getVisibility());
        ViewPager pager = (ViewPager) SlideViewService3.pagerView.getChildAt(0);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(8, ((ViewGroup) pager.getChildAt(0).findViewById(R.id.icones)).getChildCount());
    }
}
