/*
 * Builds a sorted list of phone entries from the device contacts provider and shows it in a list
 * with a quick-scroll bar. loadContacts runs synchronously inside onCreate and walks every
 * contact. It saves the contact's photo through AppUtils when none is saved yet, then queries that
 * contact's phone rows and adds one entry per valid number. Static contexts, the icon ref and the
 * contact list are shared with other classes in the package and are overwritten on each onCreate.
 * The back key returns to EditIconActivity for the same icon ref. A local receiver listens on the
 * "SelectContactActivity" action between onCreate and onDestroy.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;

import com.andraskindler.quickscroll.QuickScroll;
import com.ralnerel.swb.link.Adapters.ContactListAdapter;
import com.ralnerel.swb.link.items.ContactItem;
import com.ralnerel.swb.link.items.ThemeSettings;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectContactActivity extends ListActivity {
    static Context baseContext;
    static Context activityContext;
    static String iconRef;
    ThemeSettings settings = null;
    String confName = "Conf";
    private String photoUri;
    private String logTag = "SelectContactActivity";

    private String contactId;
    private String displayName;
    private String lookupKey;
    private String starred;
    /**
     * Four ten-slot arrays, allocated in onCreate before loadContacts runs; loadContacts resets
     * every slot to an empty string for each contact.
     */
    private String[] phoneSlots = null;
    private String[] emailSlots = null;
    private String[] addressSlots = null;
    private String[] labelSlots = null;
    /**
     * Counts every phone row read, valid or not, and is never reset, so it keeps growing across
     * contacts and across loads.
     */
    private int phoneCount;
    private ProgressDialog progressDialog;

    private static final Uri contactsUri = ContactsContract.Contacts.CONTENT_URI;
    private static final Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
    private static final Uri emailUri = ContactsContract.CommonDataKinds.Email.CONTENT_URI;
    private static final Uri postalUri = ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI;

    static List<ContactItem> contacts = new ArrayList();

    private BroadcastReceiver receiver = new SelectContactReceiver(SelectContactActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        baseContext = this.getBaseContext();
        activityContext = this;
        settings = AppUtils.getThemeSettings(baseContext);
        setContentView(R.layout.contactlist);
        Bundle extras = getIntent().getExtras();
        // Kept so that the back key can reopen EditIconActivity for the same icon.
        iconRef = extras.getString("iconref");
        addressSlots = new String[10];
        labelSlots = new String[10];
        phoneSlots = new String[10];
        emailSlots = new String[10];
        // Shown before loading because loadContacts runs on the UI thread inside onCreate and
        // blocks until every contact is read.
        AppUtils.showMessage(baseContext, R.string.loadingcontactlist);
        // The result goes into the static contacts field and is then handed to the adapter.
        contacts = loadContacts();
        ImageView icon = (ImageView) findViewById(R.id.lineicon);
        icon.setImageBitmap(AppUtils.getIconBitmap(baseContext, "contactlist"));
        ContactListAdapter adapter = new ContactListAdapter(this, R.layout.row_list_contacts, contacts);
        setListAdapter(adapter);
        ListView listView = (ListView) findViewById(android.R.id.list);
        final QuickScroll quickscroll = (QuickScroll) findViewById(R.id.quickscroll);
        quickscroll.a(3, listView, adapter, 1);
        quickscroll.setFixedSize(1);
        quickscroll.a(1, 48.0F);
        listView.setOnItemClickListener(new SelectContactItemClickListener(this));
        // register local broadcast receiver
        LocalBroadcastManager.getInstance(baseContext).registerReceiver(receiver, new IntentFilter("SelectContactActivity"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AppUtils.logValue(baseContext, logTag, "KEYCODE", keyCode);
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                AppUtils.launchActivity(baseContext, EditIconActivity.class, "iconref", iconRef, "action", "itempanel");
                finish();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Result holds one entry per valid phone number, not per contact: a contact with three phone
     * rows, one of them invalid, adds two entries and raises phoneCount by three. Photo saving
     * happens as a side effect while walking the contacts.
     */
    private ArrayList loadContacts() {
        ArrayList contactList = new ArrayList();
        ContentResolver contentResolver = this.getContentResolver();
        Cursor cursorContacts = contentResolver.query(contactsUri, null, null, null, null);
        // A null cursor or zero rows skips the loop and yields an empty, still sorted list.
        if (cursorContacts != null && cursorContacts.getCount() > 0) {
            while (cursorContacts.moveToNext() & true) {
                // ci gathers the contact-level fields; the entries added to the result are the
                // per-number items built further down.
                ContactItem ci = new ContactItem();
                for (int i = 0; i < 10; i++) {
                    phoneSlots[i] = "";
                    emailSlots[i] = "";
                    addressSlots[i] = "";
                    labelSlots[i] = "";
                }
                contactId = cursorContacts.getString(cursorContacts.getColumnIndex(ContactsContract.Contacts._ID));
                ci.setId(contactId);
                displayName = cursorContacts.getString(cursorContacts.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                ci.setName(displayName);
                // Saved images are keyed by display name, so a contact whose image is already
                // saved skips the photo load and is flagged favorite.
                Boolean savedContact = AppUtils.hasSavedContactImage(SelectContactActivity.baseContext, displayName);
                if (!savedContact) {
                    // A null photo_uri means the contact has no photo, which leads to
                    // favorite=false.
                    String photoString = cursorContacts.getString(cursorContacts.getColumnIndex("photo_uri"));
                    Bitmap ximage = null;
                    if (photoString != null) {
                        Uri imageUri = Uri.parse(photoString);
                        try {
                            // Failures, including OutOfMemoryError on a large bitmap, are printed
                            // and leave ximage null, so the loop moves on with favorite=false
                            // instead of aborting.
                            ximage = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                        } catch (FileNotFoundException fe) {
                            fe.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (OutOfMemoryError ome) {
                            ome.printStackTrace();
                        }
                        if (ximage != null) {
                            // Persisting under the display name lets hasSavedContactImage find the
                            // image on the next load.
                            AppUtils.saveContactImage(SelectContactActivity.baseContext, displayName, ximage);
                            ci.setFavorite(true);
                        } else {
                            ci.setFavorite(false);
                            photoUri = "";
                        }
                    } else {
                        ci.setFavorite(false);
                        photoUri = "";
                    }
                } else {
                    ci.setFavorite(true);
                    photoUri = "";
                }
                starred = cursorContacts.getString(cursorContacts.getColumnIndex("starred"));
                ci.setStarred(starred);
                lookupKey = cursorContacts.getString(cursorContacts.getColumnIndex("lookup"));
                ci.setLookupKey(lookupKey);

                // HAS_PHONE_NUMBER is read as a string and parsed; "0" skips the phone query, and
                // a null or non-numeric value would make parseInt throw.
                if (Integer.parseInt(cursorContacts.getString(cursorContacts.getColumnIndex(ContactsContract.
                        Contacts.HAS_PHONE_NUMBER))) > 0) {
                    // The selection arg binds contactId to "?", so only this contact's phone rows
                    // come back.
                    Cursor cursorPhones = contentResolver.query(phoneUri, null, ContactsContract
                            .CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);

                    while (cursorPhones.moveToNext()) {
                        try {
                            // The number is trimmed before validation, so surrounding spaces
                            // affect neither the check nor the stored value.
                            String number = cursorPhones.getString(cursorPhones.getColumnIndex(ContactsContract
                                    .CommonDataKinds.Phone.NUMBER)).trim();
                            // Numbers that fail the check are left out of the list but still
                            // counted in phoneCount.
                            Boolean validNumber = AppUtils.isValidPhoneNumber(SelectContactActivity.baseContext, number);
                            if (validNumber) {
                                String type = cursorPhones.getString(cursorPhones.getColumnIndex(ContactsContract
                                        .CommonDataKinds.Phone.TYPE));
                                ContactItem contact = new ContactItem(displayName, number, type, photoUri);
                                contactList.add(contact);
                            }
                            phoneCount = phoneCount + 1;

                        } catch (ArrayIndexOutOfBoundsException ioe) {
                            Log.e("getlocalcontact", "error info", ioe);
                        }
                    }
                    // Each phone cursor is closed before the next contact's query.
                    cursorPhones.close();

                }
            }
        }
        // The contacts cursor is closed whether or not any rows were read.
        if (cursorContacts != null) {
            cursorContacts.close();
        }
        // Sorting happens once, after all rows are collected; the order comes from
        // ContactNameComparator.
        Collections.sort(contactList, new ContactNameComparator(this));
        return contactList;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregister local broadcast receiver
        LocalBroadcastManager.getInstance(getApplicationContext())
                .unregisterReceiver(receiver);
    }

    /**
     * Built once and reused, so the title and message set here apply to every later show.
     */
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(SelectContactActivity.this);
            progressDialog.setTitle(R.string.pleasewait);
            progressDialog.setMessage(getString(R.string.loadingapps));
        }
        progressDialog.show();
    }

    /**
     * No effect when the dialog was never created or is already hidden.
     */
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
