/*
 * Checks that Home's Help, Setting and Credit buttons each open their screen, and what each screen
 * then shows. The help text must name the labels of three Home buttons, settings must still show
 * after the screen reopens and an empty count must not be saved, and About must show its string
 * resource.
 */
package com.evdevik.bereket.DriversTraining;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest
{
    private Home home()
    {
        // Home is built without Splash, so no bundled bank is loaded; none of these screens needs
        // one.
        return Robolectric.buildActivity(Home.class).setup().get();
    }

    @Test
    public void helpNamesHomesButtons() throws Exception
    {
        Home home = home();
        home.findViewById(R.id.btnHelp).performClick();

        HelpHowToPlay help = Screens.open(home, HelpHowToPlay.class);

        String text = Screens.text(help, R.id.lblHowToPlay);
        // Each label is looked for inside curly quotes, so changing a button's label means
        // changing the help text with it.
        for (int button : new int[] {R.id.btnStart, R.id.btnSetting, R.id.btnUpdate})
        {
            assertTrue(text.contains("“" + ((Button) home.findViewById(button)).getText() + "”"));
        }
    }

    @Test
    public void savedSettingsShowWhenTheScreenReopens() throws Exception
    {
        Home home = home();
        home.findViewById(R.id.btnSetting).performClick();
        Setting setting = Screens.open(home, Setting.class);
        // The box starts unchecked before anything has been saved.
        assertFalse(((CheckBox) setting.findViewById(R.id.chkRememberPreviousChoice)).isChecked());

        ((EditText) setting.findViewById(R.id.txtQuestionCount)).setText("7");
        ((CheckBox) setting.findViewById(R.id.chkRememberPreviousChoice)).setChecked(true);
        setting.findViewById(R.id.btnSaveSetting).performClick();

        // Each open builds a new Setting from the intent Home started, so the values shown are
        // read back from what was saved, not from the old views.
        home.findViewById(R.id.btnSetting).performClick();
        Setting reopened = Screens.open(home, Setting.class);
        assertEquals("7", ((EditText) reopened.findViewById(R.id.txtQuestionCount)).getText().toString());
        assertTrue(((CheckBox) reopened.findViewById(R.id.chkRememberPreviousChoice)).isChecked());

        // An empty count is not saved, and neither is the box with it.
        ((EditText) reopened.findViewById(R.id.txtQuestionCount)).setText("");
        ((CheckBox) reopened.findViewById(R.id.chkRememberPreviousChoice)).setChecked(false);
        // The toast is the only reaction to the rejected save; the third open shows that the
        // stored count and box are both unchanged.
        reopened.findViewById(R.id.btnSaveSetting).performClick();
        assertEquals("እባክዎን የሚለማመዱት ጥያቄ ብዛት ያስገቡ", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.btnSetting).performClick();
        Setting unchanged = Screens.open(home, Setting.class);
        assertEquals("7", ((EditText) unchanged.findViewById(R.id.txtQuestionCount)).getText().toString());
        assertTrue(((CheckBox) unchanged.findViewById(R.id.chkRememberPreviousChoice)).isChecked());
    }

    @Test
    public void creditsOpenAbout() throws Exception
    {
        Home home = home();
        home.findViewById(R.id.btnCredit).performClick();

        About about = Screens.open(home, About.class);

        // The text is compared with the string resource, so an edit to the text does not break the
        // test.
        assertEquals(about.getString(R.string.about_text), Screens.text(about, R.id.lblAbout));
    }
}
