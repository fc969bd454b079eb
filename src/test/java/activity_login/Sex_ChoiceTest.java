/*
 * Logs in as a user who has not finished the guide, then checks the pick it stores, the columns it
 * sends and that the guide is done once. setUp first fetches the base config through MyHttp and
 * waits for the handler to receive it. It then saves the config under "baseConfig", because the
 * guide takes its guide columns from there. The second test opens the guide with nobody signed in,
 * so only the refusal and the move to the main screen are checked.
 */
package activity_login;

import static activity_login.LoginTest.next;
import static activity_login.LoginTest.passwordLogin;
import static activity_login.LoginTest.toastAfter;
import static activity_login.LoginTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity_main.Main_InterFace;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;
import tool.ShardPreferencesTool;
import tool.http_use.MyHttp;

/**
 * The first-login sex guide, reached from a login whose user has not done the guide: the pick is
 * stored, sent with the guide columns of the base config and opens the main screen, and the guide
 * is not shown at the next login; skipping without a user still goes on, with a warning.
 */
@RunWith(RobolectricTestRunner.class)
public class Sex_ChoiceTest {

	/**
	 * A one-slot array lets the handler lambda store the reply that setUp's wait then reads.
	 */
	private final String[] config = new String[1];

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
		AppWord.myopenid = "";
		AppWord.canlogin = true;
		// the launcher stores the base config as it comes
		MyHttp.SystemBaseInfoAPI(new Handler(Looper.getMainLooper(), msg -> (config[0] = (String) msg.obj) != null), 1);
		// The reply arrives on the main looper after the request, so the config is saved only once
		// the handler has stored it.
		waitFor(() -> config[0] != null);
		ShardPreferencesTool.saveshare(RuntimeEnvironment.getApplication(), "baseConfig", config[0]);
	}

	@After
	public void tearDown() {
		StandInServer.stop();
		AppWord.myopenid = "";
	}

	@Test
	public void pickIsStoredAndSentAndTheGuideIsDoneOnce() throws Exception {
		Login login = passwordLogin(Robolectric.buildActivity(Login.class).setup().get(), "13800000003", "123456");
		assertEquals(Sex_Choice.class.getName(), next(login));
		// Built without the login's intent, so the guide works from stored state alone.
		Sex_Choice guide = Robolectric.buildActivity(Sex_Choice.class).setup().get();
		guide.findViewById(R.id.sex_choice_girl_tv).performClick();
		Intent main = shadowOf(guide).getNextStartedActivity();
		assertEquals(Main_InterFace.class.getName(), main.getComponent().getClassName());
		assertTrue(guide.isFinishing());
		assertEquals("女", ShardPreferencesTool.getshare(guide, "sex", ""));
		// The columns are sent in the background; the test waits until the reply has been stored
		// before comparing.
		waitFor(() -> ShardPreferencesTool.getshare(guide, "user_column", "").length() > 0);
		// The expected body holds only the guide columns of the base config saved in setUp.
		assertEquals("{\"guide_columns\":[{\"id\":2,\"parent_id\":0,\"title\":\"推荐\"},{\"id\":16,\"parent_id\":1,\"title\":\"趣闻\"},"
				+ "{\"id\":56,\"parent_id\":34,\"title\":\"网球\"}]}", ShardPreferencesTool.getshare(guide, "user_column", ""));

		// A second login as the same user opens the main screen directly, which shows the finished
		// guide was recorded.
		assertEquals(Main_InterFace.class.getName(), next(passwordLogin(Robolectric.buildActivity(Login.class).setup().get(), "13800000003", "123456")));
	}

	@Test
	public void skipGoesOnEvenWhenTheServerRefuses() throws Exception {
		Sex_Choice guide = Robolectric.buildActivity(Sex_Choice.class).setup().get();
		// With no user signed in, the server refuses and a warning toast shows, yet the guide
		// still moves on.
		assertEquals("数据传输有误！", toastAfter(guide, R.id.sex_choice_down));
		assertEquals(Main_InterFace.class.getName(), next(guide));
		assertTrue(guide.isFinishing());
	}
}
