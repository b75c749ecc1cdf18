/*
 * Stores sponsors as Id and Text rows in the Sponsor table, inside the same Challenge database
 * file that QuestionTypeBL opens, and maps those rows to Sponsor objects. Writes and deletes close
 * the connection after use, while reads only close their cursor. Unlike the question type readers,
 * these reads have no try/catch, so a database or parsing error reaches the caller instead of
 * becoming null.
 */
package com.evdevik.bereket.BusinessLogics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.evdevik.bereket.DataModels.Sponsor;

import java.util.ArrayList;
import java.util.List;

public class SponsorBL extends SQLiteOpenHelper 
{
	// Database Name	
    private static final String DATABASE_NAME = "Challenge";
	// database version	
	private static final int DATABASE_VERSION = 1;
	
	// Table Records
	private static final String TABLE_NAME = "Sponsor";
	
	private static final String COL_ID = "Id";
	private static final String COL_TEXT = "Text";
	
	/**
	 * Under SELECT *, Id sits at cursor index 0 and Text at index 1, matching the indices the
	 * readers use.
	 */
	private static final String CREATE_TABLE_STATEMENT = 
	      "CREATE TABLE " + TABLE_NAME + "("
	      + "\n            " + COL_ID + " INTEGER" + " PRIMARY KEY"
	      + "\n            ," + COL_TEXT + " TEXT" 	      
	      + "\n );";
	
	private static final String DROP_TABLE_STATEMENT = "DROP TABLE " + TABLE_NAME;
	
	public SponsorBL(Context context) {
		// onCreate runs only when the Challenge file is first created. If another helper created
		// the file first, this table has to be made with CreateTable.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Adding new 
	 public void addSponsor(Sponsor sponsor)
	 {
	     SQLiteDatabase db = this.getWritableDatabase();
	 
	     ContentValues values = new ContentValues();
	     values.put(COL_ID, sponsor.get_id());
	     values.put(COL_TEXT, sponsor.get_text());	     
	     
	     // A repeated Id makes insert return -1 instead of throwing, and the existing row stays as
	     // it was.
	     db.insert(TABLE_NAME, null, values);
	     db.close(); // Closing database connection
	 }
	 
	 // Getting single 
	 public Sponsor getSponsor(int id) 
	 {
	     SQLiteDatabase db = this.getReadableDatabase();
	     Cursor cursor = db.query(TABLE_NAME, 
	    		 new String[] { COL_ID, COL_TEXT}
	    		 , COL_ID + "=?",new String[] { String.valueOf(id) }, null, null, null, null);
	     	    
	     // With no matching row, the cursor stays before the first row and reading column 0 then
	     // throws.
	     if (cursor != null)
	         cursor.moveToFirst();
	 
	     Sponsor sponsor = new Sponsor(
	    		 Integer.parseInt(cursor.getString(0)), 
	    		 cursor.getString(1));
	     
	     cursor.close();
	     return sponsor;
	 }
	 
	 // Getting All 
	 public List<Sponsor> getAllSponsors() 
	 {
	    List<Sponsor> sponsors = new ArrayList<Sponsor>();
	        
	    // There is no ORDER BY, so SQLite fixes no row order and the list order may differ from Id
	    // order.
	    String selectQuery = " SELECT "
				+ " * " 

				+ " FROM " + TABLE_NAME;
	
	    SQLiteDatabase db = this.getWritableDatabase();
	 
	    Cursor cursor = db.rawQuery(selectQuery, null);
	 
	    // An empty table skips the loop and returns an empty list, not null.
	    if (cursor.moveToFirst()) 
	    {
	        do 
	        {
	        	Sponsor sponsor = new Sponsor();
	        	sponsor.set_id(Integer.parseInt(cursor.getString(0)));
	        	sponsor.set_text(cursor.getString(1));	
	            
	            // Adding sponsor to list
	            sponsors.add(sponsor);
	        } 
	        while (cursor.moveToNext());
	    }
	    cursor.close();
	
	    // return  list
	    
	    return  sponsors;
	 }
	 
	// Deleting single 
	 public void deleteSponsor(Sponsor sponsor) 
	 {
	     SQLiteDatabase db = this.getWritableDatabase();
	     db.delete(TABLE_NAME, COL_ID + " = ?",
	             new String[] { String.valueOf(sponsor.get_id()) });
	     db.close();
	 }
	 
	// Getting  Count
	 public int getSponsorsCount() 
	 {
	    // Counts by fetching every row. An empty table gives 0.
	    String countQuery = "SELECT  * FROM " + TABLE_NAME;
	    SQLiteDatabase db = this.getReadableDatabase();
	    Cursor cursor = db.rawQuery(countQuery, null);

	    // return count
	    int counter= cursor.getCount();
	    cursor.close();
	    
	    return counter;
	}
	 
	 // drop table 
	 public void DropTable()
	 {
		 try
		 { 
			 SQLiteDatabase db = this.getReadableDatabase();
			 // When the table does not exist, the failure is logged and swallowed.
			 db.execSQL(DROP_TABLE_STATEMENT);
		 }
		 catch(Exception e)
		 {
			 Log.d("Message", e.getMessage()); 
		 }
	 }
	 
	 // create table 	 
	 public void CreateTable()
	 {
		 try
		 { 
			 SQLiteDatabase db = this.getReadableDatabase();
			 // When the table already exists, the failure is logged and swallowed.
			 db.execSQL(CREATE_TABLE_STATEMENT);
		 }
		 catch(Exception e)
		 {
			 Log.d("Message", e.getMessage()); 
		 }
	 }
		
	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		db.execSQL(CREATE_TABLE_STATEMENT);		
	}
	
	/**
	 * Drops and recreates the table on any version change, discarding all stored sponsors.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table
		db.execSQL(DROP_TABLE_STATEMENT);
		// Create tables again
		onCreate(db);
	}
}
