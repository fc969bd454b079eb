/*
 * Drives the mine tab of Main_InterFace through Robolectric: the signed-out prompt against the
 * signed-in header, logging in from the prompt, signature edits sent on Enter, logout, and the
 * page behind the mine_setting_feedback row. Each test builds a new activity with open, which
 * first writes or clears the stored login. Replies arrive asynchronously, so the test waits on the
 * main looper with until. Checks read both the app's shared preferences and the server's
 * consumerInfo answer, so a change must reach both.
 */
package activity_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.zalrevan.yourworld.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import activity_login.Login;
import activity_main.Main_InterFace;
import tool.ShardPreferencesTool;

/** The mine home page (Mine_Main_Text) signed out and in, login from it, signature, logout, the pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class MineMainTextTest extends MineTab {

	/**
	 * Returns the View visibility constant for the view with that id; it throws
	 * NullPointerException if the id is not in the current layout.
	 */
	private static int shown(Main_InterFace a, int id) {
		return a.findViewById(id).getVisibility();
	}

	@Test
	public void homeShowsTheLoginPromptOrTheSignedInUser() {
		// Signed out, the prompt is visible and the signed-in block is gone; signed in, the
		// reverse.
		Main_InterFace out = open(false);
		assertEquals(View.VISIBLE, shown(out, R.id.mine_weidenglu));
		assertEquals(View.GONE, shown(out, R.id.mine_outlogin_ll));

		Main_InterFace a = open(true);
		assertEquals(View.VISIBLE, shown(a, R.id.mine_outlogin_ll));
		// These header texts come straight from what signIn stored: nick_name, authentication
		// after the rank label, and signature.
		assertEquals("用户0001", text(a, R.id.username));
		assertEquals("头衔：普通会员", text(a, R.id.userrank));
		assertEquals("你好", text(a, R.id.mine_write));
		// the stored score (5) gives way to the server's
		assertTrue(until(() -> "1200".equals(ShardPreferencesTool.getshare(a, "score", ""))));
		// The score view carries a label before the number, so only its end is checked, once the
		// preference has turned into 1200.
		assertTrue(text(a, R.id.userjifen).endsWith("1200"));
	}

	@Test
	public void loginFromTheMinePageShowsTheUser() {
		Main_InterFace a = open(false);
		// The prompt starts Login as a new activity instead of changing the fragment, and it first
		// sets the isviewonclick preference to 1.
		a.findViewById(R.id.mine_weidenglu).performClick();
		Intent toLogin = shadowOf(a).getNextStartedActivity();
		assertEquals(Login.class.getName(), toLogin.getComponent().getClassName());
		assertTrue(toLogin.getBooleanExtra("is_title", false));
		assertEquals(1, (int) ShardPreferencesTool.getshare(a, "isviewonclick", 0));
		// Login is built from the captured intent so it sees the same extras. The qiehuan_denglu
		// click switches to the phone-and-password form before the fields are filled.
		Login login = Robolectric.buildActivity(Login.class, toLogin).setup().get();
		login.findViewById(R.id.qiehuan_denglu).performClick();
		((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
		((EditText) login.findViewById(R.id.et_password)).setText("123456");
		login.findViewById(R.id.bt_login).performClick();
		// The login request is asynchronous; the activity finishing shows its reply was handled.
		assertTrue(until(login::isFinishing));

		// The activity Login starts next is opened through open(Intent), which also selects the
		// mine tab again.
		assertEquals("用户0001", text(open(shadowOf(login).getNextStartedActivity()), R.id.username));
	}

	@Test
	public void editedSignatureIsSavedOnTheServer() {
		Main_InterFace a = open(true);
		EditText write = a.findViewById(R.id.mine_write);
		// A single ACTION_DOWN Enter event is reused for every submit.
		KeyEvent enter = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER);
		// tapped and left as it was: nothing is sent
		write.performClick();
		write.dispatchKeyEvent(enter);
		// Here until must return false: no toast within 500 ms means no request went out for
		// unchanged text.
		assertFalse(until(500, () -> ShadowToast.getTextOfLatestToast() != null));

		write.performClick();
		write.setText("今天也很好");
		write.dispatchKeyEvent(enter);
		assertTrue(until(() -> "个性签名更新成功！".equals(ShadowToast.getTextOfLatestToast())));
		// On success the new signature is in the local preferences and on the server.
		assertEquals("今天也很好", ShardPreferencesTool.getshare(a, "signature", ""));
		assertEquals("今天也很好", server("/consumerControl/consumerInfo").get("signature").getAsString());

		// set back to the text first shown: that too is sent
		write.performClick();
		// This is sent only if unchanged text is compared with the last saved signature ("今天也很好")
		// and not with the one loaded at open.
		write.setText("你好");
		write.dispatchKeyEvent(enter);
		// The test waits on the server value instead of a toast, because the latest toast text is
		// already the success message from the previous send.
		assertTrue(until(() -> "你好".equals(server("/consumerControl/consumerInfo").get("signature").getAsString())));
	}

	@Test
	public void logoutClearsTheUserAndShowsTheLoginPrompt() {
		Main_InterFace a = open(true);
		// Logout clears openId before the click returns, as the next assertion shows; only the
		// toast is awaited.
		a.findViewById(R.id.mine_outlogin_ll).performClick();
		assertEquals("", ShardPreferencesTool.getshare(a, "openId", ""));
		assertEquals(View.VISIBLE, shown(a, R.id.mine_weidenglu));
		assertTrue(until(() -> "退出登录成功".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void legendPageShowsTheStoryAndGoesBack() {
		Main_InterFace a = open(true);
		// The mine_setting_feedback row opens the legend page checked below, titled 言味传说.
		a.findViewById(R.id.mine_setting_feedback).performClick();
		// Both conditions are needed: the WebView must be attached and must have loaded its data,
		// which comes from the server reply.
		assertTrue(until(() -> a.findViewById(R.id.legend_text) != null
				&& shadowOf((WebView) a.findViewById(R.id.legend_text)).getLastLoadDataWithBaseURL() != null));
		assertEquals("言味传说", text(a, R.id.mine_bar_title11));
		// The loaded HTML holds the story paragraph and an image addressed by a full URL on the
		// server host.
		assertTrue(shadowOf((WebView) a.findViewById(R.id.legend_text)).getLastLoadDataWithBaseURL().data
				.contains("<p>言味的故事从一间小小的咖啡馆开始。</p><img src=\"http://www.server.example/yw_cloud/img/legend.png\">"));

		// Back removes the legend page and shows the mine home, where the signed-in block
		// mine_denglu is visible again.
		a.onBackPressed();
		assertTrue(until(() -> a.findViewById(R.id.legend_text) == null));
		assertEquals(View.VISIBLE, shown(a, R.id.mine_denglu));
	}
}
