package com.ralnerel.swb.smartwearapp;

import android.app.FragmentManager;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.ralnerel.swb.link.Adapters.AppsListAdapter;
import com.ralnerel.swb.link.brightness.SoundSelectDialog;
import com.ralnerel.swb.link.brightness.SpeechToTextDialog;
import com.ralnerel.swb.link.items.AppItem;
import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.NotifItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks the app of a notification icon (action "notifapp", with "iconref" and the serialized tile
 * in "icondata") or of an app filter (action "filterapp"). The phone's apps are listed by name.
 */
public class SelectNotifAppActivity extends ListActivity {

    static Context appContext;
    String action;
    String iconRef;
    String iconData;
    String configName = "Conf";
    String logTag = "SelectNotifAppActivity";
    List<AppItem> apps = new ArrayList<AppItem>();
    private ProgressDialog progressDialog;
    private BroadcastReceiver receiver = new SelectNotifAppReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getBaseContext();

        setContentView(R.layout.listview);
        ((TextView) findViewById(R.id.titre)).setText(R.string.selectapp);

        Bundle extras = getIntent().getExtras();
        // "action" is required. "iconref" and "icondata" are only sent with "notifapp".
        action = extras.getString("action");
        iconRef = extras.getString("iconref");
        iconData = extras.getString("icondata");

        apps = AppUtils.loadPhoneApps(appContext);
        Collections.sort(apps, new SelectNotifAppNameComparator(this));
        setListAdapter(new AppsListAdapter(this, R.layout.row_list_apps, apps));
        getListView().setOnItemClickListener(new SelectNotifAppItemClickListener(this));
        getListView().setOnItemLongClickListener(new SelectNotifAppLongClickListener(this));

        LocalBroadcastManager.getInstance(appContext).registerReceiver(receiver, new IntentFilter("SelectNotifAppActivity"));
    }

    /**
     * Asks how the notification of the new icon is announced: a sound, a spoken name or nothing.
     */
    final void showConfirmDialog(ItemIcon item, String name) {
        FragmentManager fm = getFragmentManager();
        SoundSelectDialog.newInstance(new SelectNotifAppSoundDialogListener(this, item, name)).show(fm, "");
    }

    /**
     * The spoken name starts as the app name up to its first space.
     */
    final void showInputDialog(ItemIcon item, String name) {
        String defaultText = name;
        int blank = name.indexOf(" ");
        if (blank > -1)
            defaultText = name.substring(0, blank);
        FragmentManager fm = getFragmentManager();
        SpeechToTextDialog.newInstance(new SelectNotifAppSpeechListener(this, item), defaultText, "", 1).show(fm, "");
    }

    /**
     * Stores the spoken name on the icon's notification, saves the icon and closes the screen.
     */
    final void applyLabel(ItemIcon item, String text) {
        NotifItem notif = item.getNotif();
        notif.setTextToSpeech(text);
        item.setNotif(notif);
        AppUtils.saveItem(appContext, item);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(receiver);
    }

    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(R.string.pleasewait);
            progressDialog.setMessage(getString(R.string.loadingapps));
        }
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
