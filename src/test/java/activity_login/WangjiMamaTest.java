/*
 * Walks from the login screen to forgot-password and back in one test. The login screen passes its
 * phone on in the intent, and StandInServer records the SMS code so the test types the real one.
 * The login activity stays alive while the forgot-password screen runs. That is why the new
 * password can then be checked by logging in on that same activity.
 */
package activity_login;

import static activity_login.LoginTest.next;
import static activity_login.LoginTest.toastAfter;
import static activity_login.LoginTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity_main.Main_InterFace;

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

/**
 * Forgot password from the login screen's password mode: the phone is handed on and gets a code;
 * a blank new password and a wrong code are refused; the new password is set, then logs in while
 * the old one is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class WangjiMamaTest {

	@After
	public void tearDown() {
		StandInServer.stop();
		AppWord.myopenid = "";
	}

	/**
	 * Fills the code and new-password fields; an empty string leaves a field blank.
	 */
	private static void type(WangjiMama w, String code, String passwd) {
		((EditText) w.findViewById(R.id.wangji_code)).setText(code);
		((EditText) w.findViewById(R.id.wangji_passwd)).setText(passwd);
	}

	@Test
	public void newPasswordLogsInAndTheOldOneNoLonger() throws Exception {
		String phone = "13800000002";
		StandInServer.start();
		AppWord.canlogin = true;
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		// Switches the login screen to password mode, where bt_send opens the forgot-password
		// screen.
		login.findViewById(R.id.qiehuan_denglu).performClick();
		((EditText) login.findViewById(R.id.et_phone)).setText(phone);
		login.findViewById(R.id.bt_send).performClick();
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(WangjiMama.class.getName(), next.getComponent().getClassName());
		WangjiMama wangji = Robolectric.buildActivity(WangjiMama.class, next).setup().get();
		assertEquals(phone, ((EditText) wangji.findViewById(R.id.wangji_phone)).getText().toString());
		wangji.findViewById(R.id.wangji_send).performClick();
		// The code is sent in the background, so the test polls until the server has one for this
		// phone.
		waitFor(() -> StandInServer.start().api.smsCode(phone) != null);
		String code = StandInServer.start().api.smsCode(phone);

		type(wangji, code, "");
		// The code here is correct, so only the blank password can cause the refusal.
		assertEquals("新密码不能为空", toastAfter(wangji, R.id.wangji_ok));
		// A code that can never match: "1111" when the real one is "0000", otherwise "0000".
		type(wangji, code.equals("0000") ? "1111" : "0000", "n3wpass");
		assertEquals("验证码错误", toastAfter(wangji, R.id.wangji_ok));
		// A refused change leaves the screen open for another try.
		assertFalse(wangji.isFinishing());
		type(wangji, code, "n3wpass");
		assertEquals("密码修改成功", toastAfter(wangji, R.id.wangji_ok));
		assertTrue(wangji.isFinishing());

		((EditText) login.findViewById(R.id.et_password)).setText("123456");
		// The old password 123456 is now refused, showing the server kept the change.
		assertEquals("账户或者密码错误", toastAfter(login, R.id.bt_login));
		((EditText) login.findViewById(R.id.et_password)).setText("n3wpass");
		login.findViewById(R.id.bt_login).performClick();
		assertEquals(Main_InterFace.class.getName(), next(login));
	}
}
