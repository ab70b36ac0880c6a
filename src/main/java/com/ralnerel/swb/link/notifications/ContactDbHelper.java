/*
 * Creates the single LocalContacts table in LocalContacts.db at version 1 for ContactDao, and
 * rebuilds it on upgrade.
 */
package com.ralnerel.swb.link.notifications;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ContactDbHelper extends SQLiteOpenHelper {

	public ContactDbHelper(Context cont)
	{
		super(cont,"LocalContacts.db",null,1);
	}
	
	  /**
	   * Every column after _id is text not null, so a row fails if any LocalContact getter returns
	   * null. The phone lists are stored as joined strings.
	   */
	  @Override
	  public void onCreate(SQLiteDatabase database) 
	  {
		  /* Create LocalContacts table */
		   String texte="create table " + "LocalContacts" + "(_id integer primary key autoincrement, "
		  			   +"id"+" text not null,"
	  		       +"lookupKey"+" text not null,"
	  		       +"nom"+" text not null,"
	  		       +"lastsync"+" text not null,"
	  		       +"photo"+" text not null,"
	  		       +"photosmall"+" text not null,"
	  		       +"photolastsync"+" text not null,"
	  		       +"phones"+" text not null,"
	  		       +"phonestype"+" text not null,"
	  		       +"starred"+" text not null,"
	  		       +"senttowear"+" text not null"
	  		       +");";
		   database.execSQL(texte);
	  }
	  
	  /**
	   * Drops the table and rebuilds it empty, so an upgrade loses every stored contact rather
	   * than migrating it.
	   */
	  @Override
	  public void onUpgrade(SQLiteDatabase db, int oldVersion,
	      int newVersion) {
	    Log.w(MessageDbHelper.class.getName(),
	        "Upgrading database from version " + oldVersion + " to "
	            + newVersion + ", which will destroy all old data");
	    db.execSQL("DROP TABLE IF EXISTS " + "LocalContacts");
	    onCreate(db);
	  }
}
