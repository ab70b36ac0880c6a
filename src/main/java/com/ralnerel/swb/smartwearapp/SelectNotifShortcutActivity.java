package com.ralnerel.swb.smartwearapp;

import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.ralnerel.swb.link.Adapters.ActionsListAdapter2;
import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.NotifItem;

import java.util.ArrayList;
import java.util.List;

/**
 * First step of a notification icon: the notification tiles of the "notifshortcuts" array, one
 * "tag,type,hasOption" entry each. App, contact and filter tiles open their own picker; any other
 * tile becomes the icon here. Started from EditIconActivity with the "iconref" extra.
 */
public class SelectNotifShortcutActivity extends WaitListActivity {

    static Context appContext;
    static Context activityContext;
    String iconRef;
    String configName = "Conf";
    String logTag = "SelectNotifShortcutActivity";
    List<NotifItem> shortcuts = new ArrayList<NotifItem>();
    /**
     * True while a help dialog is open; the receiver shows one dialog at a time.
     */
    Boolean initialized = false;
    MaterialDialog iconHelper;
    private BroadcastReceiver receiver = new SelectNotifShortcutReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getBaseContext();
        activityContext = this;

        setContentView(R.layout.listview);
        ((TextView) findViewById(R.id.titre)).setText(R.string.notifications);

        Bundle extras = getIntent().getExtras();
        iconRef = extras.getString("iconref");

        shortcuts = loadShortcuts();
        // The help button of each row sends "showhelp" with the row position to this screen.
        setListAdapter(new ActionsListAdapter2(this, R.layout.row_list_apps, shortcuts));
        getListView().setOnItemClickListener(new SelectNotifShortcutItemClickListener(this));
        getListView().setOnItemLongClickListener(new SelectNotifShortcutLongClickListener(this));

        LocalBroadcastManager.getInstance(appContext).registerReceiver(receiver, new IntentFilter("SelectNotifShortcutActivity"));
    }

    private List<NotifItem> loadShortcuts() {
        List<NotifItem> result = new ArrayList<NotifItem>();
        String[] items = getResources().getStringArray(R.array.notifshortcuts);
        for (int i = 0; i < items.length; i++) {
            result.add(new NotifItem(appContext, items[i]));
        }
        return result;
    }

    /**
     * Asks how the notification of the new icon is announced.
     */
    final void showConfirmDialog(ItemIcon item, String name) {
        askSound(new SelectNotifShortcutSoundDialogListener(this, item, name));
    }

    final void showInputDialog(ItemIcon item, String name) {
        askSpokenName(new SelectNotifShortcutSpeechListener(this, item), name);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns to the item panel of the icon editor, which closed when this screen opened.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppUtils.startActivityWithExtras(appContext, EditIconActivity.class, "iconref", iconRef, "action", "itempanel");
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(receiver);
    }
}
