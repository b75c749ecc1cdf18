/*
 * Plays the practice flow on the bundled bank loaded by Screens.launch. It covers where Start
 * leads for the picks stored, the grade and question type lists, a round whose answers are graded
 * and whose totals go to Result, the bound set by the saved question count, and where Retry leads.
 * The picks are passed between screens in the "challengeOptions" preferences, which the tests
 * write directly to put a screen in a given state. Choice ids serve as radio button view ids, so a
 * test picks an answer by clicking the view with that choice's id.
 */
package com.evdevik.bereket.DriversTraining;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evdevik.bereket.BusinessLogics.QuestionTypeBL;
import com.evdevik.bereket.DataModels.QuestionType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PracticeTest
{
    private Home home;
    private SharedPreferences options;

    @Before
    public void launch() throws Exception
    {
        home = Screens.launch();
        // This is the same preferences file the screens use; each edit is committed before the
        // next click, so the screen reads the new values.
        options = home.getSharedPreferences("challengeOptions", Context.MODE_PRIVATE);
    }

    private static String rowText(ListView list, int position)
    {
        // Builds the row through the adapter with no view to reuse, which reads its text without a
        // layout pass.
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    /** The cursors opened and never closed, as Robolectric's CloseGuard records them. */
    private static long openCursors()
    {
        // Counts only the CloseGuard errors that mention a cursor; the tests compare counts taken
        // before and after, so errors left by earlier steps do not count.
        return ShadowCloseGuard.getErrors().stream().filter(error -> error.getMessage().contains("Cursor")).count();
    }

    private static void pick(ChallengeWithChoice challenge, int choiceId)
    {
        // Clicks the radio button whose view id equals the choice id.
        challenge.findViewById(choiceId).performClick();
    }

    @Test
    public void startOpensTheFirstScreenThatHasNoRememberedPick() throws Exception
    {
        // Both picks are stored but RememberPreviousChoice is not set, so Start still opens
        // ChooseGrade.
        options.edit().putInt("GradeID", 1).putInt("QuestionTypeID", 2).commit();
        home.findViewById(R.id.btnStart).performClick();
        Screens.open(home, ChooseGrade.class);

        // With the flag set and both picks stored, Start goes straight to the round.
        options.edit().putBoolean("RememberPreviousChoice", true).commit();
        home.findViewById(R.id.btnStart).performClick();
        Screens.open(home, ChallengeWithChoice.class);

        // With the question type removed, Start opens ChooseQuestionType and skips the grade pick.
        options.edit().remove("QuestionTypeID").commit();
        home.findViewById(R.id.btnStart).performClick();
        Screens.open(home, ChooseQuestionType.class);
    }

    @Test
    public void aGradePickIsStoredAndOpensItsQuestionTypes() throws Exception
    {
        home.findViewById(R.id.btnStart).performClick();
        // The baseline is taken before ChooseGrade loads its list, so only cursors left open by
        // that list would raise the count.
        long cursors = openCursors();
        ChooseGrade chooseGrade = Screens.open(home, ChooseGrade.class);
        ListView grades = (ListView) chooseGrade.findViewById(R.id.lstGrade);
        assertEquals(2, grades.getCount());
        assertEquals("አውቶሞቢል", rowText(grades, 0));
        assertEquals("the grade list left cursors open", cursors, openCursors());

        // Row 1 is grade 2, so both its id and its name are stored.
        shadowOf(grades).performItemClick(1);

        assertEquals(2, options.getInt("GradeID", 0));
        assertEquals("ደረቅ 1", options.getString("GradeText", null));
        ChooseQuestionType chooseType = Screens.open(chooseGrade, ChooseQuestionType.class);
        ListView types = (ListView) chooseType.findViewById(R.id.lstQuestionType);
        // Grade 2 owns types 3 and 4 from CreateLookups, listed in id order.
        assertEquals(2, types.getCount());
        assertEquals("የተሽከርካሪ ቴክኒክ", rowText(types, 0));
        assertEquals("የመንገድ ላይ ጥንቃቄ", rowText(types, 1));
    }

    @Test
    public void aQuestionTypePickIsStoredAndOpensTheChallengeOnlyWhenItHasQuestions() throws Exception
    {
        // Type 5 belongs to grade 1 and has no questions, so it becomes the third row.
        new QuestionTypeBL(home).addQuestionType(new QuestionType(5, 1, "ባዶ"));
        options.edit().putInt("GradeID", 1).commit();
        ChooseQuestionType chooseType = Robolectric.buildActivity(ChooseQuestionType.class).setup().get();
        ListView types = (ListView) chooseType.findViewById(R.id.lstQuestionType);
        assertEquals(3, types.getCount());

        shadowOf(types).performItemClick(2);
        assertEquals("ይቅርታ ለመረጡት ጥያቄ አይነት ምንም ጥያቄ የለም", ShadowToast.getTextOfLatestToast());
        // A type with no questions only shows the toast and starts no activity.
        assertNull(shadowOf(chooseType).getNextStartedActivity());

        // Row 1 is type 2; its id and name are stored and the round opens on its first question,
        // numbered 1.
        shadowOf(types).performItemClick(1);
        assertEquals(2, options.getInt("QuestionTypeID", 0));
        assertEquals("የትራፊክ ደንቦች", options.getString("QuestionTypeText", null));
        ChallengeWithChoice challenge = Screens.open(chooseType, ChallengeWithChoice.class);
        assertEquals("1 - በከተማ ውስጥ ለአውቶሞቢል የተፈቀደው ከፍተኛ ፍጥነት ስንት ነው?", Screens.text(challenge, R.id.txtQuestion));
    }

    @Test
    public void aRoundGradesEachFirstPickAndHandsTheTotalsToResult() throws Exception
    {
        options.edit().putInt("GradeID", 1).putInt("QuestionTypeID", 1).commit();
        ChallengeWithChoice challenge = Robolectric.buildActivity(ChallengeWithChoice.class).setup().get();
        RadioGroup choices = (RadioGroup) challenge.findViewById(R.id.radioGroup);
        // Type 1 holds three bundled questions, so the countdown starts at 3 and the first
        // question shows three choices.
        assertEquals("3 ጥያቄ ይቀራል", Screens.text(challenge, R.id.lblInformation));
        assertEquals(3, choices.getChildCount());

        // Question 1: the right pick turns green; a second pick is not graded.
        pick(challenge, 1);
        // Choice 1 is right; choice 2, picked after it, changes neither the color nor the label.
        pick(challenge, 2);
        assertEquals(Color.GREEN, ((RadioButton) challenge.findViewById(1)).getCurrentTextColor());
        assertEquals(" በትክክል ተመልሷል ", Screens.text(challenge, R.id.lblAnswer));
        challenge.findViewById(R.id.btnNext).performClick();

        // Question 2: a wrong pick turns red and the answer is told.
        assertEquals("2 - ባለሶስት ማዕዘን የመንገድ ምልክት ምን ያመለክታል?", Screens.text(challenge, R.id.txtQuestion));
        assertEquals(4, choices.getChildCount());
        // Choice 5 is wrong, so it turns red and the label shows the right answer.
        pick(challenge, 5);
        assertEquals(Color.RED, ((RadioButton) challenge.findViewById(5)).getCurrentTextColor());
        assertEquals("መልሱ ማስጠንቀቂያ ነው", Screens.text(challenge, R.id.lblAnswer));
        challenge.findViewById(R.id.btnNext).performClick();

        // Question 3: Next without a pick stays.
        challenge.findViewById(R.id.btnNext).performClick();
        // Only the toast appears: the countdown stays at 1 and no activity starts.
        assertEquals(" እባክዎን መጀመሪያ መልሱን ይምረጡ ", ShadowToast.getTextOfLatestToast());
        assertEquals("1 ጥያቄ ይቀራል", Screens.text(challenge, R.id.lblInformation));
        assertNull(shadowOf(challenge).getNextStartedActivity());
        // Choice 9 is right, so the totals count questions 1 and 3 as answered and question 2 as
        // not answered: 2 and 1.
        pick(challenge, 9);
        challenge.findViewById(R.id.btnNext).performClick();

        Result result = Screens.open(challenge, Result.class);
        assertEquals("የጠቅላላ ጥያቄዎች ብዛት: 3", Screens.text(result, R.id.txtTotal));
        assertEquals("የተመለሱ ጥያቄዎች ብዛት: 2", Screens.text(result, R.id.txtAnswered));
        assertEquals("ያልተመለሱ ጥያቄዎች ብዛት: 1", Screens.text(result, R.id.txtNotAnswered));
    }

    @Test
    public void theSavedQuestionCountBoundsTheRound() throws Exception
    {
        // GradeID is not set here: with type 3 stored, the count of 2 caps the round, and 2
        // questions are shown left.
        options.edit().putInt("QuestionTypeID", 3).putInt("QuestionCount", 2).commit();
        ChallengeWithChoice challenge = Robolectric.buildActivity(ChallengeWithChoice.class).setup().get();
        assertEquals("2 ጥያቄ ይቀራል", Screens.text(challenge, R.id.lblInformation));

        pick(challenge, 21);
        challenge.findViewById(R.id.btnNext).performClick();
        pick(challenge, 24);
        challenge.findViewById(R.id.btnNext).performClick();
        // Of choices 21 and 24, one is right, as the answered count of 1 below shows.
        Screens.open(challenge, Result.class);

        // Back from Result and Next again: the last answer is not graded twice.
        challenge.findViewById(R.id.btnNext).performClick();
        // The second Result shows the same totals as the first: 2 in all and 1 answered.
        Result result = Screens.open(challenge, Result.class);
        assertEquals("የጠቅላላ ጥያቄዎች ብዛት: 2", Screens.text(result, R.id.txtTotal));
        assertEquals("የተመለሱ ጥያቄዎች ብዛት: 1", Screens.text(result, R.id.txtAnswered));
    }

    @Test
    public void retryOpensTheChallengeOrTheFirstMissingPick() throws Exception
    {
        // Result is built straight from an intent holding the totals, so only where Retry leads is
        // tested.
        Intent totals = new Intent(home, Result.class)
                .putExtra("Total", 3).putExtra("Answered", 2).putExtra("NotAnswered", 1);
        Result result = Robolectric.buildActivity(Result.class, totals).setup().get();

        // With no grade stored, Retry opens ChooseGrade.
        result.findViewById(R.id.btnRetry).performClick();
        Screens.open(result, ChooseGrade.class);

        options.edit().putInt("GradeID", 1).commit();
        result.findViewById(R.id.btnRetry).performClick();
        Screens.open(result, ChooseQuestionType.class);

        // With both picks stored, Retry opens the round although RememberPreviousChoice is not
        // set, which Start needs to skip the choice screens.
        options.edit().putInt("QuestionTypeID", 1).commit();
        result.findViewById(R.id.btnRetry).performClick();
        Screens.open(result, ChallengeWithChoice.class);
    }
}
