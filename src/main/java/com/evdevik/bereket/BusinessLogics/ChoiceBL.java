/*
 * Stores answer choices for questions in the Choice table of the SQLite database file Challenge,
 * which GradeBL and QuestionBL open under the same name and version. Choices are written with the
 * caller's own Id, read back one at a time, all at once or by question, and counted, updated or
 * deleted by Id. The framework runs onCreate only when the file is first made, so only the helper
 * that opens it first gets its table that way. Otherwise this table comes from CreateTable, and
 * DropTable followed by CreateTable resets it.
 */
package com.evdevik.bereket.BusinessLogics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.evdevik.bereket.DataModels.Choice;

import java.util.ArrayList;
import java.util.List;

public class ChoiceBL extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "Challenge";
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_NAME = "Choice";
    private static final String COL_ID = "Id";
    private static final String COL_QUESTION_ID = "QuestionId";
    private static final String COL_TEXT = "Text";
    private static final String COL_IS_ANSWER = "IsAnswer";

    /**
     * The column order here fixes indexes 0 to 3, which every reader in this class uses, so
     * reordering the columns breaks the parsing.
     */
    private static final String CREATE_TABLE_STATEMENT =
            "CREATE TABLE " + TABLE_NAME + "(\n" +
                    "            Id INTEGER PRIMARY KEY\n" +
                    "            ,QuestionId INTEGER \n" +
                    "            ,Text TEXT\n" +
                    "            ,IsAnswer INTEGER\n" +
                    " );";

    private static final String DROP_TABLE_STATEMENT = "DROP TABLE " + TABLE_NAME;

    public ChoiceBL(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public void addChoice(Choice choice) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        // The Id comes from the caller, not from SQLite. Inserting an Id that already exists makes
        // insert return -1 instead of throwing, and no row is added.
        values.put(COL_ID, choice.get_id()); // Id
        values.put(COL_QUESTION_ID, choice.get_question_id()); // QuestionId
        values.put(COL_TEXT, choice.get_text()); // Text
        // IsAnswer goes in as text, but the column's INTEGER affinity stores numeric text as an
        // integer, which the readers turn back with parseInt or getInt.
        values.put(COL_IS_ANSWER, String.valueOf(choice.get_is_answer()));

        db.insert(TABLE_NAME, null, values);
        db.close();

    }

    public Choice getChoice(int id) {

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME,
                new String[]{COL_ID, COL_QUESTION_ID, COL_TEXT, COL_IS_ANSWER},
                COL_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        // With no row for the id, moveToFirst returns false and the getString calls below throw,
        // so callers must pass an Id that exists.
        if (cursor != null) {
            cursor.moveToFirst();
        }

        Choice choice = new Choice(
                Integer.parseInt(cursor.getString(0)),
                Integer.parseInt(cursor.getString(1)),
                cursor.getString(2),
                Integer.parseInt(cursor.getString(3))
        );

        cursor.close();
        return choice;
    }

    public List<Choice> getAllChoices() {

        List<Choice> choiceList = new ArrayList<Choice>();

        String selectQuery = " SELECT  *  FROM " + TABLE_NAME;

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {

            do {
                Choice choice = new Choice();
                choice.set_id(Integer.parseInt(cursor.getString(0)));
                choice.set_question_id(Integer.parseInt(cursor.getString(1)));
                choice.set_text(cursor.getString(2));
                choice.set_is_answer(cursor.getInt(3));

                choiceList.add(choice);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return choiceList;
    }

    public List<Choice> getChoices(int questionId) {
        List<Choice> choiceList = new ArrayList<Choice>();

        // The question id is joined into the SQL; being an int, it can only form a number. With no
        // ORDER BY, rows come back in no guaranteed order.
        String selectQuery = " SELECT  *  FROM " + TABLE_NAME + " WHERE " + COL_QUESTION_ID + " = " + String.valueOf(questionId);

        Cursor cursor = this.getWritableDatabase().rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {

            do {
                Choice choice = new Choice();
                choice.set_id(Integer.parseInt(cursor.getString(0)));
                choice.set_question_id(Integer.parseInt(cursor.getString(1)));
                choice.set_text(cursor.getString(2));
                choice.set_is_answer(Integer.parseInt(cursor.getString(3)));

                choiceList.add(choice);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return choiceList;
    }

    public int updateChoice(Choice choice) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(COL_ID, choice.get_id()); //Id
        values.put(COL_QUESTION_ID, choice.get_question_id()); // QuestionId
        values.put(COL_TEXT, choice.get_text()); // Text
        values.put(COL_IS_ANSWER, String.valueOf(choice.get_is_answer()));

        // Returns the number of rows changed, which is 0 when no row has this Id. The Id column is
        // also rewritten, with the same value.
        return db.update(TABLE_NAME, values, COL_ID + " = ?", new String[]{String.valueOf(choice.get_id())});
    }

    public void deleteChoice(Choice choice) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, COL_ID + " = ?", new String[]{String.valueOf(choice.get_id())});
        db.close();
    }

    public int getChoicesCount() {

        // Counts by fetching every row and reading the cursor's row count, so an empty table gives
        // 0.
        String countQuery = "SELECT  * FROM " + TABLE_NAME;

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(countQuery, null);

        int count = cursor.getCount();

        cursor.close();

        return count;
    }

    /**
     * Errors such as a missing table are only logged, so a failed drop gives the caller no sign.
     */
    public void DropTable() {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            db.execSQL(DROP_TABLE_STATEMENT);
        } catch (Exception ex) {
            Log.d("Message", ex.getMessage());
        }

    }

    public void CreateTable() {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            db.execSQL(CREATE_TABLE_STATEMENT);
        } catch (Exception ex) {
            Log.d("Message", ex.getMessage());
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_STATEMENT);
    }

    /**
     * Runs only when DATABASE_VERSION rises above the version stored in the file. It drops and
     * recreates just the Choice table, discarding all its rows.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(DROP_TABLE_STATEMENT);
        onCreate(db);
    }


}
