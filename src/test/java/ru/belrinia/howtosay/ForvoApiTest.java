/*
 * Exercises ForvoApi end to end against the ForvoStandIn HTTP server, started once per class,
 * through the app's own Volley queue. Volley delivers results on the main looper, which
 * Robolectric does not run by itself. So lookUp pumps that looper until a listener fires, and the
 * tests inspect whatever object arrived: parsed pronunciations or a Volley error.
 */
package ru.belrinia.howtosay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.AuthFailureError;

import java.net.BindException;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import ru.belrinia.howtosay.api.ForvoApi;
import ru.belrinia.howtosay.api.dto.forvo.WordPronunciations;
import ru.belrinia.howtosay.api.dto.my.Key;
import stubs.ForvoStandIn;

@RunWith(RobolectricTestRunner.class)
public class ForvoApiTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        try {
            ForvoStandIn.main(new String[0]);
        } catch (BindException e) {
            // The stand-in started on its own already serves the port.
        }
    }

    /** Runs the main looper, where Volley delivers, until the condition holds or 10 s pass. */
    static void idleUntil(Callable<Boolean> condition) throws Exception {
        // The loop ends when the condition holds or the 10 s deadline passes; after a timeout the
        // caller finds its condition still unmet, e.g. lookUp returns null.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            // Sleeping gives Volley's network threads time to post their results to the looper.
            Thread.sleep(10);
        }
    }

    static Object lookUp(ForvoApi api, String word) throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        // Both listeners write the same reference, so lookUp returns whichever of success or error
        // arrives.
        api.getWordPronunciations(word, result::set, result::set);
        idleUntil(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void startGetsForvoApiThatFindsPronunciations() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // getForvoApi stays null until App's start-up has produced it, so the test waits for it
        // first.
        idleUntil(() -> app.getForvoApi() != null);
        WordPronunciations found = (WordPronunciations) lookUp(app.getForvoApi(), "привет");
        // The counts come from the rows for this word in stubs/forvo-data.tsv; a word with no rows
        // still gives an empty items array, not an error.
        assertEquals(2, found.items.length);
        assertEquals("Russian", found.items[0].langname);
        assertEquals(0, ((WordPronunciations) lookUp(app.getForvoApi(), "unknown")).items.length);
    }

    @Test
    public void unknownKeyReachesErrorListener() throws Exception {
        Key key = new Key();
        key.host = "localhost:" + ForvoStandIn.PORT;
        key.key = "not-a-key";
        ForvoApi api = new ForvoApi(((App) RuntimeEnvironment.getApplication()).getRequestQueue(), key);
        // ForvoStandIn answers an unrecognised key with 403, which Volley reports as
        // AuthFailureError.
        assertTrue(lookUp(api, "hello") instanceof AuthFailureError);
    }
}
