/*
 * Drives the shop page's payment bridge under Robolectric. Each test opens the cart and sends a
 * Payment URL through the web view client, then checks which pay screen the app starts. It builds
 * that screen from the captured intent and waits for it to finish or to show a toast. The page's
 * callback name is stored in preferences under "callback" before the screen runs, and it must be
 * cleared once the page has been told. tearDown resets the forced Alipay status and the static
 * AppWord fields so one test cannot leak into the next.
 */
package activity_shopping;

import static activity_shopping.ShopMainTest.openCart;
import static activity_shopping.ShopMainTest.send;
import static activity_shopping.ShopMainTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import activity_main.Main_InterFace;
import standin.StandInServer;
import tool.ShardPreferencesTool;

/**
 * Paying an order from a shop page: the page asks through the bridge, the pay screen settles it
 * with the stand-in (Alipay answers unpaid unless the test says paid; WeChat is not installed) and
 * calls the page back with '1' or '0'.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

	/**
	 * A new main frame for each test, with the cart page already open in its web view.
	 */
	private Main_InterFace main;
	/**
	 * The frame's web view; its last loaded URL is how the test sees the JavaScript callback to
	 * the page.
	 */
	private WebView web;

	@Before
	public void setUp() throws Exception {
		// The server must be up before openCart, because opening the main frame waits for the
		// launcher to store the base config.
		StandInServer.start();
		main = openCart("1013800000001");
		web = main.findViewById(R.id.main_webview);
	}

	@After
	public void tearDown() {
		// Null removes the forced status, so the next test gets the default unpaid answer.
		PayTask.setResultStatusForTest(null);
		StandInServer.stop();
		// AppWord fields are static and outlive the activity, so they are put back to the
		// logged-out, first-web-open state.
		AppWord.myopenid = "";
		AppWord.isfirstopenweb = true;
	}

	/** The cart page asks to pay; returns the pay screen started, once it has settled. */
	private Activity pay(String args, Class<? extends Activity> screen) throws Exception {
		// Going by the tests, the parts are pay type (1 for points, 2 for money), order id,
		// channel, amount and points, followed by the callback name.
		send(main, "yanwei://Payment/" + args + "/payBack");
		// getNextStartedActivity removes the intent from the queue, so each call sees only the
		// screen its own request started.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		// The callback name is saved before the screen runs; assertTold later checks that it was
		// emptied.
		assertEquals("payBack", ShardPreferencesTool.getshare(main, "callback", ""));
		// Building the screen from the captured intent gives it the extras the bridge put there.
		Activity a = Robolectric.buildActivity(screen, next).setup().get();
		// A screen either finishes after settling or shows a toast and stays open (the "8000"
		// case), so waiting on isFinishing alone would time out.
		waitFor(() -> a.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
		return a;
	}

	/** The page was called back with result and its callback cleared. */
	private void assertTold(Activity a, String result) throws Exception {
		// The callback is only checked once the screen has finished.
		waitFor(a::isFinishing);
		// The result reaches the page as a quoted string: '1' for paid, '0' for not paid.
		assertEquals("javascript:try{payBack('" + result + "')}catch(e){}", shadowOf(web).getLastLoadedUrl());
		// With default "x", this passes only if the key is still stored and holds "", not if the
		// key was removed.
		assertEquals("", ShardPreferencesTool.getshare(main, "callback", "x"));
	}

	@Test
	public void alipayAnswersUnpaidAndThePageIsToldSo() throws Exception {
		// No status is forced here, so the Alipay task reports unpaid and the page gets "0".
		Activity a = pay("2/YW1001/ali/19.90/0", AlipayUser.class);
		assertTold(a, "0");
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

		// a request with a part missing starts nothing
		send(main, "yanwei://Payment/2/YW1001/ali/19.90/payBack");
		assertEquals("支付信息有误！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void alipayPaidAndStillConfirmingAnswers() throws Exception {
		// Status "9000" makes the pay task report paid, so the page is told "1".
		PayTask.setResultStatusForTest("9000");
		Activity a = pay("2/YW1002/ali/89.00/0", AlipayUser.class);
		assertTold(a, "1");
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

		// "still confirming" keeps the screen and the page's callback
		ShadowToast.reset();
		// Status "8000" leaves the screen open and keeps the callback for a later answer.
		PayTask.setResultStatusForTest("8000");
		a = pay("2/YW1003/ali/89.00/0", AlipayUser.class);
		assertEquals("支付结果确认中", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		assertEquals("payBack", ShardPreferencesTool.getshare(main, "callback", ""));
	}

	@Test
	public void pointsPaymentsAreSettledByTheServerFromTheUsersPoints() throws Exception {
		// 1200 points: 500 are paid, then 1000 are more than is left
		Activity a = pay("1/YW1004/ali/0/500", AlipayUser.class);
		assertTold(a, "1");
		a = pay("1/YW1005/ali/0/1000", AlipayUser.class);
		assertTold(a, "0");
	}

	@Test
	public void weChatIsNotInstalledSoTheOrderStaysUnpaid() throws Exception {
		// The "wx" channel starts WxpayUser instead of AlipayUser.
		Activity a = pay("2/YW1006/wx/19.90/0", WxpayUser.class);
		assertTold(a, "0");
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
	}
}
