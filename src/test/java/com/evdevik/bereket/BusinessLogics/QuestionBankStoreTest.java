/*
 * Tests the store classes against tables that Common.CreateTables makes before each test, with
 * Robolectric running SQLite on the JVM. Each test adds its own rows and then checks how they are
 * listed, counted, updated, deleted and joined into questions with their choices. The edge cases
 * covered are a second add under an id already stored, updates and reads of ids that are missing,
 * list queries after their table is dropped, and the random draw within one question type. Only
 * tables are made and nothing is read from the bundled file, so every count below comes from rows
 * the test adds itself.
 */
package com.evdevik.bereket.BusinessLogics;

import android.content.Context;

import com.evdevik.bereket.DataModels.Choice;
import com.evdevik.bereket.DataModels.Grade;
import com.evdevik.bereket.DataModels.Question;
import com.evdevik.bereket.DataModels.QuestionType;
import com.evdevik.bereket.DataModels.QuestionWithChoice;
import com.evdevik.bereket.DataModels.Sponsor;
import com.evdevik.bereket.Helpers.Common;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class QuestionBankStoreTest
{
    private Context context;

    @Before
    public void tables()
    {
        context = RuntimeEnvironment.getApplication();
        // CreateLookups is not called, so no grades or question types exist until a test adds
        // them.
        new Common().CreateTables(context);
    }

    /**
     * Keeps the list order, so comparing the result with a list checks both which questions came
     * back and in what order.
     */
    private static List<Integer> ids(List<Question> questions)
    {
        List<Integer> ids = new ArrayList<>();
        for (Question question : questions) ids.add(question.get_id());
        return ids;
    }

    @Test
    public void lookupsAreAddedListedInIdOrderAndDeleted()
    {
        GradeBL grades = new GradeBL(context);
        grades.addGrade(new Grade(2, "ደረቅ 1"));
        grades.addGrade(new Grade(1, "አውቶሞቢል"));
        // Grade 2 was added before grade 1, yet the names come back as grade 1 then grade 2, so
        // the listing follows id order, not insertion order.
        assertEquals(Arrays.asList("አውቶሞቢል", "ደረቅ 1"), grades.getAllGradeNames());
        assertEquals(1, grades.getAllGrades().get(0).get_id());
        // Only the id matters for a delete; the name here is null.
        grades.deleteGrade(new Grade(1, null));
        assertEquals(1, grades.getGradesCount());

        QuestionTypeBL types = new QuestionTypeBL(context);
        types.addQuestionType(new QuestionType(3, 1, "ሐ"));
        types.addQuestionType(new QuestionType(2, 2, "ለ"));
        types.addQuestionType(new QuestionType(1, 1, "ሀ"));
        assertEquals(Arrays.asList("ሀ", "ለ", "ሐ"), types.getAllQuestionTypeNames());
        assertEquals(3, types.getAllQuestionTypes().size());
        // Grade 1 owns types 1 and 3, so type 2 of grade 2 is skipped and the list in id order has
        // type 3 at index 1.
        List<QuestionType> firstGrade = types.getQuestionTypesByGrade(1);
        assertEquals(2, firstGrade.size());
        assertEquals(3, firstGrade.get(1).get_id());
        // Deleting type 1 leaves types 2 and 3 of the three added.
        types.deleteQuestionType(firstGrade.get(0));
        assertEquals(2, types.getQuestionTypesCount());

        SponsorBL sponsors = new SponsorBL(context);
        sponsors.addSponsor(new Sponsor(4, "ስፖንሰር"));
        assertEquals("ስፖንሰር", sponsors.getSponsor(4).get_text());
        assertEquals(4, sponsors.getAllSponsors().get(0).get_id());
        // Deleted by id alone, which leaves the table empty.
        sponsors.deleteSponsor(new Sponsor(4, null));
        assertEquals(0, sponsors.getSponsorsCount());
    }

    @Test
    public void questionsAndChoicesAreStoredUpdatedJoinedAndDeleted()
    {
        QuestionBL questions = new QuestionBL(context);
        questions.addQuestion(new Question(1, 1, "ጥ1"));
        questions.addQuestion(new Question(2, 1, "ጥ2"));
        questions.addQuestion(new Question(3, 2, "ጥ3"));
        ChoiceBL choices = new ChoiceBL(context);
        choices.addChoice(new Choice(1, 1, "ሀ", 1));
        choices.addChoice(new Choice(2, 1, "ለ", 0));
        choices.addChoice(new Choice(3, 3, "ሐ", 1));

        // Question 3 is of type 2, so type 1 returns only ids 1 and 2.
        assertEquals(Arrays.asList(1, 2), ids(questions.getQuestions(1)));
        // updateQuestion returns the count of rows changed; moving question 3 to type 1 gives 1,
        // and type 1 then holds three questions and type 2 none.
        assertEquals(1, questions.updateQuestion(new Question(3, 1, "ጥ3")));
        assertEquals(3, questions.getQuestionsCountForQuestionType(1));
        assertEquals(0, questions.getQuestionsCountForQuestionType(2));
        // The update replaces both the text and the answer flag of choice 2.
        assertEquals(1, choices.updateChoice(new Choice(2, 1, "መ", 1)));
        assertEquals("መ", choices.getChoice(2).get_text());
        assertEquals(1, choices.getChoice(2).get_is_answer());
        assertEquals(3, choices.getAllChoices().size());

        QuestionWithChoiceBL joined = new QuestionWithChoiceBL();
        // Question 1 is joined with choices 1 and 2; choice 3 belongs to question 3.
        QuestionWithChoice first = joined.getQuestionWithChoice(context, 1);
        assertEquals("ጥ1", first.get_text());
        assertEquals(2, first.get_choices().size());
        assertEquals(3, joined.getAllQuestionsWithChoice(context).size());
        // Type 1 now holds three questions: a third argument of 2 returns two of them with
        // question 2 second, and 0 returns none.
        List<QuestionWithChoice> typeOne = joined.getQuestionsWithChoice(context, 1, 2);
        assertEquals(2, typeOne.size());
        assertEquals(2, typeOne.get(1).get_Id());
        assertEquals(0, joined.getQuestionsWithChoice(context, 1, 0).size());

        // Deleting question 2 does not delete choice 2, so that choice is deleted on its own.
        questions.deleteQuestion(new Question(2, 0, null));
        choices.deleteChoice(new Choice(2, 0, null, 0));
        // Questions 1 and 3 remain, question 1 keeps choice 1, and choices 1 and 3 are the two
        // left.
        assertEquals(Arrays.asList(1, 3), ids(questions.getAllQuestions()));
        assertEquals(2, questions.getQuestionsCount());
        assertEquals(1, choices.getChoices(1).size());
        assertEquals(2, choices.getChoicesCount());
    }

    @Test
    public void anIdAlreadyStoredKeepsItsFirstRowAndAMissingIdIsNotFound()
    {
        GradeBL grades = new GradeBL(context);
        grades.addGrade(new Grade(1, "አውቶሞቢል"));
        // The second add under id 1 is ignored instead of replacing the row: the count stays 1 and
        // the first name is kept.
        grades.addGrade(new Grade(1, "ሌላ"));
        assertEquals(1, grades.getGradesCount());
        assertEquals("አውቶሞቢል", grades.getAllGrades().get(0).get_name());

        ChoiceBL choices = new ChoiceBL(context);
        // A missing id makes both updates change 0 rows rather than throw.
        assertEquals(0, choices.updateChoice(new Choice(9, 1, "የለም", 0)));
        assertEquals(0, new QuestionBL(context).updateQuestion(new Question(9, 1, "የለም")));
        // A choice read by a missing id throws instead of returning null; any RuntimeException
        // passes.
        try
        {
            choices.getChoice(9);
            fail("a missing choice was found");
        }
        catch (RuntimeException expected)
        {
        }
    }

    @Test
    public void listsAreNullWhenTheirQueryFails()
    {
        // The choice and sponsor tables are left in place; only the three tables that the queries
        // below read are dropped.
        new GradeBL(context).DropTable();
        new QuestionTypeBL(context).DropTable();
        new QuestionBL(context).DropTable();

        // Each failed query yields null, not an empty list and not an exception, so callers must
        // check for null.
        assertNull(new GradeBL(context).getAllGrades());
        assertNull(new GradeBL(context).getAllGradeNames());
        assertNull(new QuestionTypeBL(context).getAllQuestionTypes());
        assertNull(new QuestionTypeBL(context).getQuestionTypesByGrade(1));
        assertNull(new QuestionTypeBL(context).getAllQuestionTypeNames());
        // The joined query reads the dropped question table, so it fails and returns null in the
        // same way.
        assertNull(new QuestionWithChoiceBL().getQuestionsWithChoice(context, 1, 5));
    }

    @Test
    public void randomQuestionsAreAllOfTheTypeWhenTooFewElseDrawsFromTheWholeType()
    {
        QuestionBL questions = new QuestionBL(context);
        for (int id = 1; id <= 5; id++)
        {
            // Ids 1 to 4 are of type 1 and id 5 is of type 2.
            questions.addQuestion(new Question(id, id == 5 ? 2 : 1, "ጥ" + id));
        }

        // Six of type 1 are asked for but only four exist, so all four come back in id order.
        assertEquals(Arrays.asList(1, 2, 3, 4), ids(questions.getRandomQuestions(context, 1, 6)));

        Set<Integer> drawn = new HashSet<>();
        // Over 50 draws of two, each question drawn must be of type 1 and every one of the four
        // must turn up at least once. If the draw is uniform, a given question is left out of a
        // round with chance 3 in 6, so it is missed in all 50 rounds with chance 2^-50.
        for (int round = 0; round < 50; round++)
        {
            List<Question> two = questions.getRandomQuestions(context, 1, 2);
            assertEquals(2, two.size());
            for (Question question : two)
            {
                assertEquals(1, question.get_question_type());
                drawn.add(question.get_id());
            }
        }
        assertEquals(new HashSet<>(Arrays.asList(1, 2, 3, 4)), drawn);
    }
}
