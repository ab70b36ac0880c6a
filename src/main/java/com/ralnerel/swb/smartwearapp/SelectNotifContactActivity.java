package com.ralnerel.swb.smartwearapp;

import android.app.FragmentManager;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ImageView;

import com.ralnerel.swb.link.Adapters.ContactListAdapter;
import com.ralnerel.swb.link.brightness.SoundSelectDialog;
import com.ralnerel.swb.link.brightness.SpeechToTextDialog;
import com.ralnerel.swb.link.items.ContactItem;
import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.NotifItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks a contact, one row per valid phone number sorted by name, for a notification icon (action
 * "notifcontact", with "iconref" and "icondata"), a contact filter ("filterapp") or an SOS contact
 * ("soscontact").
 */
public class SelectNotifContactActivity extends ListActivity {

    static Context appContext;
    String action;
    String iconRef;
    String iconData;
    String configName = "Conf";
    String logTag = "SelectNotifContactActivity";
    List<ContactItem> contacts = new ArrayList<ContactItem>();
    private ProgressDialog progressDialog;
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
     * Asks how the notification of the new icon is announced: a sound, a spoken name or nothing.
     */
    final void showConfirmDialog(ItemIcon item, String name) {
        FragmentManager fm = getFragmentManager();
        SoundSelectDialog.newInstance(new SelectNotifContactSoundDialogListener(this, item, name)).show(fm, "");
    }

    /**
     * The spoken name starts as the contact name up to its first space.
     */
    final void showInputDialog(ItemIcon item, String name) {
        String defaultText = name;
        int blank = name.indexOf(" ");
        if (blank > -1)
            defaultText = name.substring(0, blank);
        FragmentManager fm = getFragmentManager();
        SpeechToTextDialog.newInstance(new SelectNotifContactSpeechListener(this, item), defaultText, "", 1).show(fm, "");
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
