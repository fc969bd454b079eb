/*
 * Each test drives a real Login activity built by Robolectric against StandInServer, which setUp
 * starts and tearDown stops. HTTP replies arrive on other threads, so the helpers run the main
 * looper until a toast or a started activity appears instead of asserting at once. The static
 * AppWord fields and the iswebintent preference are reset around every test because they outlive
 * any one activity.
 */
package activity_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity_main.Main_InterFace;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;
import com.zalrevan.yourworld.Start;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import tool.AddNewWebView;
import tool.ShardPreferencesTool;

/**
 * The login screen as the splash opens it with no stored user, or a page's UserInfo call: password
 * and SMS-code login against the stand-in and where each routes next, wrong input refused,
 * third-party login with no platform app installed, and skipping login.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private Login login;

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
		AppWord.myopenid = "";
		AppWord.canlogin = true;
		AppWord.isSocialLogin = false;
		// the splash (Main) clears iswebintent and starts Login with a plain intent
		ShardPreferencesTool.saveshare(RuntimeEnvironment.getApplication(), "iswebintent", false);
		// setup() runs create, start and resume, so the screen is ready for clicks.
		login = Robolectric.buildActivity(Login.class, new Intent(RuntimeEnvironment.getApplication(), Login.class)).setup().get();
	}

	@After
	public void tearDown() {
		StandInServer.stop();
		AppWord.myopenid = "";
		AppWord.canlogin = true;
		// Drops the MainActivity reference that a test may have left.
		AppWord.MainActivity = null;
	}

	/** Runs the main looper until done (HTTP answers come on other threads), at most 8 s. */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		Start.waitFor(done, 8000);
	}

	static String toastAfter(Activity a, int viewId) throws Exception {
		// Resetting first keeps an earlier toast from ending the wait at once.
		ShadowToast.reset();
		a.findViewById(viewId).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** The class name of the next activity a starts, waiting for it. */
	static String next(Activity a) throws Exception {
		// peek waits without consuming the activity; get then takes it off the queue, so a later
		// call sees the next one.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	/** Logs in on a with phone and password as typed in password mode. */
	static Login passwordLogin(Login a, String phone, String passwd) {
		// This click switches the screen to password mode before the fields are filled.
		a.findViewById(R.id.qiehuan_denglu).performClick();
		((EditText) a.findViewById(R.id.et_phone)).setText(phone);
		((EditText) a.findViewById(R.id.et_password)).setText(passwd);
		a.findViewById(R.id.bt_login).performClick();
		return a;
	}

	private void type(String phone, String secret) {
		((EditText) login.findViewById(R.id.et_phone)).setText(phone);
		((EditText) login.findViewById(R.id.et_password)).setText(secret);
	}

	private String pref(String key) {
		return ShardPreferencesTool.getshare(login, key, "");
	}

	@Test
	public void passwordLoginRefusesBadInputThenStoresTheUserAndOpensTheMainScreen() throws Exception {
		login.findViewById(R.id.qiehuan_denglu).performClick();
		type("13800000001", "");
		// The checks run in order: an empty password, then a ten-digit phone, then a wrong
		// password. Each is refused with its own toast and stores no user.
		assertEquals("手机号、密码不能为空", toastAfter(login, R.id.bt_login));
		type("1380000000", "123456");
		assertEquals("请输入正确格式的手机号", toastAfter(login, R.id.bt_login));
		type("13800000001", "654321");
		assertEquals("账户或者密码错误", toastAfter(login, R.id.bt_login));
		assertEquals("", pref("openId"));
		assertNull(shadowOf(login).getNextStartedActivity());

		type("13800000001", "123456");
		login.findViewById(R.id.bt_login).performClick();
		assertEquals(Main_InterFace.class.getName(), next(login));
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertTrue(login.isFinishing());
		// The stored openId is "10" followed by the phone number.
		assertEquals("1013800000001", pref("openId"));
		assertEquals("1013800000001", AppWord.myopenid);
		// The stored user JSON ends with the openId field.
		assertTrue(pref("myuser").endsWith(",\"openId\":\"1013800000001\"}"));
	}

	@Test
	public void loginAskedForByAPageReturnsToThePage() throws Exception {
		Main_InterFace main = Robolectric.buildActivity(Main_InterFace.class).setup().get();
		AddNewWebView.NewWebView(main, "file:///android_asset/www.bundle/views/news_show.html?articleid=5");
		WebView web = (WebView) main.findViewById(R.id.main_webview);
		// Passing the page's UserInfo URL to the WebViewClient is what starts Login here, with the
		// intent that the builder below takes.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yanwei://UserInfo/getUser");
		// Reset to 0 so the wait below sees only the change made by this login.
		AppWord.MANBARDOWN = 0;
		login = passwordLogin(Robolectric.buildActivity(Login.class, shadowOf(main).getNextStartedActivity()).setup().get(), "13800000001", "123456");
		waitFor(() -> AppWord.MANBARDOWN == 2);
		assertTrue(login.isFinishing());
		// When a page asks for login, Login finishes back to that page without starting another
		// screen, and iswebintent ends false.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(ShardPreferencesTool.getshare(login, "iswebintent", true));
		assertEquals("1013800000001", pref("openId"));
	}

	@Test
	public void codeLoginOfANewPhoneOpensTheSexGuide() throws Exception {
		String phone = "13700000009";
		type(phone, "");
		login.findViewById(R.id.bt_send).performClick();
		// Waits until the server holds a code for this phone, then until the send button shows its
		// countdown text.
		waitFor(() -> StandInServer.start().api.smsCode(phone) != null);
		waitFor(() -> ((TextView) login.findViewById(R.id.bt_send)).getText().toString().endsWith("秒后重试"));
		String code = StandInServer.start().api.smsCode(phone);
		// Picks a code that surely differs from the real one: 0000, or 1111 when the real code is
		// 0000.
		type(phone, code.equals("0000") ? "1111" : "0000");
		assertEquals("验证码错误", toastAfter(login, R.id.bt_login));

		type(phone, code);
		login.findViewById(R.id.bt_login).performClick();
		// A phone with no account goes to Sex_Choice instead of the main screen.
		assertEquals(Sex_Choice.class.getName(), next(login));
		assertEquals("10" + phone, pref("openId"));
	}

	@Test
	public void thirdPartyLoginWithoutThePlatformAppAsksForTheApp() throws Exception {
		ShardPreferencesTool.saveshare(login, "openId", "1013800000001");
		assertEquals("请下载最新的应用版本！", toastAfter(login, R.id.login_weixin));
		// A failed third-party attempt clears the saved openId.
		assertEquals("", pref("openId"));
		assertNull(shadowOf(login).getNextStartedActivity());

		// a second tap within two seconds is held off, then the buttons open again
		assertEquals("正在登录请稍候", toastAfter(login, R.id.login_qq));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("请下载最新的应用版本！", toastAfter(login, R.id.login_weibo));
	}

	@Test
	public void aScreenClosedRightAfterAThirdPartyTapLeavesTheNextLoginOpen() throws Exception {
		ActivityController<Login> closed = Robolectric.buildActivity(Login.class).setup();
		assertEquals("请下载最新的应用版本！", toastAfter(closed.get(), R.id.login_qq));
		// Destroying a screen while its attempt is held off must not block the new screen's next
		// tap.
		closed.pause().stop().destroy();
		assertEquals("请下载最新的应用版本！", toastAfter(login, R.id.login_qq));
	}

	@Test
	public void skipOpensTheMainScreen() throws Exception {
		login.findViewById(R.id.bt_tiaoguo).performClick();
		// Skipping also opens the main screen and closes Login.
		assertEquals(Main_InterFace.class.getName(), next(login));
		assertTrue(login.isFinishing());
	}
}
