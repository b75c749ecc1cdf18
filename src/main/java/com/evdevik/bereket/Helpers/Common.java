package com.evdevik.bereket.Helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.evdevik.bereket.BusinessLogics.ChoiceBL;
import com.evdevik.bereket.BusinessLogics.GradeBL;
import com.evdevik.bereket.BusinessLogics.QuestionBL;
import com.evdevik.bereket.BusinessLogics.QuestionTypeBL;
import com.evdevik.bereket.BusinessLogics.SponsorBL;
import com.evdevik.bereket.DataModels.Grade;
import com.evdevik.bereket.DataModels.QuestionType;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Shared helpers of Splash and Home: network checks, the tables of the "Challenge" database, the
 * grade and question type lookups, and reading a bundled text file.
 */
public class Common
{
    public boolean checkWiFiInternetConnection(Context context)
    {
        return isConnected(context, ConnectivityManager.TYPE_WIFI);
    }

    public boolean checkMobileInternetConnection(Context context)
    {
        return isConnected(context, ConnectivityManager.TYPE_MOBILE);
    }

    private boolean isConnected(Context context, int networkType)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(networkType);

        return networkInfo != null && networkInfo.isConnected();
    }

    public void DropTables(Context context)
    {
        new GradeBL(context).DropTable();
        new QuestionTypeBL(context).DropTable();
        new QuestionBL(context).DropTable();
        new ChoiceBL(context).DropTable();
        new SponsorBL(context).DropTable();
    }

    public void CreateTables(Context context)
    {
        new GradeBL(context).CreateTable();
        new QuestionTypeBL(context).CreateTable();
        new QuestionBL(context).CreateTable();
        new ChoiceBL(context).CreateTable();
        new SponsorBL(context).CreateTable();
    }

    /**
     * The grades and their question types. The question type ids are the first field of each
     * question in all_type_drivers_questions.txt.
     */
    public void CreateLookups(Context context)
    {
        GradeBL gradeBL = new GradeBL(context);
        gradeBL.addGrade(new Grade(1, "አውቶሞቢል"));
        gradeBL.addGrade(new Grade(2, "ደረቅ 1"));

        QuestionTypeBL questionTypeBL = new QuestionTypeBL(context);
        questionTypeBL.addQuestionType(new QuestionType(1, 1, "የትራፊክ ምልክቶች"));
        questionTypeBL.addQuestionType(new QuestionType(2, 1, "የትራፊክ ደንቦች"));
        questionTypeBL.addQuestionType(new QuestionType(3, 2, "የተሽከርካሪ ቴክኒክ"));
        questionTypeBL.addQuestionType(new QuestionType(4, 2, "የመንገድ ላይ ጥንቃቄ"));
    }

    /**
     * Returns the text of an assets file with its lines joined, so that each "//" piece stays on
     * one line for the parser, or null when the file can't be read.
     */
    public String ReadTextFile(Context context, String filename)
    {
        StringBuilder text = new StringBuilder();

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(filename), "UTF-8")))
        {
            String line;
            while ((line = reader.readLine()) != null)
            {
                text.append(line);
            }
        }
        catch (Exception ex)
        {
            Log.d("Message", ex.getMessage());
            return null;
        }

        return text.toString();
    }
}
