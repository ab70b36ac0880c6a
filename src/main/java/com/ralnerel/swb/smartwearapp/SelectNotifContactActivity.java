package com.ralnerel.swb.smartwearapp;

import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ImageView;

import com.ralnerel.swb.link.Adapters.ContactListAdapter;
import com.ralnerel.swb.link.items.ContactItem;
import com.ralnerel.swb.link.items.ItemIcon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks a contact, one row per valid phone number sorted by name, for a notification icon (action
 * "notifcontact", with "iconref" and "icondata"), a contact filter ("filterapp") or an SOS contact
 * ("soscontact").
 */
public class SelectNotifContactActivity extends WaitListActivity {

    static Context appContext;
    String action;
    String iconRef;
    String iconData;
    String configName = "Conf";
    String logTag = "SelectNotifContactActivity";
    List<ContactItem> contacts = new ArrayList<ContactItem>();
    private BroadcastReceiver receiver = new SelectNotifContactReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getBaseContext();

        setContentView(R.layout.contactlist);
        ((ImageView) findViewById(R.id.lineicon)).setImageBitmap(AppUtils.getIconBitmap(appContext, "contactlist"));

        Bundle extras = getIntent().getExtras();
        // "action" is required. "iconref" and "icondata" are only sent with "notifcontact".
        action = extras.getString("action");
        iconRef = extras.getString("iconref");
        iconData = extras.getString("icondata");

        contacts = loadContacts();
        // ContactListAdapter shows a name only on the first of its rows, so the list is sorted.
        Collections.sort(contacts, new SelectNotifContactNameComparator(this));
        setListAdapter(new ContactListAdapter(this, R.layout.row_list_contacts, contacts));
        getListView().setOnItemClickListener(new SelectNotifContactItemClickListener(this));

        LocalBroadcastManager.getInstance(appContext).registerReceiver(receiver, new IntentFilter("SelectNotifContactActivity"));
    }

    /**
     * One item per phone number that AppUtils accepts as valid. No contacts provider gives an
     * empty list.
     */
    private List<ContactItem> loadContacts() {
        List<ContactItem> result = new ArrayList<ContactItem>();
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                String type = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                if (name != null && number != null && AppUtils.isValidPhoneNumber(appContext, number.trim()))
                    result.add(new ContactItem(name, number.trim(), type, ""));
            }
            cursor.close();
        }
        return result;
    }

    /**
     * Asks how the notification of the new icon is announced.
     */
    final void showConfirmDialog(ItemIcon item, String name) {
        askSound(new SelectNotifContactSoundDialogListener(this, item, name));
    }

    final void showInputDialog(ItemIcon item, String name) {
        askSpokenName(new SelectNotifContactSpeechListener(this, item), name);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(receiver);
    }
}
