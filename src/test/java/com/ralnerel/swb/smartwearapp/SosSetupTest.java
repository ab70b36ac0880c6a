package com.ralnerel.swb.smartwearapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.EditText;

import com.ralnerel.swb.link.items.ContactItem;
import com.ralnerel.swb.link.items.SosItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J100: the SOS tile set up with a contact from the phone's contacts and a message. */
@RunWith(RobolectricTestRunner.class)
public class SosSetupTest {

    /** The phone's contacts: one person with a mobile number. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{Phone.DISPLAY_NAME, Phone.NUMBER, Phone.TYPE});
            cursor.addRow(new Object[]{"Anna", "+33 6 12 34 56 78", "2"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void aContactAndAMessageMakeTheSosTile() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("firstinfomessageSOS", true)
                .putBoolean("firstinfomessageSOS1", true).putBoolean("firstinfomessageSOS2", true).commit();
        SelectSosContactsActivity sos = Robolectric.buildActivity(SelectSosContactsActivity.class,
                new Intent(app, SelectSosContactsActivity.class).putExtra("action", "new").putExtra("iconref", "r1")).setup().get();

        sos.findViewById(R.id.done).performClick(); // no contact yet: stays open
        assertEquals(false, sos.isFinishing());

        sos.findViewById(R.id.add).performClick();
        Intent pick = shadowOf(app).getNextStartedActivity();
        assertEquals("soscontact", pick.getStringExtra("action"));
        SelectNotifContactActivity contacts = Robolectric.buildActivity(SelectNotifContactActivity.class, pick).setup().get();
        contacts.getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sos.getListAdapter().getCount());
        ShadowDialog.getLatestDialog().dismiss(); // "inform your contact?" left unanswered

        sos.findViewById(R.id.edit1).performClick();
        AlertDialog message = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(message).getView()).setText("Help me");
        message.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        sos.findViewById(R.id.done).performClick();

        assertTrue(sos.isFinishing());
        SosItem saved = AppUtils.getSosItem(app);
        assertEquals("Help me", saved.getMessage());
        assertEquals("+33 6 12 34 56 78", ((ContactItem) saved.getContacts().get(0)).getNumber());
        assertTrue(AppUtils.getItemIcon(app).isSos());
    }
}
