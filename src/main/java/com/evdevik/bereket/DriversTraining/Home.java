/*
 * Shows the main menu and, when Wi‑Fi or mobile data is up, refreshes the sponsor line and
 * downloads new questions in the background. onCreate and the update button start AsyncTasks that
 * write the raw server reply into the shared fields sponsorsList and questionsList. Their
 * onPostExecute then calls AnalyzeSponsors or AnalyzeQuestions on the UI thread, which parse that
 * JSON and store it through SponsorBL, QuestionBL and ChoiceBL. The start button reads the
 * "challengeOptions" preferences to choose which screen to open. The update button must store
 * TotalQuestionCount before RetrieveQuestions runs, because that task sends the count as the start
 * point of its request.
 */
package com.evdevik.bereket.DriversTraining;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evdevik.bereket.BusinessLogics.ChoiceBL;
import com.evdevik.bereket.BusinessLogics.QuestionBL;
import com.evdevik.bereket.BusinessLogics.SponsorBL;
import com.evdevik.bereket.DataModels.Choice;
import com.evdevik.bereket.DataModels.Question;
import com.evdevik.bereket.DataModels.QuestionWithChoice;
import com.evdevik.bereket.DataModels.Sponsor;
import com.evdevik.bereket.Helpers.Common;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class Home extends FragmentActivity  implements  View.OnClickListener
{
    Button btnStart;
    Button btnHelp;
    Button btnExit;
    Button btnUpdate;
    Button btnSetting;
    Button btnCredit;
    TextView txtSponsor;
    Context context;
    /**
     * Raw sponsor reply written by RetrieveSponsors on its background thread and parsed by
     * AnalyzeSponsors; an empty string stands for no data or a failed request.
     */
    String sponsorsList = "";
    /**
     * Raw question reply written by RetrieveQuestions; its onPostExecute treats an empty string as
     * no new questions.
     */
    String questionsList = "";
    /**
     * Questions parsed from the latest update reply, cleared at the start of each AnalyzeQuestions
     * call before being stored in the database.
     */
    List<QuestionWithChoice> centralQuestions = new ArrayList<QuestionWithChoice>();
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);

        this.context = this;

        btnStart = (Button) findViewById(R.id.btnStart);
        btnHelp = (Button) findViewById(R.id.btnHelp);
        btnUpdate = (Button) findViewById(R.id.btnUpdate);
        btnCredit = (Button) findViewById(R.id.btnCredit);
        btnSetting = (Button) findViewById(R.id.btnSetting);
        btnExit = (Button) findViewById(R.id.btnExit);

        btnStart.setOnClickListener(this);
        btnHelp.setOnClickListener(this);
        btnUpdate.setOnClickListener(this);
        btnCredit.setOnClickListener(this);
        btnSetting.setOnClickListener(this);
        btnExit.setOnClickListener(this);

        txtSponsor = (TextView) findViewById(R.id.txtSponsor);

        // Default sponsor line, shown until a stored or downloaded sponsor replaces it.
        txtSponsor.setText("ስፖንሰር ማድረግ ከፈለጉ ይደውሉ : +251 900 00 00 00");

        Common common = new Common();

        try {
            // With either kind of connection, the sponsor is fetched and shown later by
            // RetrieveSponsors. Offline, the first stored sponsor is shown, or the default line
            // when none is stored.
            if (common.checkWiFiInternetConnection(this) || common.checkMobileInternetConnection(this)) {
                //Retrieve sponsor from remote database

                myAsync = new RetrieveSponsors().execute();

            } else {

                SponsorBL sponsorBL = new SponsorBL(context);

                txtSponsor = (TextView) findViewById(R.id.txtSponsor);

                if (sponsorBL.getSponsorsCount() > 0)
                {
                    txtSponsor.setText(sponsorBL.getAllSponsors().get(0).get_text());
                }
                else
                {
                    txtSponsor.setText("ስፖንሰር ማድረግ ከፈለጉ ይደውሉ : +251 900 00 00 00");
                }
            }

        } catch (Exception ex) {
            // Logging sits in its own try so that a failure while logging cannot escape onCreate.
            try {
                Log.d("Message", ex.getMessage());
            } catch (Exception ex1) {

            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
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
        try {
            // Dispatches by comparing the clicked view's id with each button's id in turn, so only
            // one branch runs per click.
            if (v.getId() == (btnStart.getId()))
            {
                SharedPreferences sharedPRef = getSharedPreferences(
                        "challengeOptions", MODE_PRIVATE);

                Boolean IsRememberPreviousChoice = false;
                try
                {
                    // getBoolean throws ClassCastException when the key holds a value of another
                    // type; the catch keeps the default false in that case.
                    IsRememberPreviousChoice = sharedPRef.getBoolean(
                            "RememberPreviousChoice", false);
                }
                catch (Exception ex)
                {

                }

                // Both IDs default to 0, so a grade or question type never chosen reads as 0.
                int intChallengeGradeID = sharedPRef
                        .getInt("GradeID", 0);

                int intChallengeQuestionTypeID = sharedPRef
                        .getInt("QuestionTypeID", 0);

                // With remembering on, the flow resumes at the first missing choice. For example,
                // GradeID 3 with QuestionTypeID 0 opens ChooseQuestionType, and both non-zero goes
                // straight to ChallengeWithChoice. With it off, the player always starts at
                // ChooseGrade.
                if(IsRememberPreviousChoice) {

                    if (intChallengeGradeID == 0) {
                        Intent i = new Intent(v.getContext(), ChooseGrade.class);
                        startActivity(i);
                    } else if (intChallengeQuestionTypeID == 0) {
                        Intent i = new Intent(v.getContext(), ChooseQuestionType.class);
                        startActivity(i);
                    } else {
                        Intent i = new Intent(v.getContext(), ChallengeWithChoice.class);
                        startActivity(i);
                    }
                }
                else {
                    Intent i = new Intent(v.getContext(), ChooseGrade.class);
                    startActivity(i);
                }
            }
            else if (v.getId() == (btnHelp.getId())) {

                Intent i = new Intent(v.getContext(), HelpHowToPlay.class);
                startActivity(i);
            }
            else if (v.getId() == (btnSetting.getId())) {

                Intent i = new Intent(v.getContext(), Setting.class);
                startActivity(i);
            }
            else if (v.getId() == (btnUpdate.getId())) {

                //Store number of questions in SharedPreference
                SharedPreferences sharedPRef = getSharedPreferences(
                        "challengeOptions", MODE_PRIVATE);

                SharedPreferences.Editor editor = sharedPRef.edit();

                QuestionBL questionBL = new QuestionBL(this);
                // The local question count is saved as TotalQuestionCount, which RetrieveQuestions
                // reads back and appends to its request as the start point.
                editor.putInt("TotalQuestionCount", questionBL.getQuestionsCount());

                // apply updates the in-memory preferences at once and writes to disk later, so the
                // task started below already sees the new count.
                editor.apply();


                //Retrieve new questions from the server
                Common common = new Common();

                // An update needs either connection; when neither is up, only the toast is shown
                // and no task starts.
                if (!common.checkWiFiInternetConnection(this) && !common.checkMobileInternetConnection(this))
                {
                    Toast.makeText(this , "ይቅርታ አዲስ ጥያቄ ለማምጣት የ WiFi ኮኔክሽን ያስፈልጋል" , Toast.LENGTH_LONG).show();
                }
                else
                {
                    // The reply is handled in RetrieveQuestions.onPostExecute, which calls
                    // AnalyzeQuestions.
                    myAsync = new RetrieveQuestions().execute();
                }
            }
            else if (v.getId() == (btnCredit.getId())) {

                Intent i = new Intent(v.getContext(), About.class);
                startActivity(i);
            }
            else if (v.getId() == (btnExit.getId())) {
                // Ends the whole app process instead of just finishing this activity.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }
        catch (Exception ex)
        {
            Log.d("Message", ex.getMessage());
        }
    }

    /**
     * Called on the UI thread from RetrieveSponsors.onPostExecute. Replaces the stored sponsors
     * with the first object of the downloaded JSON array, which needs an integer "ID" and a string
     * "Text". It then shows the first stored sponsor.
     */
    public void AnalyzeSponsors()
    {
        try
        {
            JSONArray arr = new JSONArray(sponsorsList);

            SponsorBL sponsorBL = new SponsorBL(this);
            // Dropping and recreating the table replaces the stored sponsors instead of merging
            // with them.
            sponsorBL.DropTable();
            sponsorBL.CreateTable();

            Sponsor sponsor = new Sponsor();

            // Only index 0 is read; any further sponsors in the array are ignored.
            JSONObject jsonObject = arr.getJSONObject(0);

            if(jsonObject != null)
            {
                sponsor.set_id(jsonObject.getInt("ID"));
                sponsor.set_text(jsonObject.getString("Text"));
                sponsorBL.addSponsor(sponsor);
            }

            txtSponsor = (TextView) findViewById(R.id.txtSponsor);

            // Shows the stored sponsor, or the default line when the table ended up empty.
            if (sponsorBL.getSponsorsCount() > 0)
            {
                txtSponsor.setText(sponsorBL.getAllSponsors().get(0).get_text());
            }
            else
            {
                txtSponsor.setText("ስፖንሰር ማድረግ ከፈለጉ ይደውሉ : +251 900 00 00 00");
            }
        }
        catch (Exception ex)
        {
            // Parse and database errors are only logged; nothing is shown to the user.
            Log.i("INFO", ex.getMessage());
        }
    }
    /**
     * Parses the RetrieveQuestions reply into centralQuestions. The reply is an array of objects,
     * each with a "question" object (ID, QuestionType, Text) and a "choices" array. It then
     * inserts every parsed question with its choices, but only when the last one's ID is above the
     * local question count.
     */
    public void AnalyzeQuestions()
    {
        try
        {
            JSONArray arr = new JSONArray(questionsList);

            // Only this answer's questions count, not those of an earlier press
            centralQuestions.clear();

            //Extract question array
            for (int i = 0; i < arr.length(); i++)
            {
                QuestionWithChoice questionWithChoice = new QuestionWithChoice();

                JSONObject jsonObject = arr.getJSONObject(i);

                // A missing or non-object "question" makes getJSONObject throw. That ends the
                // whole parse in the outer catch, and nothing is stored.
                JSONObject questionJSONObject = jsonObject.getJSONObject("question");

                if (questionJSONObject != null)
                {
                    questionWithChoice.set_Id(questionJSONObject.getInt("ID"));
                    questionWithChoice.set_question_type(questionJSONObject.getInt("QuestionType"));
                    questionWithChoice.set_text(questionJSONObject.getString("Text"));

                    //Extract choices array
                    try
                    {
                        // If the choices of one question fail to parse, that question is logged
                        // and left out, and the loop goes on with the rest of the array.
                        JSONArray choiceJSONArray = jsonObject.getJSONArray("choices");

                        if(choiceJSONArray != null)
                        {
                            ArrayList<Choice> choices = new ArrayList<Choice>();

                            for (int j = 0; j < choiceJSONArray.length(); j++)
                            {
                                JSONObject choiceOBJ = choiceJSONArray.getJSONObject(j);

                                Boolean IsAnswer = choiceOBJ.getBoolean("IsAnswer");

                                // The boolean IsAnswer becomes 1 for true and 0 for false, the
                                // integer form Choice takes.
                                if (IsAnswer)
                                {
                                    choices.add(new Choice(choiceOBJ.getInt("ID"),
                                            choiceOBJ.getInt("QuestionID"),
                                            choiceOBJ.getString("Text"), 1));
                                }
                                else
                                {
                                    choices.add(new Choice(choiceOBJ.getInt("ID"),
                                            choiceOBJ.getInt("QuestionID"),
                                            choiceOBJ.getString("Text"), 0));
                                }
                            }
                            questionWithChoice.set_choices(choices);

                            // A question is kept only when its choices parsed; an empty choices
                            // array still counts, giving a question with no choices.
                            centralQuestions.add(questionWithChoice);
                        }

                    } catch (Exception ex) {
                        Log.i("INFO", ex.getMessage());
                    }
                }
            }

            //Insert To Database
            QuestionBL questionBL = new QuestionBL(this);

            // An empty result, for example from a reply of "[]", shows the no-new-questions toast
            // and stores nothing.
            int questionSize = centralQuestions.size();

            if (questionSize > 0)
            {
                // Only questions past those stored are served, so the last one's ID tells if any is new
                if(centralQuestions.get(questionSize - 1).get_Id() > questionBL.getQuestionsCount())
                {
                    // For example, with 120 stored questions and a last parsed ID of 135, every
                    // parsed question is inserted. A last ID of 120 or less inserts nothing and
                    // shows no toast.
                    for (int i = 0; i < questionSize; i++)
                    {
                        Question question = new Question();

                        question.set_id(centralQuestions.get(i).get_Id());
                        question.set_question_type(centralQuestions.get(i).get_question_type());
                        question.set_text(centralQuestions.get(i).get_text());

                        questionBL.addQuestion(question);

                        if (centralQuestions.get(i).get_choices()
                                .size() > 0)
                        {
                            // Choices are inserted right after their question, keeping the
                            // QuestionID sent by the server.
                            ChoiceBL choiceBL = new ChoiceBL(
                                    context);
                            for (int j = 0; j < centralQuestions.get(i).get_choices()
                                    .size(); j++) {

                                Choice choice = centralQuestions
                                        .get(i)
                                        .get_choices()
                                        .get(j);

                                choiceBL.addChoice(choice);
                            }
                        }
                    } //End of For loop
                }
            }
            else
            {
                Toast.makeText(context, "ይቅርታ ለጊዜው ምንም አዲስ ጥያቄ የለም", Toast.LENGTH_LONG).show();
            }
        }
        catch (Exception ex)
        {
            Log.i("INFO" , ex.getMessage());
        }
    }

    /**
     * Holds the most recently started task, either a sponsor fetch or a question fetch.
     */
    AsyncTask<Void, Void, String> myAsync;
    /**
     * Fetches questions past the stored count off the UI thread and puts the body into
     * questionsList. onPostExecute then shows an error toast, parses the body, or shows the
     * no-questions toast.
     */
    class RetrieveQuestions extends AsyncTask<Void, Void, String>
    {

        /**
         * Set when the request throws; onPostExecute checks it before looking at questionsList.
         */
        private Exception exception;

        protected void onPreExecute() {}

        protected String doInBackground(Void... urls)
        {
            try
            {
                //Get Total Number Of Existing Questions
                SharedPreferences sharedPRef = getSharedPreferences(
                        "challengeOptions", MODE_PRIVATE);

                // Written by the update button just before this task starts; 0 when never stored,
                // which requests from the beginning.
                int TotalQuestionCount = sharedPRef
                            .getInt("TotalQuestionCount", 0);

                String fullURL = "https://www.training-api.example/api/DriversTraining/GetAllQuestions?username=API_USERNAME&password=API_PASSWORD&questionStartPoint=" + TotalQuestionCount;

                HttpClient httpclient = new DefaultHttpClient();

                // The request is sent as a POST with every value in the query string and no body.
                HttpPost httppost = new HttpPost(fullURL);

                try
                {
                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity resEntity = response.getEntity();
                    // A reply without an entity counts as empty, which onPostExecute reports as no
                    // new questions.
                    if (resEntity != null)
                    {
                        questionsList =  EntityUtils.toString(resEntity);

                        return questionsList;
                    }
                    else
                    {
                        questionsList = "";
                        return questionsList;
                    }
                } catch (ClientProtocolException e) {

                    // Both catches record the exception and clear questionsList, so onPostExecute
                    // shows the failure toast and never parses a partial body.
                    exception = e;
                    questionsList = "";

                    e.printStackTrace();

                    return questionsList;
                }
            }
            catch (Exception ex)
            {
                exception = ex;
                questionsList = "";

                return questionsList;
            }
        }

        protected void onPostExecute(String response)
        {
            // Runs on the UI thread. A recorded error wins over both the empty and the filled
            // body.
            if (exception != null)
            {
                Toast.makeText(context, "ይቅርታ አዲስ ጥያቄ ማምጣት አልተቻለም", Toast.LENGTH_LONG).show();
            }
            else if(!questionsList.isEmpty())
            {
                AnalyzeQuestions();
            }
            else
            {
                Toast.makeText(context, "ይቅርታ ለጊዜው ምንም አዲስ ጥያቄ የለም", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Fetches sponsor JSON off the UI thread into sponsorsList. Any failure leaves it empty, so
     * nothing is stored and the current sponsor line stays.
     */
    class RetrieveSponsors extends AsyncTask<Void, Void, String>
    {

        private Exception exception;

        protected void onPreExecute() {}

        protected String doInBackground(Void... urls)
        {
            try
            {
                String fullURL = "https://www.challenge-api.example/api/driversmindchallenge/GetAllSponsors?username=API_USERNAME&password=API_PASSWORD";

                HttpClient httpclient = new DefaultHttpClient();

                HttpPost httppost = new HttpPost(fullURL);

                try
                {
                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity resEntity = response.getEntity();
                    if (resEntity != null)
                    {
                        sponsorsList =  EntityUtils.toString(resEntity);

                        return sponsorsList;
                    }
                    else
                    {
                        sponsorsList = "";
                        return sponsorsList;
                    }
                } catch (ClientProtocolException e) {

                    sponsorsList = "";

                    e.printStackTrace();

                    return sponsorsList;
                }
            }
            catch (Exception ex)
            {
                sponsorsList = "";

                return sponsorsList;
            }
        }

        protected void onPostExecute(String response)
        {
            // Only a non-empty body is parsed and stored.
            if(!sponsorsList.isEmpty())
            {
                AnalyzeSponsors();
            }
        }
    }
}
