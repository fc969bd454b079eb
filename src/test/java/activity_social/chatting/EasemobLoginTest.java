/*
 * Checks the chat login behind the Mine tab's mine_setting_legend row three times on one signed-in
 * main screen. Before each click the stored consumer_id is changed and EMChatManager is left
 * logged out, so the click has to log in by itself. An empty id leaves the client disconnected and
 * starts nothing. An id whose chat account was given another password also starts nothing, and it
 * sets AppWord.canchat to 2. The user's own id connects, sets canchat to 1 and starts MyChat2.
 */
package activity_social.chatting;

import static activity_social.SocialTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import activity_main.Main_InterFace;
import activity_social.mychat.MyChat2;
import standin.StandInServer;
import tool.ShardPreferencesTool;

/**
 * The chat login from the Mine tab's 传奇 row: without a chat id, or refused by the chat service, nothing
 * opens; with the user's chat id it logs in and opens the customer-service chat.
 */
@RunWith(RobolectricTestRunner.class)
public class EasemobLoginTest {

	@After
	public void tearDown() {
		done();
	}

	@Test
	public void logsInAndOpensTheCustomerServiceChat() throws Exception {
		StandInServer.start();
		Main_InterFace main = signedInMain(R.id.main_down_mine);
		ShardPreferencesTool.saveshare(main, "consumer_id", "");
		EMChatManager.getInstance().logout(); // the main screen's own login at its start
		main.findViewById(R.id.mine_setting_legend).performClick();
		idle();
		assertFalse(EMChatManager.getInstance().isConnected());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		ShardPreferencesTool.saveshare(main, "consumer_id", "1002");
		chatLogin("1002", "654321"); // this chat account has another password
		// chatLogin left the client signed in as 1002, so it is logged out again before the click.
		EMChatManager.getInstance().logout();
		main.findViewById(R.id.mine_setting_legend).performClick();
		idle();
		// A value of 2 marks the refused login, as against the 1 set by the successful one below.
		assertEquals(2, AppWord.canchat);
		assertFalse(EMChatManager.getInstance().isConnected());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		ShardPreferencesTool.saveshare(main, "consumer_id", ME);
		main.findViewById(R.id.mine_setting_legend).performClick();
		idle();
		assertEquals(1, AppWord.canchat);
		assertTrue(EMChatManager.getInstance().isConnected());
		// The intent is only peeked so that it stays queued for openNext to build MyChat2 from it.
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		assertEquals("Yanwei_Service", opened.getStringExtra("openid"));
		assertEquals("客服", opened.getStringExtra("name"));
		assertEquals("0", opened.getStringExtra("chatType"));
		openNext(MyChat2.class);
	}
}
