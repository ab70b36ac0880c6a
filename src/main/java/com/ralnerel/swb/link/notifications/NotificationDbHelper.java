/*
 * Creates notifications.db at version 5 with one notifications table whose columns match the
 * fields of WearNotification. It recreates the table empty whenever SQLiteOpenHelper asks for an
 * upgrade.
 */
package com.ralnerel.swb.link.notifications;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class NotificationDbHelper extends SQLiteOpenHelper {

	public NotificationDbHelper(Context contell)
	{
		super(contell,"notifications.db",null,5);
	}
	
	  /**
	   * time is the one integer column and the only column after _id that may be null. Every other
	   * column is text not null, so a row needs a non-null value, possibly empty, in each of them.
	   */
	  @Override
	  public void onCreate(SQLiteDatabase database) 
	  {
		  /* Create T_NOTIFICATIONS*/
		   String texte="create table notifications(_id integer primary key autoincrement, "
		  			   +"id"+" text not null,"
	  		        +"type"+" text not null,"
	  		       +"app"+" text not null,"
	  		       +"title"+" text not null,"
	  		       +"message"+" text not null,"
	  		       +"contact"+" text not null,"
	  		       
	  		       +"time"+" integer,"
	  		       
	  		       +"dismissstatus"+" text not null,"
	  		       +"readstatus"+" text not null,"
	  		       +"backupstatus"+" text not null,"
	  		       +"data1"+" text not null,"
	  		       +"data2"+" text not null,"
	  		       +"senttowear"+" text not null,"
	  		       +"photo"+" text not null,"
	  		       +"icon"+" text not null"
	  		       +");";
		   database.execSQL(texte);
	  }
	  
	  /**
	   * A database at an older version loses all its notifications here instead of being migrated.
	   */
	  @Override
	  public void onUpgrade(SQLiteDatabase db, int oldVersion,
	      int newVersion) {
	    Log.w(MessageDbHelper.class.getName(),
	        "Upgrading database from version " + oldVersion + " to "
	            + newVersion + ", which will destroy all old data");
	    db.execSQL("DROP TABLE IF EXISTS notifications");
	    onCreate(db);
	  }
}
