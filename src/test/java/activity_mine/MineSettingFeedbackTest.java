/*
 * Tests the feedback page reached from the fankui_youli row of the signed-in mine tab. openMine
 * stores 5 as the reward under key "10016", and that 5 shows up in both the success toast and the
 * server's score. Each test fills the phone and text through feedback, sends, and then checks the
 * toast, the return to the mine home and the server score. The reward is given only once per user,
 * even when the page is left before the reply arrives.
 */
package activity_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.zalrevan.yourworld.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import activity_main.Main_InterFace;
import tool.ShardPreferencesTool;

/** Feedback (Mine_Setting_Feedback) from the 意见反馈 row: what it needs, points the first time only. */
@RunWith(RobolectricTestRunner.class)
public class MineSettingFeedbackTest extends MineTab {

	/**
	 * Set again by openMine before every test.
	 */
	private Main_InterFace a;

	@Before
	public void openMine() {
		a = open(true);
		// what MainActivity stores from the base config: the reward of key 10016
		ShardPreferencesTool.saveshare(a, "10016", 5);
	}

	/**
	 * Opens the page, fills both fields and returns the send button without clicking it, so a
	 * caller can either click it or check whether a listener is attached.
	 */
	private View feedback(String phone, String words) {
		a.findViewById(R.id.fankui_youli).performClick();
		// The result is ignored; if the page never appears, the setText calls below fail with
		// NullPointerException.
		until(() -> a.findViewById(R.id.feedback_phone) != null);
		((EditText) a.findViewById(R.id.feedback_phone)).setText(phone);
		((EditText) a.findViewById(R.id.feedback_words)).setText(words);
		return a.findViewById(R.id.mine_set_feedback_bar_button);
	}

	private int serverScore() {
		return server("/consumerControl/consumerInfo").get("score").getAsInt();
	}

	@Test
	public void feedbackIsSentAndRewardedTheFirstTimeOnly() {
		feedback("13800000001", "希望多一些书评").performClick();
		assertTrue(until(() -> "反馈成功，积分+5".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(until(() -> a.findViewById(R.id.feedback_phone) == null));
		assertEquals(View.VISIBLE, a.findViewById(R.id.mine_denglu).getVisibility());
		// 1205 is the 1200 the server holds for this user plus the reward of 5.
		assertEquals(1205, serverScore());

		// reset drops the recorded toasts, so shownToastCount below counts only what the second
		// send shows.
		ShadowToast.reset();
		feedback("13800000001", "再提一条").performClick();
		assertTrue(until(() -> a.findViewById(R.id.feedback_phone) == null));
		// The second feedback closes the page but shows no toast and leaves the score at 1205: the
		// reward comes the first time only.
		assertEquals(0, ShadowToast.shownToastCount());
		assertEquals(1205, serverScore());
	}

	@Test
	public void feedbackLeftBeforeItsReplyIsStillRewardedOnce() {
		feedback("13800000001", "希望多一些书评").performClick();
		// Back is pressed before the reply arrives; the reward toast still shows and the mine home
		// comes back.
		a.onBackPressed();
		assertTrue(until(() -> "反馈成功，积分+5".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(View.VISIBLE, a.findViewById(R.id.mine_denglu).getVisibility());

		ShadowToast.reset();
		feedback("13800000001", "再提一条").performClick();
		assertTrue(until(() -> a.findViewById(R.id.feedback_phone) == null));
		assertEquals(0, ShadowToast.shownToastCount());
		assertEquals(1205, serverScore());
	}

	@Test
	public void sendWaitsForAnElevenCharacterPhoneAndSomeText() {
		// The phone has ten digits, one short of the eleven needed.
		View send = feedback("1380000000", "内容");
		assertEquals("意见反馈", text(a, R.id.mine_bar_title11));
		// The send button gets its OnClickListener only while both fields are valid, so
		// hasOnClickListeners shows whether sending is possible.
		assertFalse(send.hasOnClickListeners());
		((EditText) a.findViewById(R.id.feedback_words)).setText("");
		((EditText) a.findViewById(R.id.feedback_phone)).setText("13800000001");
		assertFalse(send.hasOnClickListeners());
		((EditText) a.findViewById(R.id.feedback_words)).setText("内容");
		assertTrue(send.hasOnClickListeners());
	}
}
