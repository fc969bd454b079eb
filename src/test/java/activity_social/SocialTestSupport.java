/*
 * Static helpers shared by the social and chat tests; not a test class itself. They build
 * Main_InterFace signed in as consumer 1001 from preferences, run the main looper, and build the
 * activities the app starts from their captured intents. Chat messages from other users are
 * injected with EMChatManager.sendMessageAs. A view tree is read back as bracketed visible texts,
 * so a test can compare a whole list in one string. done() must run after each test to stop
 * StandInServer and reset the static AppWord state.
 */
package activity_social;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;
import com.zalrevan.yourworld.Start;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import activity_main.Main_InterFace;
import activity_social.chatting.EasemobLogin;
import activity_social.mychat.MyChat2;
import httpurl.HttpFile;
import standin.StandInServer;
import tool.ShardPreferencesTool;

/**
 * Support for the social and chat tests (not a test): the main frame with the stand-in user 1001 signed in,
 * the looper run until something holds, and what other chat users do from clients of their own.
 */
public final class SocialTestSupport {
	/**
	 * The consumer id the frame is signed in with; chat messages for the signed-in user are
	 * addressed to it.
	 */
	public static final String ME = "1001";

	private SocialTestSupport() {
	}

	/**
	 * User 1001 signed in as a phone login leaves it; the main frame on the given tab. First waits out a failed
	 * look-up of the stand-in's host that the JVM keeps for 10 s (Glide interrupts a cancelled image load's
	 * look-up), or the app's requests would fail.
	 */
	public static Main_InterFace signedInMain(int tab) throws InterruptedException {
		// Preferences and AppWord must both hold the user before the frame is built, because the
		// frame reads them when it starts.
		ShardPreferencesTool.saveshare(RuntimeEnvironment.getApplication(), "openId", "1013800000001");
		ShardPreferencesTool.saveshare(RuntimeEnvironment.getApplication(), "consumer_id", ME);
		AppWord.myopenid = "1013800000001";
		AppWord.isfirstopenweb = true;
		Main_InterFace main = Robolectric.buildActivity(Main_InterFace.class).setup().get();
		main.findViewById(tab).performClick();
		// The tab switch finishes on the looper.
		idle();
		return main;
	}

	/** The social tab after the Mine tab's chat login, which there opens the customer-service chat (AppWord.MYCHAT). */
	public static Main_InterFace chatOnSocialTab() throws InterruptedException {
		Main_InterFace main = signedInMain(R.id.main_down_social);
		// Logging in with true starts MyChat2; openNext builds it and takes it off the queue, so
		// later tests do not see it.
		EasemobLogin.login(main, true);
		idle();
		openNext(MyChat2.class);
		return main;
	}

	/** Taps a row of the social tab's conversation list and opens the chat it starts. */
	public static MyChat2 openChat(Main_InterFace main, int row) {
		ListView list = (ListView) main.findViewById(R.id.social_text_listview);
		// rows() lays the list out first; without layout a ListView has no child views for
		// getChildAt.
		rows(list);
		list.getChildAt(row).findViewById(R.id.social_list_item).performClick();
		return openNext(MyChat2.class).get();
	}

	/** 推荐好友, the first row of the social tab, opened; its list once the stand-in's six rows are in. */
	public static ListView friends(Main_InterFace main) throws InterruptedException {
		ListView social = (ListView) main.findViewById(R.id.social_text_listview);
		rows(social);
		social.getChildAt(0).findViewById(R.id.social_recomend_item).performClick();
		// The result is ignored: if the six rows never arrive, the caller simply sees fewer rows.
		idleUntil(() -> ((ListView) main.findViewById(R.id.social_yuequan_listview)).getCount() == 6, 5000);
		ListView list = (ListView) main.findViewById(R.id.social_yuequan_listview);
		rows(list);
		return list;
	}

	/** The app's own page that a's web view was last given, as the web view reads it from the app's assets. */
	public static String page(Activity a) throws IOException {
		idle();
		String url = shadowOf((WebView) a.findViewById(R.id.main_webview)).getLastLoadedUrl();
		// Removes HttpFile.head and any query, leaving the asset file name; this requires the URL
		// to start with head.
		String name = url.substring(HttpFile.head.length()).replaceAll("\\?.*", "");
		try (InputStream in = a.getAssets().open("www.bundle/views/" + name)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** The title of that page, in brackets. */
	public static String title(Activity a) throws IOException {
		// (?s) lets .* cross line breaks; a page without a title tag is returned whole, unchanged.
		return page(a).replaceAll("(?s).*<title>(.*)</title>.*", "[$1]");
	}

	/** Stops the stand-in and clears the shared state that outlives a test. */
	public static void done() {
		StandInServer.stop();
		AppWord.myopenid = "";
		AppWord.MainActivity = null;
		AppWord.MYCHAT = null;
		AppWord.ISCHAT = false;
		AppWord.canchat = 0;
	}

	public static void idle() {
		// Runs only the tasks already due; it does not advance the clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until cond holds or maxMillis have passed; returns whether it holds. */
	public static boolean idleUntil(Callable<Boolean> cond, long maxMillis) throws InterruptedException {
		return Start.waitFor(cond, maxMillis);
	}

	/** The next activity the app started, built as Android would. */
	public static <T extends Activity> ActivityController<T> openNext(Class<T> type) {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Fails with the intent actually found, also when no activity was started at all.
		if (next == null || !next.getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("expected " + type.getName() + " to start, got " + next);
		}
		// setup() takes the activity through create, start and resume.
		return Robolectric.buildActivity(type, next).setup();
	}

	/** Another chat user sends a text from a client of their own; attrs are key, value pairs. */
	public static void sendAs(String from, String to, boolean group, String text, String... attrs) {
		EMMessage m = EMMessage.createSendMessage(EMMessage.Type.TXT);
		m.setChatType(group ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat);
		m.addBody(new TextMessageBody(text));
		// attrs are read in pairs; an odd count makes attrs[i + 1] throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < attrs.length; i += 2) {
			m.setAttribute(attrs[i], attrs[i + 1]);
		}
		m.setReceipt(to);
		EMChatManager.sendMessageAs(from, m);
		idle(); // one broadcast at a time: Robolectric mishandles ordered broadcasts queued to one receiver
	}

	/** The chat client here is now that user's, as on the user's own phone. */
	public static void chatLogin(String user, String password) {
		EMChatManager.getInstance().logout();
		// A failed login becomes an AssertionError thrown on the thread that runs the callback.
		EMChatManager.getInstance().login(user, password, new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String message) {
				throw new AssertionError(message);
			}

			public void onProgress(int progress, String status) {
			}
		});
		idle();
	}

	/** A finger pulls the view far down. */
	public static void pull(View view) {
		long t = SystemClock.uptimeMillis();
		// Each pair is an action and a y position: down at 0, moves to 200 and 400, up at 400, all
		// at x 10.
		for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 200},
				{MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
		}
	}

	/** The visible texts under v, each in brackets, icon-font glyphs left out. */
	public static String texts(View v) {
		// Strips characters in the Private Use Area U+E000 to U+F8FF, where icon fonts put their
		// glyphs.
		String text = v instanceof TextView ? ((TextView) v).getText().toString().replaceAll("[\\ue000-\\uf8ff]", "") : "";
		StringBuilder sb = new StringBuilder(text.length() > 0 ? "[" + text + "]" : "");
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			sb.append(texts(((ViewGroup) v).getChildAt(i)));
		}
		// A view that is not visible adds nothing, not even its children's texts; an empty text
		// adds no brackets.
		return v.getVisibility() == View.VISIBLE ? sb.toString() : "";
	}

	/** The texts of each row the list shows, " / " between rows, after the looper has run. */
	public static String rows(ListView list) {
		idle();
		// A fixed 1080 by 4000 size lays out enough rows for the lists these tests read.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 4000);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			sb.append(i == 0 ? "" : " / ").append(texts(list.getChildAt(i)));
		}
		return sb.toString();
	}
}
