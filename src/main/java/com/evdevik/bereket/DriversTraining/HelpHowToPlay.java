/*
 * Shows fixed help text in lblHowToPlay, built in onCreate as one string from several paragraphs,
 * and offers an options menu whose settings item is consumed with no action.
 */
package com.evdevik.bereket.DriversTraining;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

public class HelpHowToPlay extends ActionBarActivity
{

    TextView lblHowToPlay;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_how_to_play);

        lblHowToPlay = (TextView)findViewById(R.id.lblHowToPlay);

        // Blank lines ("\n\n") separate the paragraphs, and three newlines set off the opening
        // greeting and the closing line.
        String HowToPlay = "እንኳን ደህና መጡ \n\n\n" +
        "በማንኛውም ሰዓት ለመለማመድ ሲፈልጉ “ጥያቄ መለማመጃ” የሚለውን በመጫን የሚፈልጉትን ደረጃና የጥያቄ አይነት በመምረጥ መለማመድ ይችላሉ \n\n" +
        "የሚለማመዱት ጥያቄ ብዛት ማስተካከል ሲፈልጉ “መቼት” የሚለውን በመጫን የሚፈልጉትን ብዛት ማድረግ ይችላሉ \n\n" +
        "በማንኛውም ጊዜ የ WiFi ኮኔክሽን ሲያገኙ “አዲስ ጥያቄ” የሚለውን በመጫን አዳዲስ ጥያቄዎችን ማግኘት ይችላሉ \n\n" +
        "ይህንን አፕሊኬሽን ስፖንሰር ማድረግ ከፈለጉ ይደውሉ +251 900 00 0000 \n\n\n" +
        "እናመሰግናለን ";

        lblHowToPlay.setText(HowToPlay);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_help_how_to_play, menu);
        return true;
    }

    /**
     * Returning true for action_settings marks the item handled so the base class does nothing
     * with it; other items go to super.
     */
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
}
