/*
 * Static helpers the shop and violation tests use on Robolectric activities. click taps a view by
 * id and then runs the main looper, so the click's effects are in place before the caller reads
 * anything. text and onScreen read labels. waitFor and waitForStarted poll for asynchronous
 * answers, with a limit of 150 rounds.
 */
package com.torvavan.chezhen.others;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the shop and violation tests do on a screen: tap, read, and wait for the app's answers. */
public final class Screens {

    private Screens() {
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Running the looper here lets work posted by the click finish before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static boolean onScreen(Activity activity, String text) {
        return contains(activity.getWindow().getDecorView(), text);
    }

    /**
     * Recursive depth-first search; the loop condition ends at once for a view that is not a
     * ViewGroup.
     */
    private static boolean contains(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (contains(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    public static Intent waitForStarted(Activity activity) throws Exception {
        final Intent[] started = new Intent[1];
        // A lambda cannot assign a local variable, so each polled intent goes into a one-element
        // array. Polling consumes intents, so the first non-null one is the one returned.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 150; i++) {
            if (condition.call()) {
                return;
            }
            // Moves the main looper's clock 20 ms forward so delayed posts become due, then sleeps
            // 20 ms for other threads; after 150 rounds, about 3 s of real time, the test fails.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
