/*
 * Runs a multiple-choice quiz: onCreate reads the question type and count saved under
 * "challengeOptions", loads that many questions and shows the first as radio buttons whose ids are
 * the choice ids. The first check on a question colours the picked choice and writes the correct
 * answer into lblAnswer; further checks are ignored until CreateChoiceControls clears
 * isChoiceSelected for the next question. Each Next press grades the current question once through
 * Evaluate, then either advances or, after the last question, opens Result with the totals.
 * onClick and Evaluate share actualScorePoint and expectedScorePoint, which count correct and
 * graded questions.
 */
package com.evdevik.bereket.DriversTraining;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.evdevik.bereket.BusinessLogics.ChoiceBL;
import com.evdevik.bereket.BusinessLogics.QuestionWithChoiceBL;
import com.evdevik.bereket.DataModels.Choice;
import com.evdevik.bereket.DataModels.QuestionWithChoice;

import java.util.List;

public class ChallengeWithChoice extends ActionBarActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener
{
    int subjectID;
    int levelID;
    int questionTypeID;
    int questionCount;

    /**
     * questionNumber is the zero-based index into questionWithChoiceList of the question on
     * screen.
     */
    List<QuestionWithChoice> questionWithChoiceList;
    int questionNumber;

    TextView txtQuestion;

    TextView lblInformation;
    TextView lblAnswer;
    Button btnNext;
    RadioGroup radioGroup;

    /**
     * isChoiceSelected turns true on the first check of the current question, and selectedChoiceID
     * keeps that RadioButton's id, which is also the choice's id used for lookups.
     */
    Boolean isChoiceSelected = false;
    int selectedChoiceID = -1;

    ImageView imgQuestion;

    /**
     * actualScorePoint counts correct answers and expectedScorePoint counts graded questions;
     * onClick compares expectedScorePoint with questionNumber so each question is graded at most
     * once.
     */
    int actualScorePoint;
    int expectedScorePoint;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_with_choice);

        SharedPreferences sharedPref = getSharedPreferences("challengeOptions", MODE_PRIVATE);
        // When no earlier screen saved a value, the defaults are question type 1, subject 1, level
        // 1 and a count of five questions.
        questionTypeID = sharedPref.getInt("QuestionTypeID", 1);
        subjectID = sharedPref.getInt("SubjectID", 1);
        levelID = sharedPref.getInt("LevelID", 1);
        questionCount = sharedPref.getInt("QuestionCount", 5);

        lblInformation = (TextView) findViewById(R.id.lblInformation);
        lblAnswer = (TextView) findViewById(R.id.lblAnswer);
        btnNext = (Button) findViewById(R.id.btnNext);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);


        // load the questions with their choices
        QuestionWithChoiceBL questionWithChoiceBL = new QuestionWithChoiceBL();

        questionWithChoiceList = questionWithChoiceBL.getQuestionsWithChoice(this, questionTypeID, questionCount);
        if (questionWithChoiceList.size() > 0)
        {
            // The label starts at the full count, e.g. five loaded questions show 5.
            lblInformation.setText(questionWithChoiceList.size() + " ጥያቄ ይቀራል");
            txtQuestion = (TextView) findViewById(R.id.txtQuestion);
            questionNumber = 0;

            // Numbering on screen is one-based: with questionNumber 0 the text begins "1 - ".
            txtQuestion.setText(questionNumber + 1 + " - " + questionWithChoiceList.get(questionNumber).get_text());

            CreateChoiceControls(questionWithChoiceList.get(questionNumber).get_choices());
        }
        else
        {
            // With no questions loaded the screen shows only this toast and no question.
            Toast.makeText(this, "ይቅርታ ለመረጡት ጥያቄ አይነት ምንም ጥያቄ የለም", Toast.LENGTH_SHORT).show();
        }

        btnNext.setOnClickListener(this);

        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);

        // only the first selection per question counts
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                if (isChoiceSelected == false)
                {
                    isChoiceSelected = true;
                    selectedChoiceID = checkedId;
                    ColorTheAnswerChoice(group.getContext(), String.valueOf(selectedChoiceID));
                }
            }
        });
    }

    /**
     * Replaces the group's buttons with one per choice. Each button's id is the choice id, so
     * Evaluate and ColorTheAnswerChoice can find it through findViewById, and its tag holds the
     * is_answer flag. Clearing isChoiceSelected at the end lets the next check count for the new
     * question.
     */
    public void CreateChoiceControls(List<Choice> choices)
    {
        LinearLayout layoutQuestions = (LinearLayout) findViewById(R.id.layoutQuestions);
        layoutQuestions.setVisibility(View.VISIBLE);
        // Removing the previous question's buttons keeps ids from two questions from sitting in
        // the group together.
        radioGroup.removeAllViews();

        for(int j = 0; j < choices.size(); j++)
        {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setId(choices.get(j).get_id());
            radioButton.setText(choices.get(j).get_text());
            radioButton.setTag(choices.get(j).get_is_answer());
            radioButton.setChecked(false);
            radioGroup.addView(radioButton);
        }
        isChoiceSelected = false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_challenge_with_choice, menu);
        return true;
    }

    /**
     * The settings item is consumed with no action; other items go to the base class.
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

    @Override
    public void onClick(View v)
    {
        // Until a choice is picked, Next only shows a reminder toast and does not grade or
        // advance.
        if (v.getId() == btnNext.getId())
        {
            lblAnswer.setText("");
            String choiceId = String.valueOf(selectedChoiceID);
            if (isChoiceSelected == false)
            {
                Toast.makeText(v.getContext(), " እባክዎን መጀመሪያ መልሱን ይምረጡ ", Toast.LENGTH_SHORT).show();
            }
            else
            {
                // expectedScorePoint counts the graded questions, so a question already graded
                // (Next pressed again on the last one) is not graded twice
                if (expectedScorePoint == questionNumber)
                {
                    Evaluate(v.getContext(), choiceId);
                }
                // With three questions, presses at indices 0 and 1 advance, and at index 2 Result
                // starts. A second press on the last question finds expectedScorePoint already at
                // 3, not 2, so it skips Evaluate and opens Result again with the same totals.
                if (questionNumber < questionWithChoiceList.size() - 1)
                {
                    questionNumber = questionNumber + 1;
                    txtQuestion.setText(questionNumber + 1 + " - " + questionWithChoiceList.get(questionNumber).get_text());
                    CreateChoiceControls(questionWithChoiceList.get(questionNumber).get_choices());
                    // The count includes the question now shown: with five questions and
                    // questionNumber 1 the label shows 4.
                    lblInformation.setText(questionWithChoiceList.size() -questionNumber + " ጥያቄ ይቀራል");
                }
                else
                {
                    Bundle filters = new Bundle();
                    // Result receives the graded count, the correct count and their difference;
                    // e.g. 5 graded and 3 correct gives NotAnswered 2.
                    filters.putInt("Total", expectedScorePoint);
                    filters.putInt("Answered", actualScorePoint);
                    filters.putInt("NotAnswered", expectedScorePoint - actualScorePoint);

                    Intent initResult = new Intent(v.getContext(), Result.class);
                    initResult.putExtras(filters);
                    startActivity(initResult);
                }
            }
        }
    }

    /**
     * Looks up the picked choice by id. A correct pick adds one to actualScorePoint and turns
     * green; a wrong pick loads every choice of the same question and turns the first one flagged
     * 1 blue. expectedScorePoint grows by one either way, which keeps it equal to the index of the
     * next question to grade.
     */
    public void Evaluate(Context context, String choiceId)
    {
        ChoiceBL choiceBL = new ChoiceBL(context);
        Choice choice = choiceBL.getChoice(Integer.parseInt(choiceId));

        if (choice.get_is_answer() != 1)
        {

            List<Choice> choiceList = choiceBL.getChoices(choice.get_question_id());

            // highlight the correct answer of this question
            for (int i = 0; i < choiceList.size(); i++)
            {
                if (choiceList.get(i).get_is_answer() == 1)
                {
                    int answerChoiceId = choiceList.get(i).get_id();
                    RadioButton radioButton = (RadioButton) radioGroup.findViewById(answerChoiceId);
                    radioButton.setTextColor(Color.parseColor("#0000FF"));
                    break;
                }
            }
        }
        else
        {
            actualScorePoint = actualScorePoint + 1;
            int answerChoiceId = choice.get_id();
            RadioButton radioButton = (RadioButton) radioGroup.findViewById(answerChoiceId);
            radioButton.setTextColor(Color.parseColor("#00FF00"));
        }
        expectedScorePoint = expectedScorePoint + 1;
    }

    /**
     * Walks every RadioButton in the group and queries each choice by its id. The picked one turns
     * green with a confirmation in lblAnswer if it is correct, or red if not; for any other button
     * flagged as the answer, its text is written into lblAnswer, so after a wrong pick the label
     * names the right choice.
     */
    public void ColorTheAnswerChoice(Context context, String choiceId)
    {
        int count = radioGroup.getChildCount();
        for (int i = 0; i < count; i++)
        {
            View o = radioGroup.getChildAt(i);
            if (o instanceof RadioButton)
            {
                if (o.getId() == Integer.valueOf(choiceId))
                {
                    ChoiceBL choiceBL = new ChoiceBL(context);
                    Choice choice = choiceBL.getChoice(Integer.valueOf(choiceId));

                    if (choice.get_is_answer() == 1)
                    {
                        lblAnswer.setText(" በትክክል ተመልሷል ");
                        ((RadioButton) o).setTextColor(Color.parseColor("#00FF00"));
                    }
                    else
                    {
                        ((RadioButton) o).setTextColor(Color.parseColor("#FF0000"));
                    }
                }
                else
                {
                    ChoiceBL choiceBL = new ChoiceBL(context);
                    Choice choice = choiceBL.getChoice(o.getId());

                    if (choice.get_is_answer() == 1)
                    {
                        lblAnswer.setText("መልሱ " + choice.get_text() + " ነው");
                    }
                }
            }
        }
    }

    /**
     * The group calls the anonymous listener set in onCreate, since this activity is never
     * registered as its checked-change listener.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }
}
