/*
 * Checks both ways Splash starts. On an empty database it stores the grades, question types,
 * questions and choices of the bundled bank and then opens Home; with questions already stored it
 * opens Home without adding any.
 */
package com.evdevik.bereket.DriversTraining;

import com.evdevik.bereket.BusinessLogics.ChoiceBL;
import com.evdevik.bereket.BusinessLogics.GradeBL;
import com.evdevik.bereket.BusinessLogics.QuestionBL;
import com.evdevik.bereket.BusinessLogics.QuestionTypeBL;
import com.evdevik.bereket.DataModels.Choice;
import com.evdevik.bereket.DataModels.Question;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest
{
    @Test
    public void firstLaunchStoresTheBundledBankAndOpensHome() throws Exception
    {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

        // open waits up to five seconds for Splash to start Home, so the counts below are read
        // after the load.
        Screens.open(splash, Home.class);

        // The bundled totals are 2 grades, 4 types, 12 questions and 39 choices, and the other
        // test classes build on them.
        assertEquals(2, new GradeBL(splash).getGradesCount());
        assertEquals(4, new QuestionTypeBL(splash).getQuestionTypesCount());
        assertEquals(12, new QuestionBL(splash).getQuestionsCount());
        assertEquals(39, new ChoiceBL(splash).getChoicesCount());
        // Question 3 has three choices, the second of them right; choice ids run on across the file.
        java.util.List<Choice> choices = new ChoiceBL(splash).getChoices(3);
        assertEquals(3, choices.size());
        // Question 3's first choice has id 8, so questions 1 and 2 hold seven choices between
        // them, three and four as PracticeTest's round shows.
        assertEquals(8, choices.get(0).get_id());
        assertEquals("ለመቆም መዘጋጀት", choices.get(1).get_text());
        assertEquals(1, choices.get(1).get_is_answer());
        // A sum of 0 means neither the first nor the third choice is marked as the answer.
        assertEquals(0, choices.get(0).get_is_answer() + choices.get(2).get_is_answer());
    }

    @Test
    public void launchWithQuestionsStoredOpensHomeWithoutReadingTheFile() throws Exception
    {
        QuestionBL questionBL = new QuestionBL(RuntimeEnvironment.getApplication());
        // With one question stored, the count stays 1 after launch; loading the file would have
        // added the bundled questions.
        questionBL.addQuestion(new Question(1, 1, "ጥያቄ"));

        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

        Screens.open(splash, Home.class);
        assertEquals(1, questionBL.getQuestionsCount());
    }
}
