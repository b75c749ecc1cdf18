package com.evdevik.bereket.DriversTraining;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: follows the app from one screen to the next as the manifest joins them. */
final class Screens
{
    private Screens() {}

    /** Runs the main looper, background tasks and timers included, until done or the timeout. */
    static void waitFor(BooleanSupplier done, long timeoutMillis) throws InterruptedException
    {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end)
        {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The text that a screen's TextView shows. */
    static String text(Activity screen, int id)
    {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Launches the app as Android does: a first Splash stores the bundled bank and opens Home. */
    static Home launch() throws InterruptedException
    {
        return open(Robolectric.buildActivity(Splash.class).setup().get(), Home.class);
    }

    /** Checks that the activity opened the given screen, and opens it. */
    static <T extends Activity> T open(Activity from, Class<T> screen) throws InterruptedException
    {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null, 5000);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was opened", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }
}
