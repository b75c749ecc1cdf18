package com.evdevik.bereket.DriversTraining;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

/**
 * Credits screen opened from Home. The text comes from the layout.
 */
public class About extends ActionBarActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
