/*
 * Shows the three counts passed in the launching Intent's extras "Total", "Answered" and
 * "NotAnswered". The Retry button reopens the challenge flow at the first choice missing from the
 * "challengeOptions" preferences.
 */
package com.evdevik.bereket.DriversTraining;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class Result extends ActionBarActivity implements  View.OnClickListener {
    TextView txtTotal;
    TextView txtAnswered;
    TextView txtNotAnswered;
    Button btnRetry;
    String strLevel;
    String strSubject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        btnRetry = (Button) findViewById(R.id.btnRetry);
        txtTotal = (TextView) findViewById(R.id.txtTotal);
        txtAnswered = (TextView) findViewById(R.id.txtAnswered);
        txtNotAnswered = (TextView) findViewById(R.id.txtNotAnswered);

        btnRetry.setOnClickListener(this);

        // Expects the launching Intent to carry extras; any of the three keys that is absent reads
        // as 0.
        Bundle extras = getIntent().getExtras();

        txtTotal.setText("የጠቅላላ ጥያቄዎች ብዛት: " + extras.getInt("Total"));
        txtAnswered.setText("የተመለሱ ጥያቄዎች ብዛት: " + extras.getInt("Answered"));
        txtNotAnswered.setText("ያልተመለሱ ጥያቄዎች ብዛት: " + extras.getInt("NotAnswered"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_result, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        try {
            SharedPreferences sharedPRef = getSharedPreferences("challengeOptions", MODE_PRIVATE);

            // The defaults here are -1, so only a key that was never written counts as not chosen,
            // and a stored 0 counts as chosen.
            int intChallengeGradeID = sharedPRef.getInt("GradeID", -1);

            int intChallengeQuestionTypeID = sharedPRef.getInt("QuestionTypeID", -1);

            if (v.getId() == (btnRetry.getId())) {
                // For example, a stored GradeID with no QuestionTypeID opens ChooseQuestionType,
                // and both stored goes straight to ChallengeWithChoice.
                if(intChallengeGradeID == -1)
                {
                    Intent i = new Intent(v.getContext(), ChooseGrade.class);
                    startActivity(i);
                }
                else if(intChallengeQuestionTypeID == -1)
                {
                    Intent i = new Intent(v.getContext(), ChooseQuestionType.class);
                    startActivity(i);
                }
                else
                {
                    Intent i = new Intent(v.getContext(), ChallengeWithChoice.class);
                    startActivity(i);
                }
            }
        } catch (Exception ex) {
            Log.d("Message", ex.getMessage());
        }
    }
}
