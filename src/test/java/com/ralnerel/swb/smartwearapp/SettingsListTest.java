package com.ralnerel.swb.smartwearapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralnerel.swb.link.Adapters.OptionsListAdapter;
import com.ralnerel.swb.link.items.AppItem;
import com.ralnerel.swb.link.items.ItemFormula;
import com.ralnerel.swb.link.wizardpager.WizardPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The hub's settings and notification options lists, and the screens their rows open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h4000dp")
public class SettingsListTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private PhoneActivity hub;

    @Before
    public void setUp() throws Exception {
        HubActionsTest.resetLocalBroadcasts();
        AppUtils.putBoolean(app, "AppInstalled", true);
        AppUtils.putBoolean(app, "firstlaunchdone", true);
        AppUtils.putBoolean(app, "disclaimermessageShown", true);
        hub = Robolectric.buildActivity(PhoneActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the drawer entry with this title, as the user opens a screen of the hub. */
    private void openDrawerEntry(int index) {
        String title = hub.getResources().getStringArray(R.array.navigation_drawer_items_array)[index];
        click(find(hub.findViewById(R.id.drawer), title));
    }

    /** The row of the list on show whose title is this text. */
    private View row(int titleRes) {
        ListView list = (ListView) hub.findViewById(R.id.listview);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.titre);
            if (title.getText().toString().equals(hub.getString(titleRes))) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + hub.getString(titleRes));
    }

    /** The view holding this text, or the line of a row whose title starts with it. */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view, or the nearest of its parents that takes taps. */
    private static void click(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The line of a row (its title text) and one of its views. */
    private View line(View row, int titleRes, int viewId) {
        return ((View) find(row, hub.getString(titleRes)).getParent()).findViewById(viewId);
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @After
    public void tearDown() throws Exception {
        HubActionsTest.resetLocalBroadcasts();
    }

    @Test
    public void settingsChangesAreSaved() throws Exception {
        final StringBuilder sent = new StringBuilder();
        android.support.v4.content.LocalBroadcastManager.getInstance(app).registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent intent) {
                sent.append(intent.getStringExtra("Data"));
            }
        }, new android.content.IntentFilter("SendMessageService"));
        openDrawerEntry(8);
        View haptic = row(R.string.hapticiconfeedback);
        click(haptic.findViewById(R.id.lineenabled));
        assertEquals("false", AppUtils.getPrefString(app, "hapticiconfeedbackenabled", ""));
        // the change goes to the watch as a "newpreference" message
        for (int i = 0; i < 50 && !sent.toString().contains("hapticiconfeedbackenabled"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(sent.toString(), sent.toString().contains("newpreference"));

        View performance = row(R.string.performancesettings);
        View lines = performance.findViewById(R.id.linetargets);
        assertEquals(View.GONE, lines.getVisibility());
        click(performance.findViewById(R.id.more));
        assertEquals(View.VISIBLE, lines.getVisibility());
        click(line(performance, R.string.preloadwidgets, R.id.enabled));
        assertEquals("false", AppUtils.getPrefString(app, "preloadwidgetsswitch", ""));

        Spinner size = (Spinner) line(performance, R.string.widgetssize, R.id.spinner);
        size.setSelection(6);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(128, (int) AppUtils.getPrefInt(app, "widgetssizeval", 0));
    }

    @Test
    public void notificationOptionsAreSavedAndOpenTheirScreens() {
        openDrawerEntry(7);
        View forward = row(R.string.fwdnotif);
        click(forward.findViewById(R.id.lineenabled));
        assertEquals("true", AppUtils.getPrefString(app, "fwdnotifenabled", ""));
        click(line(forward, R.string.selectapps, R.id.button));
        Intent select = nextStarted();
        assertEquals(SelectAppsActivity.class.getName(), select.getComponent().getClassName());
        assertEquals("fwd", select.getStringExtra("action"));

        View vibrate = row(R.string.addvibrate);
        click(line(vibrate, R.string.strength, R.id.plus));
        assertEquals("6", AppUtils.getPrefString(app, "addvibrate_strengh", ""));
        assertEquals(hub.getString(R.string.strength) + ": 300 ms",
                ((TextView) find(vibrate, hub.getString(R.string.strength))).getText().toString());

        click(row(R.string.setstealthfeature));
        assertEquals(SetStealthActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void strengthStepsDownToZeroOnly() {
        AppUtils.putString(app, "addvibrate_strengh", "1");
        openDrawerEntry(7);
        View vibrate = row(R.string.addvibrate);
        click(line(vibrate, R.string.strength, R.id.moins));
        click(line(vibrate, R.string.strength, R.id.moins));
        assertEquals("0", AppUtils.getPrefString(app, "addvibrate_strengh", ""));
        assertEquals(hub.getString(R.string.strength) + ": 0 ms",
                ((TextView) find(vibrate, hub.getString(R.string.strength))).getText().toString());
    }

    @Test
    public void unitChoiceIsSavedAndConvertsWeatherTemperatures() {
        openDrawerEntry(8);
        click(line(row(R.string.units), R.string.tempunit, R.id.radio2));
        assertEquals("1", AppUtils.getPrefString(app, "weathertempunitradio", ""));
        AppUtils.putString(app, "localweatherParis", "WCT:20");
        assertEquals("68", new ItemFormula(app, "#WCT#", "Paris").format());
        // A token that begins another token leaves the longer one whole.
        assertEquals(AppUtils.formatDate(System.currentTimeMillis(), "M/MM"),
                new ItemFormula(app, "#DM#/#DMM#", "Paris").format());

        openDrawerEntry(8);
        assertTrue(((RadioButton) line(row(R.string.units), R.string.tempunit, R.id.radio2)).isChecked());
        assertFalse(((RadioButton) line(row(R.string.units), R.string.speedunit, R.id.radio2)).isChecked());
    }

    /** The temperature unit and the widget size reach the watch, as the switch rows do. */
    @Test
    public void unitAndWidgetSizeAreSentToTheWatch() throws Exception {
        java.util.List<String> sent = Screens.peerMessages();
        openDrawerEntry(8);
        click(line(row(R.string.units), R.string.tempunit, R.id.radio2));
        click(line(row(R.string.units), R.string.tempunit, R.id.radio1));
        View performance = row(R.string.performancesettings);
        click(performance.findViewById(R.id.more));
        ((Spinner) line(performance, R.string.widgetssize, R.id.spinner)).setSelection(6);
        for (int i = 0; i < 100 && !sent.contains("newpreference/Int:part:widgetssizeval:part:128"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(sent.toString(), sent.contains("newpreference/Int:part:widgetssizeval:part:128"));
        assertTrue(sent.contains("newpreference/String:part:weathertempunitradio:part:1"));
        assertTrue(sent.contains("newpreference/String:part:weathertempunitradio:part:0"));
    }

    @Test
    public void helpIconShowsTheRowsTip() {
        openDrawerEntry(8);
        click(row(R.string.performancesettings).findViewById(R.id.info));
        Dialog help = ShadowDialog.getLatestDialog();
        assertEquals(hub.getString(R.string.performancesettings), ((TextView) help.findViewById(R.id.title)).getText().toString());
        assertEquals(hub.getString(R.string.powersettingstip), ((TextView) help.findViewById(R.id.message)).getText().toString());
        assertEquals(View.GONE, row(R.string.hapticiconfeedback).findViewById(R.id.info).getVisibility());
    }

    @Test
    public void iconRowsOpenTheirScreens() {
        openDrawerEntry(8);
        click(row(R.string.setsosfeature));
        Intent sos = nextStarted();
        assertEquals(SelectSosContactsActivity.class.getName(), sos.getComponent().getClassName());
        assertEquals("edit", sos.getStringExtra("action"));

        click(row(R.string.contactdev));
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("mailto", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData().getScheme());
    }

    @Test
    public void defaultPlayerIsPickedFromThePhoneApps() {
        openDrawerEntry(8);
        View music = row(R.string.musicremotecontrol);
        click(music.findViewById(R.id.more));
        click(line(music, R.string.defaultplayer, R.id.button));
        Intent pick = nextStarted();
        assertEquals("defaultplayer", pick.getStringExtra("iconref"));
        assertEquals("Selectapp", pick.getStringExtra("target"));

        AppUtils.putString(app, "AllApp", new AppItem("Player", "org.example.player", "org.example.player.Main").toJsonString());
        SelectShorCutActivity picker = Robolectric.buildActivity(SelectShorCutActivity.class, pick).setup().get();
        shadowOf(picker.getListView()).performItemClick(0);
        assertEquals("org.example.player.Main", new AppItem(AppUtils.getPrefString(app, "defaultplayer", "")).getActivity());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void ambientPlayerIsSwitchedAndOpensItsEditor() {
        openDrawerEntry(8);
        View music = row(R.string.musicremotecontrol);
        click(music.findViewById(R.id.more));
        click(line(music, R.string.ambientmode, R.id.enabled));
        assertEquals("true", AppUtils.getPrefString(app, "ismediaplayeroffenabled", ""));
        click(line(music, R.string.ambientmode, R.id.button));
        assertEquals("SetMusicPlayerFragmentOff", PhoneActivity.currentFragmentName);
        assertEquals("off", AppUtils.getPrefString(app, "musicplayertype", ""));
    }

    @Test
    public void wizardStepsThroughItsPages() {
        openDrawerEntry(8);
        ((OptionsListAdapter) ((ListView) hub.findViewById(R.id.listview)).getAdapter()).openItem("showwizard");
        Intent start = nextStarted();
        assertEquals(WizardPager.class.getName(), start.getComponent().getClassName());

        WizardPager wizard = Robolectric.buildActivity(WizardPager.class, start).setup().get();
        ViewPager pager = (ViewPager) wizard.findViewById(R.id.pager);
        int pages = hub.getResources().getStringArray(R.array.wizardtitles).length;
        assertEquals(pages, pager.getAdapter().getCount());
        assertEquals(View.INVISIBLE, wizard.findViewById(R.id.prev).getVisibility());
        for (int i = 1; i < pages; i++) click(wizard.findViewById(R.id.next));
        assertEquals(pages - 1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, wizard.findViewById(R.id.prev).getVisibility());
        assertFalse(wizard.isFinishing());
        click(wizard.findViewById(R.id.next));
        assertTrue(wizard.isFinishing());
    }
}
