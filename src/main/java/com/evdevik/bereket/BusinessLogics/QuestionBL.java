/*
 * Holds quiz questions in the Question table of the shared Challenge database, each tied to a
 * question type through QuestionTypeID. Besides adding, reading, updating, deleting and counting
 * by Id, it lists the questions of one type and counts them. It also draws a random set of them
 * for a quiz, and that draw builds on getQuestions. As in the other helpers, onCreate builds only
 * this table, but here a failure is logged instead of thrown.
 */
package com.evdevik.bereket.BusinessLogics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.evdevik.bereket.DataModels.Question;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class QuestionBL extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "Challenge";
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_NAME = "Question";
    private static final String COL_ID = "Id";
    private static final String COL_QUESTION_TYPE_ID = "QuestionTypeID";
    private static final String COL_TEXT = "Text";

    private static final String CREATE_TABLE_STATEMENT =
            "CREATE TABLE " + TABLE_NAME + "(\n" +
                    "            Id INTEGER PRIMARY KEY\n" +
                    "            ,QuestionTypeID INTEGER\n" +
                    "            ,Text TEXT\n" +
                    " );";

    private static final String DROP_TABLE_STATEMENT = "DROP TABLE " + TABLE_NAME;

    public QuestionBL(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public void addQuestion(Question question) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        // The Id comes from the caller. Inserting an existing Id makes insert return -1, and no
        // row is added.
        values.put(COL_ID, question.get_id()); // Id
        values.put(COL_QUESTION_TYPE_ID, question.get_question_type()); // QuestionType
        values.put(COL_TEXT, question.get_text()); // Text

        db.insert(TABLE_NAME, null, values);
        db.close();

    }

    Question getQuestion(int id) {

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME,
                new String[]{COL_ID, COL_QUESTION_TYPE_ID, COL_TEXT},
                COL_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        // For an id with no row, moveToFirst fails and the parsing below throws, so callers must
        // pass an Id that exists.
        if (cursor != null) {
            cursor.moveToFirst();
        }

        Question question = new Question(
                Integer.parseInt(cursor.getString(0)),
                Integer.parseInt(cursor.getString(1)),
                cursor.getString(2)
        );

        cursor.close();
        return question;
    }

    public List<Question> getAllQuestions() {

        List<Question> questionList = new ArrayList<Question>();

        String selectQuery = " SELECT *  FROM " + TABLE_NAME;

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {

            do {
                Question question = new Question();
                question.set_id(Integer.parseInt(cursor.getString(0)));
                question.set_question_type(Integer.parseInt(cursor.getString(1)));
                question.set_text(cursor.getString(2));

                questionList.add(question);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return questionList;
    }

    public List<Question> getQuestions(int questionTypeID) {

        List<Question> questionList = new ArrayList<>();

        // The type id is joined into the SQL as a number. With no ORDER BY, rows return in no
        // guaranteed order.
        String selectQuery = " SELECT *  FROM " + TABLE_NAME + " WHERE " + COL_QUESTION_TYPE_ID + " = " + questionTypeID;

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {

            do {
                Question question = new Question();
                question.set_id(Integer.parseInt(cursor.getString(0)));
                question.set_question_type(Integer.parseInt(cursor.getString(1)));
                question.set_text(cursor.getString(2));

                questionList.add(question);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return questionList;
    }

    public int getQuestionsCountForQuestionType(int questionType) {
        // Counts by fetching the full rows of the type and reading the cursor's row count, so an
        // unknown type gives 0.
        String selectQuery = " SELECT *  FROM " + TABLE_NAME + " WHERE " + COL_QUESTION_TYPE_ID + " = " + String.valueOf(questionType);

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        int count = cursor.getCount();
        cursor.close();

        return count;
    }

    public List<Question> getRandomQuestions(Context context, int questionType, int noOfQuestions) {

        List<Question> questionListToReturn = new ArrayList<>();

        List<Question> questionListByQuestionType = getQuestions(questionType);

        int questionsInQuestionType = questionListByQuestionType.size();

        int questionsCount = (questionsInQuestionType >= noOfQuestions) ? noOfQuestions : questionsInQuestionType;

        // The random draw runs only when enough questions exist. Example: 10 stored and 4
        // requested gives questionsCount 4, equal to the request, so four draws follow. 3 stored
        // and 5 requested gives 3, so all three are returned in stored order. A request of 0 or
        // less also equals questionsCount and yields an empty list, so nextInt is never called
        // with 0.
        if (questionsCount == noOfQuestions) {
            for (int j = 0; j < questionsCount; j++) {

                Random random = new Random();
                // Each draw is from every question of the type. Example: 10 stored and 4 requested
                // gives four draws, each from positions 0 to 9.
                int randomPosition = random.nextInt(questionsInQuestionType);
                // Draws are with replacement, so the same question can appear more than once in
                // the result.
                questionListToReturn.add(questionListByQuestionType.get(randomPosition));

            }
        } else {
            questionListToReturn.addAll(questionListByQuestionType);
        }

        return questionListToReturn;

    }

    public int updateQuestion(Question question) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(COL_ID, question.get_id()); //Id
        values.put(COL_QUESTION_TYPE_ID, question.get_question_type()); // QuestionType
        values.put(COL_TEXT, question.get_text()); // Text

        // Returns the number of rows changed, which is 0 when the Id is absent.
        return db.update(TABLE_NAME, values, COL_ID + " = ?", new String[]{String.valueOf(question.get_id())});
    }

    public void deleteQuestion(Question question) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, COL_ID + " = ?", new String[]{String.valueOf(question.get_id())});
        db.close();
    }

    public int getQuestionsCount() {

        // Only Id is selected because just the row count is needed; an empty table gives 0.
        String countQuery = "SELECT  Id FROM " + TABLE_NAME;

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(countQuery, null);

        int counter = cursor.getCount();

        cursor.close();

        return counter;
    }

    /**
     * Failures such as a missing table are only logged, so the caller gets no sign that the drop
     * failed.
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
        // Catching here means a failed table creation doesn't stop the database from opening.
        try {
            db.execSQL(CREATE_TABLE_STATEMENT);
        } catch (Exception ex) {
            Log.d("Message", ex.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs only when DATABASE_VERSION rises above the stored version. It drops and rebuilds
        // just the Question table, so its rows are lost.
        db.execSQL(DROP_TABLE_STATEMENT);
        onCreate(db);
    }

}
