/*
 * Lists every grade returned by GradeBL and, when a row is tapped, saves that grade's id and label
 * into the "challengeOptions" preferences, then opens ChooseQuestionType and closes itself. The
 * grade id is read from the tag on the row's txtGrade view, so each row's tag must carry the id as
 * text.
 */
package com.evdevik.bereket.DriversTraining;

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

import com.evdevik.bereket.AdapterHelper.AdapterGrade;
import com.evdevik.bereket.BusinessLogics.GradeBL;
import com.evdevik.bereket.DataModels.Grade;

import java.util.List;

public class ChooseGrade extends ActionBarActivity implements AdapterView.OnItemClickListener
{

    ListView lstGrade;
    MediaPlayer mpNormalSound;
    String strGrade;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_grade);

        // MediaPlayer.create returns null when the resource cannot be opened, which is why
        // onDestroy checks for null before releasing the player.
        mpNormalSound = MediaPlayer.create(this, R.raw.bubble);

        GradeBL gradeBL = new GradeBL(this);
        List<Grade> gradeList = gradeBL.getAllGrades();

        lstGrade=(ListView)findViewById(R.id.lstGrade);
        lstGrade.setAdapter(new AdapterGrade(this, R.layout.grade_list,R.id.txtGrade,gradeList));
        lstGrade.setOnItemClickListener(this);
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
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_play_primary_option, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Comparing the parent's id with lstGrade's makes only clicks from the grade list act.
        if (parent.getId() == lstGrade.getId())
        {
            SharedPreferences challengeOptions = getSharedPreferences("challengeOptions", MODE_PRIVATE);
            SharedPreferences.Editor editorChallengeOptions = challengeOptions.edit();

            TextView txtGrade = (TextView) view.findViewById(R.id.txtGrade);

            // Integer.valueOf throws NumberFormatException unless the tag's text is a whole
            // number, e.g. "2".
            editorChallengeOptions.putInt("GradeID", Integer.valueOf(txtGrade.getTag().toString()));
            editorChallengeOptions.putString("GradeText", txtGrade.getText().toString());
            // apply writes to disk in the background but updates the in-memory preferences at
            // once, so ChooseQuestionType reads the new GradeID in its onCreate.
            editorChallengeOptions.apply();

            Intent initQuestionType = new Intent(this, ChooseQuestionType.class);
            startActivity(initQuestionType);
            // finish takes this screen off the back stack, so Back from the type list skips the
            // grade list.
            finish();
        }
    }
}
