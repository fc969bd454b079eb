/*
 * Base class for the mine-area tests. Before each test it starts StandInServer and sets the
 * AppWord flags; after each it stops the server and resets the login. signIn writes the login into
 * AppWord and the shared preferences, open builds Main_InterFace and selects the mine tab, and
 * until runs the main looper while a condition is awaited. text, texts and server read what the
 * screen shows and what the server stores. Subclasses call open from their own @Before, which
 * JUnit 4 runs after this class's @Before, so the server is already up.
 */
package activity_mine;


import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;
import com.zalrevan.yourworld.Start;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import activity_main.Main_InterFace;
import standin.StandInServer;
import tool.ShardPreferencesTool;

/** Not a test: what the mine area's tests share; the stand-in runs, its user 1001 signed in or not. */
public abstract class MineTab {

	/**
	 * The openId of every signed-in test, also sent as openIdent by server().
	 */
	protected static final String OPEN_ID = "1013800000001";

	@Before
	public void startServer() throws Exception {
		StandInServer.start();
		// Both flags are set before any activity is built in the test.
		AppWord.canlogin = true;
		AppWord.isfirstopenweb = true;
	}

	@After
	public void stopServer() {
		StandInServer.stop();
		// signIn(false) resets the AppWord login fields; preferences are written only when signing
		// in.
		signIn(false);
	}

	/** Stores what a phone login of the user leaves (HttpLoginReturn), with a stale score; or nothing. */
	protected static void signIn(boolean in) {
		// Preferences go through the application context, where the activity reads them later.
		Context app = RuntimeEnvironment.getApplication();
		AppWord.myopenid = in ? OPEN_ID : "";
		AppWord.isfirstinfactory = in;
		if (in) {
			// Flat key/value pairs. The score is stored as the string "5", so tests can watch the
			// server's 1200 replace it.
			String[] prefs = {"openId", OPEN_ID, "nick_name", "用户0001", "authentication", "普通会员", "signature", "你好", "score", "5"};
			// i steps over keys and i + 1 is that key's value, so the array length must stay even.
			for (int i = 0; i < prefs.length; i += 2) {
				ShardPreferencesTool.saveshare(app, prefs[i], prefs[i + 1]);
			}
		}
	}

	protected static Main_InterFace open(boolean signedIn) {
		signIn(signedIn);
		// The cast picks the Intent overload; a null intent launches the activity plainly.
		return open((Intent) null);
	}

	/** Main_InterFace started by intent (or plainly), with the mine tab chosen on its bottom bar. */
	protected static Main_InterFace open(Intent intent) {
		Main_InterFace a = Robolectric.buildActivity(Main_InterFace.class, intent).setup().get();
		// Clicking the bottom-bar item adds the mine fragment. mine_weidenglu exists in both login
		// states, only its visibility differs, so waiting for it works either way; the until
		// result is ignored.
		a.findViewById(R.id.main_down_mine).performClick();
		until(() -> a.findViewById(R.id.mine_weidenglu) != null);
		return a;
	}

	protected static boolean until(BooleanSupplier cond) {
		// The default wait is 5000 ms.
		return until(5000, cond);
	}

	/** Runs the main looper (its clock too) until cond holds or ms pass; says whether it holds. */
	protected static boolean until(long ms, BooleanSupplier cond) {
		try {
			// Start.waitFor takes the condition as a method reference. InterruptedException is
			// rethrown unchecked so tests need not declare it.
			return Start.waitFor(cond::getAsBoolean, ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	protected static String text(Activity a, int id) {
		return texts(a.findViewById(id));
	}

	/** The visible texts under v, without icon glyphs; several in brackets each. */
	protected static String texts(View v) {
		// A visible TextView gives its own text with characters in U+E000–U+F8FF removed and
		// trimmed. An invisible view, or one that is neither a TextView nor a ViewGroup, gives "".
		if (v.getVisibility() == View.VISIBLE && v instanceof TextView) {
			return ((TextView) v).getText().toString().replaceAll("[\\ue000-\\uf8ff]", "").trim();
		}
		StringBuilder out = new StringBuilder();
		// Visibility and type are part of the loop condition, so a hidden group yields "". Each
		// non-empty child result is wrapped in brackets unless it already starts with one: a row
		// with TextViews "默认" and a name reads "[默认][name]", and nested groups do not get double
		// brackets.
		for (int i = 0; v.getVisibility() == View.VISIBLE && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			String t = texts(((ViewGroup) v).getChildAt(i));
			out.append(t.isEmpty() || t.startsWith("[") ? t : "[" + t + "]");
		}
		return out.toString();
	}

	/** The stand-in's answer to the user's GET of a route the app calls. */
	protected static JsonObject server(String path) {
		// The port 7011 and the openIdent query are fixed. Any failure, including a body that is
		// not a JSON object, becomes IllegalStateException.
		try (InputStreamReader in = new InputStreamReader(
				new URL("http://www.server.example:7011" + path + "?openIdent=" + OPEN_ID).openStream(), "UTF-8")) {
			return JsonParser.parseReader(in).getAsJsonObject();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
