/*
 * Stores question types as Id, GradeId and Name rows in the QuestionType table of the SQLite
 * database file named Challenge, and turns those rows back into QuestionType objects. Every method
 * opens the database through the inherited helper. Writes and deletes close the connection
 * afterwards, while reads only close their cursor. The three list readers follow one pattern: run
 * a SELECT ordered by Id, walk the cursor from the first row to the last, and return null instead
 * of throwing when anything fails. An empty table therefore gives an empty list, but an error
 * gives null.
 */
package com.evdevik.bereket.BusinessLogics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.evdevik.bereket.DataModels.QuestionType;

import java.util.ArrayList;
import java.util.List;

public class QuestionTypeBL extends SQLiteOpenHelper
{
	
	 // Database Name	
    private static final String DATABASE_NAME = "Challenge";
	// database version	
	private static final int DATABASE_VERSION = 1;
	
	// Table Records
	private static final String TABLE_NAME = "QuestionType";
	private static final String COL_ID = "Id";
	private static final String COL_GRADE_ID = "GradeId";
	private static final String COL_NAME = "Name";
	
	/**
	 * The column order here fixes the cursor indices the readers use: under SELECT * Id is at 0,
	 * GradeId at 1 and Name at 2. Id is INTEGER PRIMARY KEY, so no two rows share an Id.
	 */
	private static final String CREATE_TABLE_STATEMENT = 
	      "CREATE TABLE " + TABLE_NAME + "("
	      + "\n            " + COL_ID + " INTEGER" + " PRIMARY KEY"
	      + "\n            ," + COL_GRADE_ID + " INTEGER" + " "
	      + "\n            ," + COL_NAME + " TEXT" + " " +"\n );";
	
	/**
	 * The statement has no IF EXISTS, so running it when the table is absent raises an SQL error.
	 */
	private static final String DROP_TABLE_STATEMENT = "DROP TABLE " + TABLE_NAME;
	
	public QuestionTypeBL(Context context) {
		// SponsorBL uses the same file name and version, so both helpers open one database file.
		// onCreate runs only when that file is first created, so only the helper that opens it
		// first gets its table made there. CreateTable can add the table afterwards.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Adding new QuestionType
	 public void addQuestionType(QuestionType questionType)
	 {
	     SQLiteDatabase db = this.getWritableDatabase();
	 
	     ContentValues values = new ContentValues();
	     values.put(COL_ID, questionType.get_id());
	     values.put(COL_GRADE_ID, questionType.get_grade_id());
	     values.put(COL_NAME, questionType.get_name());
	     
	     // insert does not throw on a constraint failure such as a repeated Id. It returns -1 and
	     // leaves the table unchanged.
	     db.insert(TABLE_NAME, null, values);
	     db.close(); // Closing database connection
	 }
	 
	 // Getting single QuestionType
	 QuestionType getQuestionType(int id) 
	 {
	     SQLiteDatabase db = this.getReadableDatabase();
	     // Binds the id as a query argument and selects the three columns in table order.
	     Cursor cursor = db.query(TABLE_NAME, 
	    		 new String[] { COL_ID, COL_GRADE_ID, COL_NAME}
	    		 , COL_ID + "=?",new String[] { String.valueOf(id) }, null, null, null, null);
	     	    
	     // With no matching row, moveToFirst returns false and reading column 0 throws, so the id
	     // must already exist in the table.
	     if (cursor != null)
	         cursor.moveToFirst();
	 
	     // Calling getString and then parseInt relies on SQLite returning integer columns as
	     // decimal text. A NULL GradeId would make parseInt throw.
	     QuestionType questionType = new QuestionType(Integer.parseInt(cursor.getString(0)), Integer.parseInt(cursor.getString(1)),
	    		 cursor.getString(2));
	     cursor.close();
	     return questionType;
	 }
	 
	 // Getting All QuestionTypes, or null on error
	 public List<QuestionType> getAllQuestionTypes() 
	 {
		 List<QuestionType> questionTypeList = null;
		    try
		    {		
		        questionTypeList = new ArrayList<QuestionType>();
		        
		        // For example, the query text becomes " SELECT  *  FROM QuestionType ORDER BY Id",
		        // so rows come back in ascending Id.
		        String selectQuery = " SELECT "
		        					+ " * " 

		        					+ " FROM " + TABLE_NAME
		        					+ " ORDER BY " + COL_ID;

		        SQLiteDatabase db = this.getWritableDatabase();
		 
		        Cursor cursor = db.rawQuery(selectQuery, null);
		 
		        // moveToFirst is false for an empty table, so the loop is skipped and the list
		        // stays empty.
		        if (cursor.moveToFirst()) 
		        {
		            do 
		            {
		                QuestionType questionType = new QuestionType();
		                questionType.set_id(Integer.parseInt(cursor.getString(0)));
		                questionType.set_grade_id(Integer.parseInt(cursor.getString(1)));
		                questionType.set_name(cursor.getString(2));
		                
		                // Adding QuestionType to list
		                questionTypeList.add(questionType);
		            } 
		            while (cursor.moveToNext());
		        }
		        cursor.close();
		    }
		    catch(Exception e)
		    {
		    	Log.d("Message", e.getMessage());    	
		    	// The partly filled list is replaced with null, so callers get either every row or
		    	// null and never a partial result.
		    	questionTypeList = null;
		    }
		    return questionTypeList;
	 }
	 
	 // Getting QuestionTypes of a grade, or null on error
	 public List<QuestionType> getQuestionTypesByGrade(int gradeID) 
	 {
		 List<QuestionType> questionTypeList = null;
		 
		    try
		    {		
		        questionTypeList = new ArrayList<QuestionType>();
		        
		        // The int grade is concatenated into the SQL. For gradeID 3 the clause reads
		        // "WHERE GradeId = 3". A grade with no types yields an empty list.
		        String selectQuery = " SELECT "
		        					+ " * " 

		        					+ " FROM " + TABLE_NAME
		        					+ " WHERE " + COL_GRADE_ID + " = " + gradeID
		        					+ " ORDER BY " + COL_ID;

		        SQLiteDatabase db = this.getWritableDatabase();
		 
		        Cursor cursor = db.rawQuery(selectQuery, null);
		 
		        if (cursor.moveToFirst()) 
		        {
		            do 
		            {
		                QuestionType questionType = new QuestionType();
		                questionType.set_id(Integer.parseInt(cursor.getString(0)));
		                questionType.set_grade_id(Integer.parseInt(cursor.getString(1)));
		                questionType.set_name(cursor.getString(2));
		                
		                // Adding QuestionType to list
		                questionTypeList.add(questionType);
		            } 
		            while (cursor.moveToNext());
		        }
		        cursor.close();
		    }
		    catch(Exception e)
		    {
		    	Log.d("Message", e.getMessage());    	
		    	questionTypeList = null;
		    }
		    
		    return questionTypeList;
	 }
	 
	// Getting All QuestionType names, or null on error
	 public List<String> getAllQuestionTypeNames() 
	 {
		 List<String> questionTypeNames = null;
		 
		    try
		    {		
		    	questionTypeNames = new ArrayList<String>();
		    	
		        List<QuestionType> questionTypes = new ArrayList<QuestionType>();
		        
		        String selectQuery = " SELECT "
		        					+ " * " 

		        					+ " FROM " + TABLE_NAME
		        					+ " ORDER BY " + COL_ID;

		        SQLiteDatabase db = this.getWritableDatabase();
		 
		        Cursor cursor = db.rawQuery(selectQuery, null);
		 
		        if (cursor.moveToFirst()) 
		        {
		            do 
		            {
		                QuestionType questionType = new QuestionType();
		                questionType.set_id(Integer.parseInt(cursor.getString(0)));
		                questionType.set_grade_id(Integer.parseInt(cursor.getString(1)));
		                questionType.set_name(cursor.getString(2));
		                
		                // Adding name to list
		                questionTypeNames.add(cursor.getString(2));
		                questionTypes.add(questionType);
		            } 
		            while (cursor.moveToNext());
		        }
		        cursor.close();
		    }
		    catch(Exception e)
		    {
		    	Log.d("Message", e.getMessage());    	
		    	questionTypeNames = null;
		    }
		    
		    return questionTypeNames;
	 }
	 
	// Deleting single QuestionType
	 public void deleteQuestionType(QuestionType questionType) 
	 {
	     SQLiteDatabase db = this.getWritableDatabase();
	     // Only the Id of the passed object is used. Deleting an Id that is not present removes
	     // nothing and raises no error.
	     db.delete(TABLE_NAME, COL_ID + " = ?",
	             new String[] { String.valueOf(questionType.get_id()) });
	     db.close();
	 }
	 
	// Getting QuestionTypes Count
	 public int getQuestionTypesCount() 
	 {
	    // Counts by fetching every row and reading the cursor's row count. An empty table gives 0.
	    String countQuery = "SELECT  * FROM " + TABLE_NAME;
	    SQLiteDatabase db = this.getReadableDatabase();
	    Cursor cursor = db.rawQuery(countQuery, null);

	    // return count
	    int count= cursor.getCount();
	    
	    cursor.close();
	    
	    return count;
	}
	 
	 // drop table 
	 public void DropTable()
	 {
		 try
		 { 
			 SQLiteDatabase db = this.getReadableDatabase();
			 // When the table is missing, execSQL throws. The error is logged and swallowed, so
			 // the caller cannot tell whether the drop happened.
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
			 // The statement has no IF NOT EXISTS, so it fails when the table already exists, and
			 // that failure is only logged.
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
	 * Any version change drops the table before recreating it, so all stored question types are
	 * lost.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table
		db.execSQL(DROP_TABLE_STATEMENT);
		// Create tables again
		onCreate(db);
	}

}
