package com.ralnerel.swb.link.Overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.ralnerel.swb.link.items.AppItem;
import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;
import com.ralnerel.swb.smartwearapp.R;
import com.ralnerel.swb.smartwearapp.Watch;
import com.ralnerel.swb.smartwearapp.WatchApp;
import com.ralnerel.swb.smartwearapp.WearAppsListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app grid overlay (AppGridService, GridAppView) and the watch's app list screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WatchApp.class)
public class AppGridTest {

    @Before
    public void setUp() {
        Watch.setUp();
    }

    @Test
    public void gridOfAllAppsLaunchesTheTappedApp() {
        Watch.installApp("org.example.notes", "org.example.notes.Main");
        Watch.start("grid", AppGridService.class);
        MyApp.openActivityNamed("gridview", "all");
        Watch.idle();

        GridAppView grid = Watch.shown(GridAppView.class).get(0);
        GridView apps = (GridView) grid.findViewById(R.id.gridView);
        int position = -1;
        for (int i = 0; i < apps.getAdapter().getCount(); i++) {
            if (((AppItem) apps.getAdapter().getItem(i)).getPkg().equals("org.example.notes")) position = i;
        }
        apps.performItemClick(null, position, position);
        Watch.idle();
        Intent launched = shadowOf(Watch.app()).getNextStartedActivity();
        assertEquals("org.example.notes.Main", launched.getComponent().getClassName());
    }

    @Test
    public void appListTileListsTheWatchAppsAndLaunchesOne() {
        Watch.installApp("org.example.notes", "org.example.notes.Main");
        WearAppsListActivity list = Robolectric.buildActivity(WearAppsListActivity.class,
                new Intent(Watch.app(), WearAppsListActivity.class).putExtra("action", "all")).setup().get();
        ListView rows = list.getListView();
        int position = -1;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (((AppItem) rows.getAdapter().getItem(i)).getPkg().equals("org.example.notes")) position = i;
        }
        rows.performItemClick(null, position, position);
        assertEquals("org.example.notes.Main", shadowOf(Watch.app()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("org.example.notes", AppUtils.getRecentApps(Watch.app()).get(0).getPkg());
    }

    /** A phone app launched from a tile of the watch heads the recent phone apps grid. */
    @Test
    public void phoneAppLaunchedFromATileIsListedAsRecent() {
        new ItemIcon("1;0;0", new AppItem("Maps", "phone", "org.example.maps", "org.example.maps.Main")).launch(Watch.app());
        Watch.start("grid", AppGridService.class);
        MyApp.openActivityNamed("gridview", "recentphone");
        Watch.idle();
        GridView apps = (GridView) Watch.shown(GridAppView.class).get(0).findViewById(R.id.gridView);
        assertEquals("org.example.maps", ((AppItem) apps.getAdapter().getItem(0)).getPkg());
    }

    /** A phone app opened earlier on the watch opens on the phone, from the recent phone apps grid. */
    @Test
    public void recentPhoneAppOpensOnThePhone() {
        AppUtils.addRecentPhoneApp(Watch.app(), new AppItem("Maps", "phone", "org.example.maps", "org.example.maps.Main"));
        Watch.start("grid", AppGridService.class);
        MyApp.openActivityNamed("gridview", "recentphone");
        Watch.idle();
        GridView apps = (GridView) Watch.shown(GridAppView.class).get(0).findViewById(R.id.gridView);
        apps.performItemClick(null, 0, 0);
        Watch.idle();
        assertTrue(Watch.sent.contains("OpenApplication/org.example.maps"));
    }
}
