/*
 * Stores LocalContact records in the LocalContacts table of the database that ContactDbHelper
 * opens, and reads them back. The database handle, helper and context are static, so all instances
 * share them and each new instance replaces the helper. open() sets the shared handle. insert,
 * getAll and the find methods reopen that handle through the helper when they find it closed,
 * while update takes and closes its own handle. Every read maps columns by position through
 * readContact.
 */
package com.ralnerel.swb.link.notifications;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ContactDao {
	// Database fields
	  private static SQLiteDatabase database;
	  private static ContactDbHelper dbHelper;
	  private static Context context;
	  
	  /**
	   * readContact reads positions 0 to 11 of this list, so reordering it changes which column
	   * lands in which LocalContact field.
	   */
	  private static String[] columns = { "_id", 
			  "id",
			  "lookupKey",
			  "nom",
			  "lastsync",
			  "photo",
			  "photosmall", 
			  "photolastsync", 
			  "phones", 
			  "phonestype", 
			  "starred", 
			  "senttowear", 
			  "senttowear"
			  
	  };

	  private String lastQuery = "";  
	  
	  public ContactDao(Context contell) {
	    dbHelper = new ContactDbHelper(contell);
	    context = contell;
	  }

	  /**
	   * Call this before any other method. insert and the find methods call isOpen() on the
	   * database field, so a null field throws.
	   */
	  public void open() {
		database = dbHelper.getWritableDatabase();
	  }

	  public void close() {
	    dbHelper.close();
	  }

	  /**
	   * Writes eleven value columns from the getters, then rereads the new row by its _id, so the
	   * returned contact carries that _id as its contact id. If an IllegalStateException is
	   * thrown, it is printed and the method returns null.
	   */
	  public LocalContact insert(LocalContact cont) {
		  ContentValues values = new ContentValues();
		    values.put("id", cont.getContactId());
		    values.put("lookupKey", cont.getLookupKey());
		    values.put("nom", cont.getDisplayName());
		    values.put("lastsync", cont.getLastSync());
		    values.put("photo", cont.getPhotoData());
		    values.put("photosmall", cont.getPhotoSmall());
		    values.put("photolastsync", cont.getPhoto());
		    values.put("phones", cont.getPhoneNumbers());
		    values.put("phonestype", cont.getPhoneTypes());    
		    values.put("starred", cont.getStarred());
		    values.put("senttowear", cont.getSentToWear());
		    
		    LocalContact contMax = null;
		    
		    try
		    {
		    	long insertId=0;
		    	if(!database.isOpen())
		    	{
		    		database = dbHelper.getWritableDatabase();
		    	}
		    	// insert returns the new _id, or -1 when the row is not written, for example when
		    	// a getter returned null for a not null column.
		    	insertId = database.insert("LocalContacts", null, values);
		    	Cursor ccursor = database.query("LocalContacts", columns, "_id" + " = " + insertId, null, null, null, null);
			    ccursor.moveToFirst();
			    contMax = readContact(ccursor);
			    ccursor.close();
		    }catch(IllegalStateException e)
		    {
		    	e.printStackTrace();
		    }  
		 
		    return contMax;
	  }

	  /**
	   * Rows are matched on _id through getIdNumber, which parses contactId. A contact built by
	   * readContact holds its _id there, so a contact read through this class can be changed and
	   * written back. Returns how many rows changed, which is 0 when no row has that _id.
	   */
	  public static int update(LocalContact cont) {
		    ContentValues values = new ContentValues();
		    
		    values.put("id", cont.getContactId());
		    values.put("lookupKey", cont.getLookupKey());
		    values.put("nom", cont.getDisplayName());
		    values.put("lastsync", cont.getLastSync());
		    values.put("photo", cont.getPhotoData());
		    values.put("photosmall", cont.getPhotoSmall());
		    values.put("photolastsync", cont.getPhoto());
		    values.put("phones", cont.getPhoneNumbers());
		    values.put("phonestype", cont.getPhoneTypes()); 
		    values.put("starred", cont.getStarred());
		    values.put("senttowear", cont.getSentToWear());
		    
			SQLiteDatabase db = dbHelper.getWritableDatabase();
		    int nNotifm = db.update("LocalContacts", values, "_id" + " = ?",
		            new String[] { String.valueOf(cont.getIdNumber()) });
			// If the helper hands back the same database that open() stored, this also closes the
			// shared handle; the instance methods check isOpen and reopen it.
			db.close();
		    return nNotifm;
	  }

	  /**
	   * Returns all stored contacts, or null on an SQLite error.
	   */
	  public List getAll() 
	  {	            
	    List contacts = new ArrayList();
	    Cursor cursor = null;
	    try
	    {  
	    	if(!database.isOpen())
	    	{
	    		database = dbHelper.getWritableDatabase();
	    	}
			cursor = database.query("LocalContacts",
					columns, null, null,
					null, null, null);
			cursor.moveToFirst();
			
			while (!cursor.isAfterLast()) 
			{
			    LocalContact contact = readContact(cursor);
			    contacts.add(contact);
			    cursor.moveToNext();
			}
	    }catch(IllegalStateException e)
	    {
	    	// Unlike the SQLiteException path, this path keeps the contacts read so far, so the
	    	// returned list can be partial.
	    	Log.e("getAllNotifications", "error info", e);
	    }catch(SQLiteException ffds)
	    {
	    	Log.e("getNotificationWithID", "SQLiteException:"+ffds.getMessage());
	    	return null;
	    }finally
	    {
	    	if(cursor!=null)
	    	{
	    		cursor.close();
	    	}
	    }
	    return contacts;
	  }
	  
	  /**
	   * LIKE treats the name as a pattern: % and _ are wildcards and ASCII letters compare
	   * case-insensitively, so "ann" also finds "Ann". Only the first matching row is used; the
	   * result is null when no row matches or when an error is logged.
	   */
	  public LocalContact findByName(String contactName) {
			Cursor cursor = null;
			LocalContact contact = null;
			try
			{
				if(!database.isOpen())
				{
					database = dbHelper.getWritableDatabase();
				}
				cursor = database.query("LocalContacts",
						columns, "nom"+" LIKE ?", new String[] { String.valueOf(contactName) },
						null, null, null);
				cursor.moveToFirst();
				if(cursor.getCount() != 0)
				{
					contact = readContact(cursor);
	    		}
				cursor.close();
			}catch(IllegalStateException e)
			{
		    	Log.e("getNotificationWithID", "error info", e);
		    }catch(SQLiteException ffds)
		    {
		    	Log.e("getNotificationWithID", "SQLiteException:"+ffds.getMessage());
		    }
			return contact;
		}
	  
	  public LocalContact findByLookupKey(String lookupKey) {
			Cursor cursor = null;
			LocalContact contact = null;
			try
			{
				if(!database.isOpen())
				{
					database = dbHelper.getWritableDatabase();
				}
				cursor = database.query("LocalContacts",
						columns, "lookupKey"+" LIKE ?", new String[] { String.valueOf(lookupKey) },
						null, null, null);
				cursor.moveToFirst();
				if(cursor.getCount() != 0)
				{
					contact = readContact(cursor);
				}
				cursor.close();
			}catch(IllegalStateException e)
			{
		    	Log.e("getNotificationWithID", "error info", e);
		    }catch(SQLiteException ffds)
		    {
		    	Log.e("getNotificationWithID", "SQLiteException:"+ffds.getMessage());
		    }
			return contact;
		}
	  
	  /**
	   * Column 0, the _id, becomes the contact id. The constructor does not use column 1, the
	   * stored id, and it splits the phone columns back into arrays.
	   */
	  private LocalContact readContact(Cursor cursor) {
		  LocalContact contact = new LocalContact(
					cursor.getInt(0),
					cursor.getString(1),
					cursor.getString(2),
					cursor.getString(3),
					cursor.getString(4),
					cursor.getString(5),
					cursor.getString(6),
					cursor.getString(7),
					cursor.getString(8),
					cursor.getString(9),
					cursor.getString(10),
					cursor.getString(11)
					);
			return contact;
		}
}
