/*
 * Keeps the grades, each an Id with a name, in the Grade table of the shared Challenge database.
 * Grades are added with the caller's Id, read one at a time, listed in Id order as objects or as
 * bare names, counted and deleted. Both list methods catch any failure and return null instead of
 * a list, and callers such as AdapterGrade receive that null as is. As with the other helpers on
 * this file, onCreate builds only this table, so CreateTable covers the case where another helper
 * created the file.
 */
package com.evdevik.bereket.BusinessLogics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.evdevik.bereket.DataModels.Grade;

import java.util.ArrayList;
import java.util.List;

public class GradeBL extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "Challenge";
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_NAME = "Grade";
    private static final String COL_ID = "Id";
    private static final String COL_NAME = "Name";

    private static final String CREATE_TABLE_STATEMENT =
            "CREATE TABLE " + TABLE_NAME + "(\n" +
                    "            Id INTEGER PRIMARY KEY\n" +
                    "            ,Name TEXT \n" +
                    " );";

    private static final String DROP_TABLE_STATEMENT = "DROP TABLE " + TABLE_NAME;

    public GradeBL(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public void addGrade(Grade grade) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        // The Id is supplied by the caller. A clash with an existing Id makes insert return -1,
        // and nothing is added.
        values.put(COL_ID, grade.get_id()); // Id
        values.put(COL_NAME, grade.get_name()); // Name

        db.insert(TABLE_NAME, null, values);
        db.close();

    }

    Grade getGrade(int id) {

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME,
                new String[]{COL_ID, COL_NAME},
                COL_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        // An id with no row leaves the cursor before its first row, and the reads below then
        // throw.
        if (cursor != null) {
            cursor.moveToFirst();
        }

        Grade grade = new Grade(
                Integer.parseInt(cursor.getString(0)),
                cursor.getString(1)
        );

        cursor.close();
        return grade;
    }

    /**
     * Ordering by Id keeps list positions the same between calls, which AdapterGrade depends on
     * when it indexes this list by row position.
     */
    public List<Grade> getAllGrades() {

        List<Grade> grades;
        try {
            grades = new ArrayList<Grade>();

            String selectQuery = " SELECT *  FROM " + TABLE_NAME + " ORDER BY " + COL_ID;

            SQLiteDatabase db = this.getWritableDatabase();

            Cursor cursor = db.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {

                do {
                    Grade grade = new Grade();
                    grade.set_id(Integer.parseInt(cursor.getString(0)));
                    grade.set_name(cursor.getString(1));

                    grades.add(grade);
                }
                while (cursor.moveToNext());
            }
            cursor.close();

        } catch (Exception ex) {
            // Any failure, such as a missing Grade table, is logged and turns the result into null
            // rather than an empty list, so callers must test for null.
            Log.d("Message", ex.getMessage());
            grades = null;
        }
        return grades;
    }

    public List<String> getAllGradeNames() {

        List<String> gradeNames;
        try {
            gradeNames = new ArrayList<String>();
            List<Grade> gradeList = new ArrayList<Grade>();

            String selectQuery = " SELECT *  FROM " + TABLE_NAME + " ORDER BY " + COL_ID;

            SQLiteDatabase db = this.getWritableDatabase();

            Cursor cursor = db.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {

                do {
                    Grade grade = new Grade();
                    grade.set_id(Integer.parseInt(cursor.getString(0)));
                    grade.set_name(cursor.getString(1));

                    // Names are taken in Id order, so index i here matches index i of
                    // getAllGrades.
                    gradeNames.add(cursor.getString(1));
                    gradeList.add(grade);
                }
                while (cursor.moveToNext());
            }
            cursor.close();

        } catch (Exception ex) {
            Log.d("Message", ex.getMessage());
            gradeNames = null;
        }
        return gradeNames;
    }

    public void deleteGrade(Grade grade) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, COL_ID + " = ?", new String[]{String.valueOf(grade.get_id())});
        db.close();
    }

    public int getGradesCount() {
        int count;
        // Counts by fetching every row and reading the cursor's row count; an empty table gives 0.
        String countQuery = "SELECT  * FROM " + TABLE_NAME;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        count = cursor.getCount();
        cursor.close();

        return count;
    }

    /**
     * Failures are only logged, so the caller can't tell whether the table was dropped.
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

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Reached only when DATABASE_VERSION rises above the stored version. It rebuilds just the
        // Grade table, and its rows are lost.
        db.execSQL(DROP_TABLE_STATEMENT);
        onCreate(db);
    }

}
