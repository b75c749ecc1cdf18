/*
 * Lists the question types for the grade stored under "GradeID" in "challengeOptions". A tap saves
 * the chosen type's id and label there, then StartTraining loads questions for that type only to
 * check that at least one exists; if so it opens ChallengeWithChoice, which reads the same
 * preferences and loads its questions again. This screen stays open, so leaving the quiz returns
 * to the type list.
 */
package com.evdevik.bereket.DriversTraining;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evdevik.bereket.AdapterHelper.AdapterQuestionType;
import com.evdevik.bereket.BusinessLogics.QuestionTypeBL;
import com.evdevik.bereket.BusinessLogics.QuestionWithChoiceBL;
import com.evdevik.bereket.DataModels.QuestionType;
import com.evdevik.bereket.DataModels.QuestionWithChoice;

import java.util.List;

public class ChooseQuestionType extends ActionBarActivity implements AdapterView.OnItemClickListener {

    ListView lstQuestionType;
    MediaPlayer mpNormalSound;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_question_type);

        mpNormalSound = MediaPlayer.create(this, R.raw.bubble);

        SharedPreferences sharedPref = getSharedPreferences("challengeOptions", MODE_PRIVATE);
        int gradeId = sharedPref.getInt("GradeID",1);//if there is no key value pair,
        // then the value 1 will be used by default

        QuestionTypeBL questionTypeBL = new QuestionTypeBL(this);
        // The grade is the one ChooseGrade saved, or grade 1 when none was saved.
        List<QuestionType> questionTypeList = questionTypeBL.getQuestionTypesByGrade(gradeId);
        lstQuestionType = (ListView) findViewById(R.id.lstQuestionType);
        lstQuestionType.setAdapter(new AdapterQuestionType(this, R.layout.question_type_list, R.id.txtQuestionType, questionTypeList));
        lstQuestionType.setOnItemClickListener(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (mpNormalSound != null)
        {
            mpNormalSound.release();
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_play_primary_option, menu);

        return true;
    }

    /**
     * The settings item is consumed with no action, the home (up) button closes this screen, and
     * other items go to the base class; returnValue carries that result out.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        boolean returnValue = true;
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings)
        {
            returnValue = true;
        }
        else
        {
            switch (item.getItemId())
            {
                case android.R.id.home:
                    finish();
                    break;
                default:
                    returnValue = super.onOptionsItemSelected(item);
            }
        }
        return returnValue;
    }

    /**
     * Reads back the type id that onItemClick just stored; the count falls back to 25 here when
     * none is saved. The context argument is used only to build the Intent.
     */
    private void StartTraining(Context context)
    {
        SharedPreferences sharedPref = getSharedPreferences("challengeOptions", MODE_PRIVATE);
        int questionTypeID = sharedPref.getInt("QuestionTypeID", 1);
        int questionCount = sharedPref.getInt("QuestionCount", 25);

        // check that the chosen question type has questions
        QuestionWithChoiceBL questionWithChoiceBL = new QuestionWithChoiceBL();
        List<QuestionWithChoice> questionWithChoiceList = questionWithChoiceBL.getQuestionsWithChoice(this, questionTypeID, questionCount);

        // An empty list leaves the user on this screen with a toast; one or more questions start
        // the quiz.
        if (questionWithChoiceList.size() == 0)
        {
            Toast.makeText(this, "ይቅርታ ለመረጡት ጥያቄ አይነት ምንም ጥያቄ የለም", Toast.LENGTH_SHORT).show();
        }
        else
        {
            Intent initActivity = new Intent(context, ChallengeWithChoice.class);
            startActivity(initActivity);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (parent.getId() == lstQuestionType.getId())
        {
            SharedPreferences challengeOptions = getSharedPreferences("challengeOptions", MODE_PRIVATE);
            SharedPreferences.Editor editorChallengeOptions = challengeOptions.edit();

            TextView txtQuestionType = (TextView) view.findViewById(R.id.txtQuestionType);

            // The tag on the row's txtQuestionType view must hold the type id as whole-number
            // text, or Integer.valueOf throws NumberFormatException.
            editorChallengeOptions.putInt("QuestionTypeID", Integer.valueOf(txtQuestionType.getTag().toString()));
            editorChallengeOptions.putString("QuestionTypeText", txtQuestionType.getText().toString());
            // apply updates the in-memory preferences at once, so StartTraining reads back the
            // type just chosen and not an older value.
            editorChallengeOptions.apply();

            // Start the training
            StartTraining(this);
        }
    }
}
