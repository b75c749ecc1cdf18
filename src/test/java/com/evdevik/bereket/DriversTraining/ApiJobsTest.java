/*
 * Runs Home's jobs that fetch questions and sponsors while ApiStub's HttpServer answers them, and
 * waits on the main looper through Screens until the result shows in the database, a view or a
 * toast. The update test stores new questions and choices, plays the new ones, brings back a
 * single deleted question, and finally gets the toast for nothing new. The sponsor tests cover a
 * sponsor shown and stored on launch, and the offline path, where no job starts and a stored
 * sponsor or the default text is shown.
 */
package com.evdevik.bereket.DriversTraining;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.evdevik.bereket.BusinessLogics.ChoiceBL;
import com.evdevik.bereket.BusinessLogics.QuestionBL;
import com.evdevik.bereket.BusinessLogics.SponsorBL;
import com.evdevik.bereket.DataModels.Sponsor;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.ApiStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The jobs that call the question and sponsor APIs, here served by stubs/ApiStub. */
@RunWith(RobolectricTestRunner.class)
public class ApiJobsTest
{
    /**
     * The exact text of the toast Home shows when the server has nothing past the questions
     * already held.
     */
    private static final String NOTHING_NEW = "ይቅርታ ለጊዜው ምንም አዲስ ጥያቄ የለም";

    private HttpServer stub;

    @After
    public void stopStub()
    {
        // The server is stopped with no delay; stub stays null in the offline test, which never
        // starts it.
        if (stub != null) stub.stop(0);
    }

    @Test
    public void newQuestionsAreStoredAndPlayable() throws Exception
    {
        Home home = Screens.launch();
        stub = ApiStub.start();
        QuestionBL questions = new QuestionBL(home);

        home.findViewById(R.id.btnUpdate).performClick();
        // The bundle holds 12 questions and 39 choices, so the totals of 26 and 82 mean 14
        // questions and 43 choices were added.
        Screens.waitFor(() -> questions.getQuestionsCount() > 12, 10000);

        assertEquals(26, questions.getQuestionsCount());
        assertEquals(82, new ChoiceBL(home).getChoicesCount());

        // Type 1 plays its four new questions after the bundled three.
        home.getSharedPreferences("challengeOptions", Context.MODE_PRIVATE).edit()
                .putInt("GradeID", 1).putInt("QuestionCount", 10).commit();
        // With the count set to 10, picking the first type shows 7 questions left: the 3 bundled
        // plus 4 new, fewer than the 10 asked for.
        ChooseQuestionType chooseType = Robolectric.buildActivity(ChooseQuestionType.class).setup().get();
        shadowOf((ListView) chooseType.findViewById(R.id.lstQuestionType)).performItemClick(0);
        ChallengeWithChoice challenge = Screens.open(chooseType, ChallengeWithChoice.class);
        assertEquals("7 ጥያቄ ይቀራል", Screens.text(challenge, R.id.lblInformation));
        // Picking the first radio button moves past each of the three bundled questions.
        for (int question = 0; question < 3; question++)
        {
            ((RadioGroup) challenge.findViewById(R.id.radioGroup)).getChildAt(0).performClick();
            challenge.findViewById(R.id.btnNext).performClick();
        }
        assertEquals("4 - ቀይ ክብ ጠርዝ ያለው የመንገድ ምልክት ምን ያመለክታል?", Screens.text(challenge, R.id.txtQuestion));
        // Radio buttons use choice ids as their view ids, and id 40 is the first one after the 39
        // bundled choices.
        challenge.findViewById(40).performClick();
        assertEquals(" በትክክል ተመልሷል ", Screens.text(challenge, R.id.lblAnswer));

        // Fewer new questions than those held are stored too: here only the last one is missing.
        questions.deleteQuestion(questions.getAllQuestions().get(25));
        // getAllQuestions lists by id, so index 25 was the last of the 26 questions, and this
        // click must fetch just that one back.
        home.findViewById(R.id.btnUpdate).performClick();
        Screens.waitFor(() -> questions.getQuestionsCount() == 26, 10000);
        assertEquals(26, questions.getQuestionsCount());

        // Asked again, the stand-in has nothing past the 26 questions now held.
        home.findViewById(R.id.btnUpdate).performClick();
        // The count does not change this time, so the wait is on the toast instead.
        Screens.waitFor(() -> NOTHING_NEW.equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(NOTHING_NEW, ShadowToast.getTextOfLatestToast());
        assertEquals(26, questions.getQuestionsCount());
    }

    @Test
    public void homeShowsAndStoresTheFirstServedSponsor() throws Exception
    {
        stub = ApiStub.start();
        String served = "ይህ ማስታወቂያ በአበባ የመንጃ ማሰልጠኛ ተቋም የቀረበ ነው";

        // Home is built directly, without Splash, after the stub has started, so its sponsor fetch
        // on launch reaches the stub.
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        Screens.waitFor(() -> served.equals(Screens.text(home, R.id.txtSponsor)), 10000);

        assertEquals(served, Screens.text(home, R.id.txtSponsor));
        SponsorBL sponsors = new SponsorBL(home);
        // The served sponsor is stored under id 1.
        assertEquals(1, sponsors.getSponsorsCount());
        assertEquals(served, sponsors.getSponsor(1).get_text());
    }

    @Test
    public void offlineHomeShowsTheStoredSponsorOrTheDefaultAndFetchesNothing() throws Exception
    {
        // With no network info for Wi-Fi or mobile, both of Common's connection checks return
        // false.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);

        Home home = Screens.launch();
        // The sponsor table holds nothing yet, so the default text is shown.
        assertEquals("ስፖንሰር ማድረግ ከፈለጉ ይደውሉ : +251 900 00 00 00", Screens.text(home, R.id.txtSponsor));
        home.findViewById(R.id.btnUpdate).performClick();
        assertEquals("ይቅርታ አዲስ ጥያቄ ለማምጣት የ WiFi ኮኔክሽን ያስፈልጋል", ShadowToast.getTextOfLatestToast());
        // myAsync stays null, so clicking update while offline starts no job.
        assertNull(home.myAsync);

        // Once a sponsor is stored, a new Home shows it instead of the default, still with no
        // network.
        new SponsorBL(home).addSponsor(new Sponsor(3, "የተቀመጠ ስፖንሰር"));
        assertEquals("የተቀመጠ ስፖንሰር", Screens.text(Robolectric.buildActivity(Home.class).setup().get(), R.id.txtSponsor));
    }
}
