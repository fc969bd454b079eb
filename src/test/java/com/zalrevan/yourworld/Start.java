/*
 * Drives the app from MainActivity the way a user would see it: each activity the app starts is
 * actually built, and each new screen or dialog is printed as its visible texts. follow and
 * waitFor advance the main looper's clock by the real time that has passed, so posted delays and
 * replies from HTTP threads arrive much as they would on a device. StartTest uses them too,
 * passing a null stream.
 */
package com.zalrevan.yourworld;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.PrintStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;
import tool.ShardPreferencesTool;

/**
 * The start command's host part (README "Start"), not a test: starts the stand-in server, launches
 * the launcher activity in Robolectric, runs the main looper, starts each activity the app starts
 * and prints what each screen shows, and ends once the app has been quiet for a while. With
 * -Dstart.openId=<openId> a signed-in user is stored first, as a previous login leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        StandInServer.start();
        try {
            // An empty property (the default) skips the stored login, so the launch runs as a
            // first start.
            String openId = System.getProperty("start.openId", "");
            if (openId.length() > 0) {
                ShardPreferencesTool.saveshare(RuntimeEnvironment.getApplication(), "openId", openId);
                AppWord.myopenid = openId;
            }
            // The run ends after 5 s with nothing new, or after 60 s in total.
            follow(Robolectric.buildActivity(MainActivity.class).setup().get(), 5000, 60000, System.out);
        } finally {
            StandInServer.stop();
        }
    }

    /**
     * Runs the main looper, its clock following real time, from the shown activity on, starting each activity the app starts, until
     * nothing new has happened for quietMillis (or maxMillis have passed). Prints each new screen
     * and dialog to out, when given. Returns the last activity started.
     */
    public static Activity follow(Activity shown, long quietMillis, long maxMillis, PrintStream out) throws Exception {
        print(out, shown.getClass().getName(), shown.getWindow().getDecorView());
        // Remembered so that only a dialog shown after this point counts as new.
        Dialog dialog = ShadowDialog.getLatestDialog();
        long end = System.currentTimeMillis() + maxMillis;
        long quiet = System.currentTimeMillis() + quietMillis;
        long last = System.currentTimeMillis();
        // Ends at the earlier of the hard limit and the quiet deadline. Each new screen or dialog
        // pushes the quiet deadline back: with quietMillis 1500, a screen at t = 1000 moves the
        // end to 2500.
        while (last < Math.min(end, quiet)) {
            // The looper's clock follows real time, so delayed messages come due as on a device.
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // A queued intent without a component is taken from the queue but starts nothing.
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // Building and setting up the activity runs its lifecycle, and the loop goes on
                // from this new screen.
                shown = Robolectric.buildActivity(type, next).setup().get();
                print(out, type.getName(), shown.getWindow().getDecorView());
                quiet = System.currentTimeMillis() + quietMillis;
            } else if (ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
                dialog = ShadowDialog.getLatestDialog();
                print(out, "dialog " + dialog.getClass().getName(), dialog.getWindow().getDecorView());
                quiet = System.currentTimeMillis() + quietMillis;
            } else {
                // The pause lets background threads make progress before the next pass.
                Thread.sleep(50);
            }
        }
        // One last idle runs whatever the final pass posted.
        shadowOf(Looper.getMainLooper()).idle();
        return shown;
    }

    /**
     * Runs the main looper, its clock following real time, until done holds (HTTP answers come on
     * other threads) or maxMillis have passed; says whether it holds.
     */
    public static boolean waitFor(Callable<Boolean> done, long maxMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMillis;
        long last = System.currentTimeMillis();
        // An initial idle runs work that is already posted before the condition is first checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Each pass sleeps 20 ms, then moves the looper's clock on by the time that really passed.
        while (!holds(done) && last < end) {
            Thread.sleep(20);
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
        }
        shadowOf(Looper.getMainLooper()).idle();
        return holds(done);
    }

    /** A condition that can't be read yet (its view not there) doesn't hold yet. */
    private static boolean holds(Callable<Boolean> done) {
        try {
            // A condition that throws, for example because its view does not exist yet, counts as
            // not holding rather than failing the wait.
            return done.call();
        } catch (Exception e) {
            return false;
        }
    }

    private static void print(PrintStream out, String title, View root) {
        if (out != null) {
            // The looper is idled first so that texts posted for the screen are in place before
            // they are read.
            shadowOf(Looper.getMainLooper()).idle();
            StringBuilder texts = new StringBuilder();
            texts(root, texts);
            out.println("== " + title + ":" + texts);
        }
    }

    /** The visible texts under v, an empty field by its hint. */
    private static void texts(View v, StringBuilder texts) {
        // A hidden view hides its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            // An empty EditText with a hint is shown as its hint in brackets.
            if (text.length() == 0 && v instanceof EditText && ((EditText) v).getHint() != null) {
                text = "[" + ((EditText) v).getHint() + "]";
            }
            if (text.toString().trim().length() > 0) {
                // Each text is appended trimmed as " | text" with its newlines turned into spaces,
                // so a screen prints on one line.
                texts.append(" | ").append(text.toString().trim().replace('\n', ' '));
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }
}
