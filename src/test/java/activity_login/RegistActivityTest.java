/*
 * Registers a new phone by running each real activity in turn under Robolectric. Every screen's
 * started intent is used to build the next one. StandInServer answers the network calls and
 * records the SMS codes it sends, so the test reads the real code rather than guessing it.
 * LoginTest's helpers do three jobs: wait for background replies, read the toast a click leaves,
 * and name the next activity started. tearDown stops the server and clears the global open id, so
 * later tests start signed out.
 */
package activity_login;

import static activity_login.LoginTest.next;
import static activity_login.LoginTest.toastAfter;
import static activity_login.LoginTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;
import tool.ShardPreferencesTool;

/**
 * Registration from the login screen: the agreement link opens the agreement; a registered phone,
 * a wrong code, an unticked agreement and a blank password are refused; a new phone gets a code,
 * and the complete-registration screen sets password and nickname, logs in and opens the sex guide.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {

	/**
	 * A number the server has no account for; the flow ends by registering it.
	 */
	private static final String PHONE = "13700000008";
	private RegistActivity regist;

	@After
	public void tearDown() {
		StandInServer.stop();
		AppWord.myopenid = "";
	}

	/**
	 * Fills a text field on the registration screen, so regist must already be built.
	 */
	private void type(int id, String text) {
		((EditText) regist.findViewById(id)).setText(text);
	}

	@Test
	public void newPhoneRegistersAndOpensTheSexGuide() throws Exception {
		StandInServer.start();
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		login.findViewById(R.id.bt_regit).performClick();
		regist = Robolectric.buildActivity(RegistActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		regist.findViewById(R.id.regist_xieyi).performClick();
		assertEquals(UserXieyi.class.getName(), next(regist));
		type(R.id.et_regist_phone, "13800000001");
		// The registered number is refused before any code goes out, as the null SMS code on the
		// next line confirms.
		assertEquals("该手机号已经注册了", toastAfter(regist, R.id.bt_send));
		assertNull(StandInServer.start().api.smsCode("13800000001"));

		type(R.id.et_regist_phone, PHONE);
		regist.findViewById(R.id.bt_send).performClick();
		// The code is sent in the background, so the test polls until the server has recorded one.
		waitFor(() -> StandInServer.start().api.smsCode(PHONE) != null);
		String code = StandInServer.start().api.smsCode(PHONE);
		// Picks a code that can never equal the real one: "1111" when the real code is "0000",
		// otherwise "0000".
		type(R.id.et_yanzheng, code.equals("0000") ? "1111" : "0000");
		assertEquals("验证码不正确", toastAfter(regist, R.id.bt_next));
		type(R.id.et_yanzheng, code);
		// This click unticks the agreement, which the screen starts ticked, so next is refused and
		// starts nothing.
		regist.findViewById(R.id.iv_agree).performClick();
		assertEquals("请勾选同意《用户注册协议》", toastAfter(regist, R.id.bt_next));
		assertNull(shadowOf(regist).getNextStartedActivity());

		regist.findViewById(R.id.iv_agree).performClick();
		regist.findViewById(R.id.bt_next).performClick();
		// peek leaves the intent queued for the getNextStartedActivity call that follows.
		waitFor(() -> shadowOf(regist).peekNextStartedActivity() != null);
		Intent next = shadowOf(regist).getNextStartedActivity();
		assertEquals(WanshanActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(PHONE, next.getStringExtra("phone"));
		// The registration screen finishes once it hands the phone on to the complete-registration
		// screen.
		assertTrue(regist.isFinishing());

		WanshanActivity wanshan = Robolectric.buildActivity(WanshanActivity.class, next).setup().get();
		// A blank password is refused before anything is sent.
		assertEquals("密码不能为空", toastAfter(wanshan, R.id.wanshan_ok));
		((EditText) wanshan.findViewById(R.id.wanshan_passwd)).setText("abc123");
		((EditText) wanshan.findViewById(R.id.wanshan_nick)).setText("新人");
		assertEquals("注册成功", toastAfter(wanshan, R.id.wanshan_ok));
		assertEquals(Sex_Choice.class.getName(), next(wanshan));
		// The stored open id is the phone with "10" in front, here "1013700000008".
		assertEquals("10" + PHONE, ShardPreferencesTool.getshare(wanshan, "openId", ""));
		assertEquals("新人", ShardPreferencesTool.getshare(wanshan, "nick_name", ""));
	}
}
