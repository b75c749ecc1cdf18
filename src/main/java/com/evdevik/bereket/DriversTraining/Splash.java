/*
 * Shows the splash screen, then opens Home. When the local question count is 0,
 * RetrieveQuestionsFromFile first rebuilds the database from a bundled text file, and its
 * onPostExecute opens Home only on success. Otherwise a thread waits three seconds before opening
 * Home. Both paths finish the splash activity after starting Home.
 */
package com.evdevik.bereket.DriversTraining;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import com.evdevik.bereket.BusinessLogics.ChoiceBL;
import com.evdevik.bereket.BusinessLogics.QuestionBL;
import com.evdevik.bereket.DataModels.Choice;
import com.evdevik.bereket.DataModels.Question;
import com.evdevik.bereket.Helpers.Common;

import java.util.List;

public class Splash extends FragmentActivity
{

    Thread timerThread;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        context = this;

        // A count of 0 is taken to mean the question table has never been filled.
        int lastQuestionID = new QuestionBL(this).getQuestionsCount();

        if (lastQuestionID == 0)
        {
            myAsync = new RetrieveQuestionsFromFile().execute();
        }
        else
        {
            timerThread = new Thread() {
                public void run() {
                    try {
                        // The finally block opens Home and finishes this activity even when the
                        // sleep is interrupted.
                        sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {

                        Intent i = new Intent(Splash.this, Home.class);
                        startActivity(i);
                        finish();
                    }
                }
            };
            timerThread.start();
        }
    }


    AsyncTask<Void, Void, String> myAsync;
    class RetrieveQuestionsFromFile extends AsyncTask<Void, Void, String>
    {

        private Exception exception;

        protected void onPreExecute() {}

        /**
         * Drops, recreates and seeds the tables, clears any rows left in them, then loads
         * questions and choices from the text file. It returns "true" on success. On an error it
         * shows the message with the question counter on the UI thread and returns "false".
         */
        protected String doInBackground(Void... urls)
        {
            // Counts the questions loaded so far, starting at 1, so the error toast tells how far
            // the load got.
            int questionID = 1;
            try
            {
                //Drop Table First
                Common common = new Common();

                common.DropTables(context);

                //Create Table
                common.CreateTables(context);


                common.CreateLookups(context);

                //Retrieve Questions From Text File
                String filename = "all_type_drivers_questions.txt";

                QuestionBL questionBL = new QuestionBL(context);
                ChoiceBL choiceBL = new ChoiceBL(context);

                //Delete Questions and Choices if there are any
                List<Question> questions = questionBL.getAllQuestions();
                List<Choice> allChoices = choiceBL.getAllChoices();

                for(int i = 0; i < questions.size(); i++)
                {
                    questionBL.deleteQuestion(questions.get(i));
                }

                for (int i = 0; i < allChoices.size(); i++)
                {
                    choiceBL.deleteChoice(allChoices.get(i));
                }

                // A null or empty file text leaves the tables empty but still returns "true".
                String QuestionText = common.ReadTextFile(context , filename);

                int choiceID = 1;
                if (QuestionText != null && !QuestionText.isEmpty())
                {
                    //Split by Question
                    String[] intermediateQuestions = QuestionText.split("//");

                    // Records are separated by "//". Index 0, the text before the first separator,
                    // is skipped, so each question ID equals its position in the file, starting at
                    // 1.
                    int QuestionCount = intermediateQuestions.length;

                    for (int i = 1; i < QuestionCount; i++)
                    {
                        //Split by ,
                        String[] intermediateQuestion = intermediateQuestions[i].split(",");

                        // Fields are split on commas: 0 is the question type (spaces removed), 1
                        // the text, 2 to 5 up to four choices, and 6 the 1-based number of the
                        // correct choice. So neither the text nor a choice can contain a comma.
                        Question question = new Question();

                        question.set_id(i);
                        question.set_question_type(Integer.valueOf(intermediateQuestion[0].replace(" ", "")));
                        question.set_text(intermediateQuestion[1]);

                        questionBL.addQuestion(question);

                        // Choices stop at the first empty one
                        for (int j=1; j < 5 && !intermediateQuestion[j+1].isEmpty(); j++)
                        {
                            // For example, "1,Question,A,B,,,2" yields choices A and B, stops at
                            // the empty field 4, and marks B as the answer because j equals 2.
                            Choice choice = new Choice();
                            choice.set_id(choiceID);
                            choice.set_question_id(i);
                            choice.set_text(intermediateQuestion[j + 1]);

                            if(Integer.valueOf(intermediateQuestion[6]) == j)
                                choice.set_is_answer(1);
                            else
                                choice.set_is_answer(0);

                            choiceBL.addChoice(choice);
                            // choiceID runs across the whole file, so choice IDs are unique across
                            // every question.
                            choiceID++;
                        }

                        questionID = questionID + 1;
                    }
                }

                return "true";
            }
            catch (Exception ex)
            {
                // String.valueOf turns a null message into "null" before it reaches Log.d.
                Log.d("Message" , String.valueOf(ex.getMessage()));
                final String message = ex.getMessage() + " " + questionID;
                // doInBackground runs off the UI thread, so the toast is posted through
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    }
                });
                return "false";
            }
        }

        protected void onPostExecute(String response)
        {
            if(response == null)
            {
                response = "THERE WAS AN ERROR";
            }
            // Only the "true" result opens Home; on "false" the splash stays up with the error
            // toast.
            if(response == "true")
            {
                Intent i = new Intent(Splash.this, Home.class);
                startActivity(i);
                finish();
            }
        }
    }
}
