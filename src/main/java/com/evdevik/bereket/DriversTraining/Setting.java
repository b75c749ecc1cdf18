/*
 * Lets the user view and change two "challengeOptions" preferences: RememberPreviousChoice, which
 * Home's start button reads, and QuestionCount. onCreate loads the stored values into the checkbox
 * and the text field. The save button writes both back in one apply.
 */
package com.evdevik.bereket.DriversTraining;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

public class Setting extends ActionBarActivity implements View.OnClickListener
{
    Button btnSaveSetting;
    EditText txtQuestionCount;
    CheckBox chkRememberPreviousChoice;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        btnSaveSetting = (Button) findViewById(R.id.btnSaveSetting);
        txtQuestionCount = (EditText) findViewById(R.id.txtQuestionCount);
        chkRememberPreviousChoice = (CheckBox) findViewById(R.id.chkRememberPreviousChoice);

        btnSaveSetting.setOnClickListener(this);

        SharedPreferences sharedPRef = getSharedPreferences(
                "challengeOptions", MODE_PRIVATE);

        Boolean IsRememberPreviousChoice = false;
        try
        {
             // getBoolean throws ClassCastException when the key holds another type; the empty
             // catch leaves the box unchecked in that case.
             IsRememberPreviousChoice = sharedPRef.getBoolean(
                    "RememberPreviousChoice", false);
        }
        catch (Exception ex)
        {

        }

        // Shows 0 when no count has been saved yet.
        int questionCount = sharedPRef
                .getInt("QuestionCount", 0);

        chkRememberPreviousChoice.setChecked(IsRememberPreviousChoice);
        txtQuestionCount
                .setText(String.valueOf(questionCount));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_setup, menu);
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
    public void onClick(View v)
    {
        if (v.getId() == (btnSaveSetting.getId())) {

            SharedPreferences sharedPRef = getSharedPreferences("challengeOptions", MODE_PRIVATE);

            SharedPreferences.Editor editor = sharedPRef.edit();

            // Only staged in the editor; it is written together with the count at apply, or
            // dropped with it when the count fails to parse.
            editor.putBoolean("RememberPreviousChoice", chkRememberPreviousChoice.isChecked());

            try
            {
                // Integer.valueOf takes an optional sign, so "-5" is saved as typed, while "12a"
                // or "" throws NumberFormatException.
                editor.putInt("QuestionCount", Integer.valueOf(txtQuestionCount.getText().toString()));
            }
            catch (NumberFormatException ex)
            {
                // A count that is no whole number, such as an empty one, saves nothing
                Toast.makeText(v.getContext(), "እባክዎን የሚለማመዱት ጥያቄ ብዛት ያስገቡ", Toast.LENGTH_SHORT).show();
                return;
            }

            // apply updates the in-memory preferences at once, so other screens read the new
            // values right away.
            editor.apply();

            Toast.makeText(v.getContext(), "መቼቱ በትክክል ተቀምጧል", Toast.LENGTH_SHORT).show();
        }
    }

}
