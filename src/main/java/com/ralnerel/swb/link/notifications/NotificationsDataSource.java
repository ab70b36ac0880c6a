/*
 * Stores notifications in the SQLite table "notifications" and rebuilds them as WearNotification
 * objects. Its fields are static, so each constructor call resets the helper and context shared by
 * every instance, and all methods work on one shared handle. Every query selects the columns array
 * in order, and cursorToNotification turns each row into a notification by position. The get
 * methods catch IllegalStateException; the list getters other than getAll then return null instead
 * of a list.
 */
package com.ralnerel.swb.link.notifications;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class NotificationsDataSource {

	// Database fields
	private static SQLiteDatabase database;
	/**
	 * Each constructor call replaces this helper, so every instance and the static update() use
	 * the helper from the latest construction.
	 */
	private static NotificationDbHelper dbHelper;
	/**
	 * Order matters: queries return these columns in this order and cursorToNotification reads
	 * them by position, e.g. index 7 is time.
	 */
	private static String[] columns = { "_id", "id", "type", "app", "title","message", "contact", "time",
		"readstatus","dismissstatus", "backupstatus", "data1", "data2", "senttowear", "photo","icon"};
	private static String tag = "NotificationsDataSource";
	private static Context context;

	public NotificationsDataSource(Context c) {
		dbHelper = new NotificationDbHelper(c);
		context = c;
	}

	/**
	 * Call before insert; insert and the get methods reopen the handle only when
	 * isOpen() is false.
	 */
	public void open() {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		// Closing through the helper makes database.isOpen() false, which insert and the get
		// methods check before reopening.
		dbHelper.close();
	}

	public WearNotification insert(WearNotification notif) {
		// Every column except _id is set; SQLite assigns _id.
		ContentValues values = new ContentValues();
		values.put("id", notif.getSwapId());
		values.put("type", notif.getType());
		values.put("app", notif.getPackageName());
		values.put("title", notif.getTitle());
		values.put("message", notif.getMessage());
		values.put("contact", notif.getContact());
		values.put("time", notif.getTime());
		values.put("readstatus", notif.getReadStatus());
		values.put("dismissstatus", notif.getDismissStatus());
		values.put("backupstatus", notif.getBackupStatus());
		values.put("data1", notif.getData1());
		values.put("data2", notif.getData2());
		values.put("senttowear", notif.getSentToWear());
		values.put("photo", notif.getPhoto());
		values.put("icon", notif.getIcon());

		WearNotification newNotif = null;
		try {
			if (!database.isOpen()) {
				database = dbHelper.getWritableDatabase();
			}
			// The new row is read back by its _id, so the returned object carries the row id the
			// database assigned.
			long insertId = database.insert("notifications", null, values);
			Cursor cursor = database.query("notifications", columns, "_id = "
					+ insertId, null, null, null, null);
			cursor.moveToFirst();
			newNotif = cursorToNotification(cursor);

			cursor.close();
		} catch (IllegalStateException e) {
			// An IllegalStateException is printed, and null is returned.
			e.printStackTrace();
		}
		return newNotif;
	}

    /**
     * Static, so it works through the shared helper of the latest constructor. It matches the row
     * by getRowId(), rewrites every other column and returns the count of changed rows, 0 when no
     * row has that id.
     */
    public static int update(WearNotification notif) {
        ContentValues values = new ContentValues();
        values.put("id", notif.getSwapId());
        values.put("type", notif.getType());
        values.put("app", notif.getPackageName());
        values.put("title", notif.getTitle());
        values.put("message", notif.getMessage());
        values.put("contact", notif.getContact());
        values.put("time", notif.getTime());
        values.put("readstatus", notif.getReadStatus());
        values.put("dismissstatus", notif.getDismissStatus());
        values.put("backupstatus", notif.getBackupStatus());
        values.put("data1", notif.getData1());
        values.put("data2", notif.getData2());
        values.put("senttowear", notif.getSentToWear());
        values.put("photo", notif.getPhoto());
        values.put("icon", notif.getIcon());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int i = db.update("notifications", values, "_id = ?",new String[] { String.valueOf(notif.getRowId()) });
        // db is the helper's cached handle, normally the same object database holds, so this close
        // is one reason the other methods test isOpen() and reopen.
        db.close();
        return i;
    }
	
    /**
     * Returns every row. If reading throws IllegalStateException, the rows read so far are
     * returned, and finally always closes the cursor.
     */
    public List getAll() {
        List list = new ArrayList();
        // The reopen and query sit outside the try, so an IllegalStateException from them reaches
        // the caller.
        if (!database.isOpen()) {
            database = dbHelper.getWritableDatabase();
        }
        Cursor cursor = database.query("notifications", columns, null, null, null, null, null);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                WearNotification notif = cursorToNotification(cursor);
                list.add(notif);
                cursor.moveToNext();
            }
        } catch (IllegalStateException e) {
            Log.e("getAllNotifications", "error info", e);
        }
        finally {
            cursor.close();
        }
        return list;
    }

    public WearNotification getById(String id) {
        WearNotification note = null;
        try {
            if (!database.isOpen()) {
                database = dbHelper.getWritableDatabase();
            }
            // id is a LIKE pattern, so % and _ in it act as wildcards and ASCII letters match
            // regardless of case; only the first match becomes a notification.
            Cursor cursor = database.query("notifications", columns, "id LIKE ?", new String[] { String.valueOf(id) }, null, null, null);
            cursor.moveToFirst();
            // The count check keeps cursorToNotification off an empty cursor; with no match, null
            // is returned.
            if (cursor.getCount() != 0) {
                note = cursorToNotification(cursor);
            }
            cursor.close();
        } catch (IllegalStateException e) {
            Log.e("getNotificationWithID", "error info", e);
        }
        return note;
    }

    public List getAfterTime(long timestamp) {
        List notifList = new ArrayList();
        try {
            if (!database.isOpen()) {
                database = dbHelper.getWritableDatabase();
            }
            // The timestamp is written into the SQL as a quoted literal, e.g. 1000 gives time >
            // "1000"; rows equal to it do not match.
            Cursor cursor = database.query("notifications", columns, "time > \"" + timestamp + "\"", null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                WearNotification notif = cursorToNotification(cursor);
                notifList.add(notif);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (IllegalStateException e) {
            Log.e("getNotificationWithID", "error info", e);
            notifList = null;
        }
        return notifList;
    }

    public List getUnreadByApp(String caller) {
        List notifList = new ArrayList();
        try {
            if (!database.isOpen()) {
                database = dbHelper.getWritableDatabase();
            }
            // Unread means readstatus is the empty string, so rows whose readstatus is NULL don't
            // match. caller is used as a LIKE pattern for app.
            Cursor cursor = database.query("notifications", columns, "readstatus = '' AND app LIKE ?", new String[] { String.valueOf(caller) }, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                WearNotification notif = cursorToNotification(cursor);
                notifList.add(notif);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (IllegalStateException e) {
            Log.e("getNotificationWithID", "error info", e);
            notifList = null;
        }
        return notifList;
    }

    public List getByContact(String caller) {
        List notifList = new ArrayList();
        try {
            if (!database.isOpen()) {
                database = dbHelper.getWritableDatabase();
            }
            // caller is wrapped in %, so any contact containing it matches, e.g. "bc" matches
            // "abcd".
            Cursor cursor = database.query("notifications", columns, "contact LIKE ?", new String[] { "%" + caller + "%" }, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                WearNotification notif = cursorToNotification(cursor);
                notifList.add(notif);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (IllegalStateException e) {
            Log.e("getNotificationWithID", "error info", e);
            notifList = null;
        }
        return notifList;
    }

    public List getByApp(String caller) {
        List notifList = new ArrayList();
        try {
            if (!database.isOpen()) {
                database = dbHelper.getWritableDatabase();
            }
            // caller is not wrapped in %, so app must match the pattern as a whole; read and
            // unread rows alike are returned.
            Cursor cursor = database.query("notifications", columns, "app LIKE ?", new String[] { String.valueOf(caller) }, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                WearNotification notif = cursorToNotification(cursor);
                notifList.add(notif);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (IllegalStateException e) {
            Log.e("getNotificationWithID", "error info", e);
            notifList = null;
        }
        return notifList;
    }

    public List getUnread() {
        List notifList = new ArrayList();
        try {
            if (!database.isOpen()) {
                database = dbHelper.getWritableDatabase();
            }
            // Same unread test as getUnreadByApp, across every app.
            Cursor cursor = database.query("notifications", columns, "readstatus = ''", null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                WearNotification notif = cursorToNotification(cursor);
                notifList.add(notif);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (IllegalStateException e) {
            Log.e("getNotificationWithID", "error info", e);
            notifList = null;
        }
        return notifList;
    }

    private WearNotification cursorToNotification(Cursor cursor) {
        // Indexes are positions in columns: 0 (_id) is read as int, 7 (time) as long and the
        // others as strings, so reordering columns means changing these reads.
        WearNotification parsedNotif = new WearNotification(
                cursor.getInt(0), // 0-rowid
                cursor.getString(1), // 1-swapid
                cursor.getString(2), // 2-type
                cursor.getString(3), // 3-app
                cursor.getString(4), // 4-title
                cursor.getString(5), // 5-message
                cursor.getString(6), // 6-contact/event
                cursor.getLong(7), // 7-time
                cursor.getString(9), // 9-dismissstatus
                cursor.getString(8), // 8-readstatus
                cursor.getString(10), // 10-backupstatus
                cursor.getString(11), // 11-data1
                cursor.getString(12), // 12-data2
                cursor.getString(13), // 13-senttowear
                cursor.getString(14), // 14-photo
                cursor.getString(15) // 15-icon
        );
        return parsedNotif;
    }
}
