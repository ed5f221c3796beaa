/*
 * Checks two pieces of App state that must survive a restart: a random number stored once in
 * shared preferences, and a word history. Each test compares the running application with a fresh
 * App built by restart, which shares the same backing storage.
 */
package ru.belrinia.howtosay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /** Starts the app again on the same storage, as a new process would. */
    static App restart() {
        App app = new App();
        // attachBaseContext is protected, so reflection is needed; attaching the running app's
        // base context gives the new App the same preferences.
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, app, "attachBaseContext",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        app.onCreate();
        return app;
    }

    @Test
    public void startStoresRandomNumberOnce() {
        App app = (App) RuntimeEnvironment.getApplication();
        int number = app.getSharedPreferences().getInt("RANDOM_NUMBER", -1);
        // RANDOM_NUMBER must lie in 0..999; the default of -1 would mean it was never stored.
        assertTrue(number >= 0 && number <= 999);
        // A second start must read the stored number, not draw a new one.
        assertEquals(number, restart().getSharedPreferences().getInt("RANDOM_NUMBER", -1));
    }

    @Test
    public void historyKeepsNewestUniqueWordsAcrossStarts() {
        App app = (App) RuntimeEnvironment.getApplication();
        app.addToHistory("a");
        app.addToHistory("b");
        // Re-adding "a" moves it to the newest end instead of duplicating it.
        app.addToHistory("a");
        assertEquals(Arrays.asList("b", "a"), app.getHistory());
        for (int i = 0; i < 105; i++) {
            app.addToHistory("w" + i);
        }
        // History now holds b, a and w0..w104, which is 107 words. The cap of 100 drops the 7
        // oldest (b, a, w0..w4), leaving w5 first.
        assertEquals(100, app.getHistory().size());
        assertEquals("w5", app.getHistory().get(0));
        assertEquals(app.getHistory(), restart().getHistory());
    }
}
