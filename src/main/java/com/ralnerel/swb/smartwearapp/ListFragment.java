/*
 * A support-library Fragment that lists option items picked by its "index" argument. newInstance
 * stores the index, onCreate and onCreateView read it, and onActivityCreated builds the
 * ConfigItems and binds them through OptionsListAdapter. It also registers ListMessageReceiver for
 * local broadcasts with action "ListFragment". That receiver either refreshes the adapter or calls
 * showDialog to show help text. The static fields dialog, appContext and activity are shared by
 * every instance and read by DialogOkClickListener and the receiver path.
 */
package com.ralnerel.swb.smartwearapp;

import com.ralnerel.swb.link.Adapters.OptionsListAdapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class ListFragment
extends Fragment
{

    /**
     * One dialog is shared by all instances; each showDialog call replaces it, and OK dismisses
     * whichever is current.
     */
    static MaterialDialog dialog;
    /**
     * Set from PhoneActivity.activityContext in onCreateView and used as the context the help
     * dialog is built on.
     */
    static Context appContext;
    /**
     * The hosting activity, static so other code paths can reach it. onDestroy clears it only when
     * it still matches this fragment's host.
     */
    static Context activity;
    OptionsListAdapter adapter;

    private View rootView;
    private ListView listView;
    /**
     * "notifications" and "settings" each select an option set; any other value leaves the list
     * empty.
     */
    String index;

    /**
     * The adapter's backing list, replaced by buildItems in onActivityCreated.
     */
    ArrayList items = new ArrayList<>();
    List list = new ArrayList();
    private String tag = "ListFragment";

    /**
     * Each instance gets its own receiver holding a back-reference, so broadcasts reach this
     * fragment's adapter and showDialog.
     */
    private BroadcastReceiver messageReceiver = new ListMessageReceiver(this);

    /**
     * Putting the index in the arguments Bundle lets it survive when the framework recreates the
     * fragment through its no-argument constructor.
     */
    public static final ListFragment newInstance(String index)
    {
        ListFragment fragment = new ListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A fragment created without newInstance has no arguments, so getArguments() is null and
        // this line throws NullPointerException.
        this.index = getArguments().getString("index");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        this.rootView = inflater.inflate(R.layout.listfragment, container, false);
        this.listView = ((ListView) this.rootView.findViewById(R.id.listview));
        // The host is written into the static field, so the last fragment to create its view wins
        // for all instances.
        activity = getActivity();
        appContext = PhoneActivity.activityContext;
        this.index = getArguments().getString("index");
        return this.rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Items are built only while attached to an activity; the receiver below is registered
        // either way.
        if(getActivity() != null) {
            items = buildItems();
            adapter = new OptionsListAdapter(activity, R.layout.option_layout, items);
            listView.setAdapter(adapter);
        }

        // Senders must broadcast with the action string "ListFragment" through
        // LocalBroadcastManager for messages to arrive.
        LocalBroadcastManager.getInstance(activity).registerReceiver(messageReceiver, new IntentFilter("ListFragment"));
    }

    final void showDialog(int resource, String tip)
    {
        // The help text is found by name: tip "sos" looks up string resource "sostip".
        // getIdentifier returns 0 when no such resource exists.
        int resourceID = activity.getResources().getIdentifier(tip+"tip", "string", activity.getPackageName());
        // The title comes from the passed resource id, and the OK button gets a listener that
        // dismisses this shared dialog.
        dialog = new MaterialDialog(appContext).setTitle(resource).setMessage(resourceID).setPositiveButton(R.string.ok, new DialogOkClickListener(this));
        dialog.show();
    }

    private ArrayList buildItems()
    {
        ArrayList options = new ArrayList();
        // A String switch on a null index throws NullPointerException.
        switch (index) {

            case "notifications":
                // Group items get their extra lines before being added, and the list shows options
                // in the order they are added.
                ConfigItem fwdnotif = new ConfigItem(activity, "fwdnotif", "Options", "notifications", R.string.fwdnotif, true, false, true);
                fwdnotif.addLine(activity, "fwdnotifselect", "button", R.string.selectapps);
                options.add(fwdnotif);

                ConfigItem addvibrate = new ConfigItem(activity, "addvibrate", "Options", "notificationsvibrate", R.string.addvibrate, true, false, true);
                addvibrate.addTextLine(activity, "addvibrate_strengh", "moinsplus", R.string.strength, false, "5", "1");
                addvibrate.addLine(activity, "testvibrate", "button", R.string.selectapps);
                options.add(addvibrate);

                options.add(new ConfigItem(activity, "showimagepopup", "Options", "showimagepopup", R.string.showimagepopup, true, false));
                options.add(new ConfigItem(activity, "stealth", "Icone", "watchvibrate", R.string.setstealthfeature, true, true));
            break;

            case "settings":
                ConfigItem notifinfo = new ConfigItem(activity, "notifinfo", false, "Options", "notifications", R.string.swsnotification, false, false, false);
                notifinfo.addBooleanLine(activity, "notifinfoenabled", "switch", R.string.enabled, true, true);
                notifinfo.addBooleanLine(activity, "notifinfopermanent", "switch", R.string.swsnotificationpermanent, true, true);
                notifinfo.addBooleanLine(activity, "notifinfonegative", "switch", R.string.swsnotificationnegative, true, false);
                notifinfo.addBooleanLine(activity, "notifinfoheart", "switch", R.string.reportheartrate, true, true);
                options.add(notifinfo);

                options.add(new ConfigItem(activity, "showwatchinfo", "Icone", "watchinfo", R.string.watchinformation, true, true));
                options.add(new ConfigItem(activity, "hapticiconfeedback", "Options", "watchvibrate", R.string.hapticiconfeedback, true, true));
                // The full-size web page option appears only when none of the four model checks is
                // true; | evaluates all four calls.
                if(!(AppUtils.isCompactModel() | AppUtils.isBasicModel() | AppUtils.isLegacyModel() | AppUtils.isLimitedModel())) {
                        options.add(new ConfigItem(activity, "bigwebpage", "Options", "webpage", R.string.fullsizewebpage, true, true));
                }
                ConfigItem weather = new ConfigItem(activity, "weather", "Options", "measuring", R.string.units, false, false, true);
                weather.addRangeLine(activity, "weathertempunit", "radio", R.string.tempunit, R.string.degresc, R.string.degresf, true, "0");
                weather.addRangeLine(activity, "weatherspeedunit", "radio", R.string.speedunit, R.string.kmh, R.string.mph, true, "0");
                options.add(weather);

                ConfigItem mediaplayersettings = new ConfigItem(activity, "mediaplayersettings", true, "Options", "mediaplayer", R.string.musicremotecontrol, false, false, false);
                mediaplayersettings.addFieldLine(activity, "editmediaplayer", "button2", R.string.musicremotecontroledit, "edit");
                mediaplayersettings.addBooleanTextLine(activity, "ismediaplayeroffenabled", "switchbutton", R.string.ambientmode, true, false, "edit");
                mediaplayersettings.addBooleanLine(activity, "alternativecontrol", "switch", R.string.alternativecontrol, true, false);
                mediaplayersettings.addBooleanLine(activity, "alternativeprogress", "switch", R.string.alternativeprogress, true, false);
                mediaplayersettings.addFieldLine(activity, "defaultplayer", "selectapp", R.string.defaultplayer, "edit");
                options.add(mediaplayersettings);

                options.add(new ConfigItem(activity, "harmonysettings", "Icone", "harmonyhub", R.string.harmonyhubsettings, true, true));

                options.add(new ConfigItem(activity, "clockface", "Icone", "clockface", R.string.managefaces, true, true));
                options.add(new ConfigItem(activity, "sos", "Icone", "sosnb", R.string.setsosfeature, true, true));
                ConfigItem powersettings = new ConfigItem(activity, "powersettings", true, "Options", "powersettings", R.string.performancesettings, false, false, false);
                powersettings.addBooleanLine(activity, "preloadwidgets", "switch", R.string.preloadwidgets, true, true);
                powersettings.addBooleanLine(activity, "preloadgridapps", "switch", R.string.preloadgridapps, true, true);
                powersettings.addBooleanLine(activity, "preloadhotspotwidgets", "switch", R.string.preloadhotspotwidgets, true, false);
                powersettings.addBooleanLine(activity, "preloadmusicremote", "switch", R.string.preloadmusicremote, true, false);
                powersettings.addBooleanLine(activity, "preloadkeyboard", "switch", R.string.preloadkeyboard, true, false);
                powersettings.addTextLine(activity, "widgetssize", "spinnerInt", R.string.widgetssize, true, "4", "36;58;64;80;96;112;128");
                powersettings.addTextLine(activity, "appwidgetssize", "spinnerInt", R.string.appswidgetssize, true, "6", "36;58;64;80;96;112;128");
                options.add(powersettings);
                options.add(new ConfigItem(activity, "contactdev", "Icone", "email", R.string.contactdev, true, true));
                options.add(new ConfigItem(activity, "testhotspots", "Options", "swipe", R.string.testhotspots, true, false));
                options.add(new ConfigItem(activity, "disablegps", "Options", "pin", R.string.disablegps, true, false));
                break;
        }

        return options;
    }

    @Override
    public void onDestroyView()
    {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.messageReceiver);
        super.onDestroyView();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated; does nothing if onDestroyView already
        // unregistered.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.messageReceiver);
        // The static field is cleared only if it still refers to this fragment's host, so a newer
        // host stored by another instance is kept.
        if (activity == getActivity() && (getActivity().isFinishing() || getActivity().isChangingConfigurations())) {
            activity = null;
        }
    }
}
