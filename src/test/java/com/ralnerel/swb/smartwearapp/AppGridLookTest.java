package com.ralnerel.swb.smartwearapp;

import static com.ralnerel.swb.smartwearapp.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.SeekBar;

import com.ralnerel.swb.link.items.DisplayStyle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** How the watch's app grid looks (columns, icon size, labels, background), set on the phone. */
@RunWith(RobolectricTestRunner.class)
public class AppGridLookTest {

    @Before
    public void setUp() {
        fresh();
    }

    @Test
    public void gridLookIsSavedAndSentToTheWatch() {
        List<String> sent = peerMessages();
        PhoneActivity phone = phone().get();
        drawer(phone, 5);

        click(phone.findViewById(R.id.column2));
        click(phone.findViewById(R.id.size0));
        click(phone.findViewById(R.id.labelenabled));
        SeekBar alpha = phone.findViewById(R.id.alphavalue);
        alpha.setProgress(40);
        shadowOf(alpha).getOnSeekBarChangeListener().onStopTrackingTouch(alpha);
        idle();

        GridView grid = phone.findViewById(R.id.gridView);
        assertEquals(2, grid.getNumColumns());
        assertNull(grid.getChildAt(0).findViewById(R.id.label));
        DisplayStyle style = AppUtils.getDisplayStyle(app());
        assertEquals("2", style.getNbColumns());
        assertEquals("0", style.getSize());
        assertFalse(style.isShowLabel());
        assertEquals(0.4f, style.getAlpha(), 0.001f);
        assertTrue(sent.contains("newpreference/String:part:DisplayStyle:part:" + style.serialize()));
    }
}
