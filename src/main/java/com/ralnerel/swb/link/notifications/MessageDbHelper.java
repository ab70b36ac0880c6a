/*
 * Defines the messages table, with eight not null text columns after an autoincrement _id, and
 * rebuilds it empty on upgrade. The constructor here supplies no context, file name or valid
 * version. The contact and notification helpers also use this class's name as the log tag for
 * their upgrade warnings.
 */
package com.ralnerel.swb.link.notifications;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MessageDbHelper extends SQLiteOpenHelper {

	  @Override
	  public void onCreate(SQLiteDatabase database) 
	  {
		String texte="create table messages(_id integer primary key autoincrement, "
		  	   		       +"messagetype text not null,"
		  	   		       +"messagenumber text not null,"
		  	   		       +"messageid text not null,"
		  	   		       +"messagetime text not null,"
		  	   		       +"message text not null,"
		  	   		       +"messagetime2 text not null,"
		  	   		       +"messageok text not null,"
		  	   		       +"messageparent text not null"
		  	   		       +");";
  		database.execSQL(texte);
	  }
	  
	  @Override
	  public void onUpgrade(SQLiteDatabase db, int oldVersion,
	      int newVersion) {
	    Log.w(MessageDbHelper.class.getName(),
	        "Upgrading database from version " + oldVersion + " to "
	            + newVersion + ", which will destroy all old data");
	    // The table must be dropped before onCreate runs again, because create table fails when
	    // messages already exists.
	    db.execSQL("DROP TABLE IF EXISTS messages");
	    onCreate(db);
	  }
	  
	  protected MessageDbHelper()
	  {
		  super(null, null, 0, null);
	  }
}
