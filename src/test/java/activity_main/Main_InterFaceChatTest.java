/*
 * Builds the main frame on the social tab after a chat login using SocialTestSupport's
 * chatOnSocialTab. It then feeds disconnect error codes through EMChatManager.notifyDisconnected,
 * idling the main looper after each so the frame handles it. Reconnection is checked by moving the
 * looper clock forward six seconds at a time: first with no active network, then with Wi-Fi.
 * tearDown leaves the cleanup to the support's done().
 */
package activity_main;

import static activity_social.SocialTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;

import com.easemob.chat.EMChatManager;
import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import activity_social.mychat.MyChat2;
import standin.StandInServer;
import tool.ShardPreferencesTool;

/**
 * The main frame's chat connection after a chat login (new messages: SocialMainTest, MyChat2Test): a dropped
 * connection says the account was removed, logs out when the account signed in elsewhere (the mine tab then
 * shows the signed-out user), and otherwise logs in again once on Wi-Fi.
 */
@RunWith(RobolectricTestRunner.class)
public class Main_InterFaceChatTest {

	@After
	public void tearDown() {
		done();
	}

	@Test
	public void droppedConnection() throws Exception {
		StandInServer.start();
		Main_InterFace main = chatOnSocialTab();
		// Kept so the test can check later that signing out closes this chat.
		MyChat2 service = (MyChat2) AppWord.MYCHAT; // the customer-service chat the login opened
		// Each code is fed in turn, and the toast or state that follows shows which branch the
		// frame took.
		EMChatManager.notifyDisconnected(-1023);
		idle();
		assertEquals("帐号已经被移除", ShadowToast.getTextOfLatestToast());

		EMChatManager.notifyDisconnected(-1);
		idle();
		// Moves the clock so a pending retry can run; with no active network set, it does not
		// connect.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertFalse(EMChatManager.getInstance().isConnected()); // not on Wi-Fi: tries again later
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Makes a connected Wi-Fi network active, so the next retry logs in again.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertTrue(EMChatManager.getInstance().isConnected());
		assertNull(shadowOf(main).getNextStartedActivity()); // no customer-service chat over the one in use

		// The mine tab is opened before the sign-out so the tab change afterwards can be seen.
		main.findViewById(R.id.main_down_mine).performClick();
		idle();
		EMChatManager.notifyDisconnected(-1014);
		idle();
		assertTrue(ShadowToast.showedToast("帐号在其他设备登录,即将退出登录！"));
		assertFalse(EMChatManager.getInstance().isConnected());
		// Signing out clears the stored open id.
		assertEquals("", ShardPreferencesTool.getshare(main, "openId", ""));
		assertTrue(service.isFinishing());
		// After signing out, the bottom bar is back on the read tab.
		assertEquals(R.id.main_down_read, ((RadioGroup) main.findViewById(R.id.main_down_radiogroup)).getCheckedRadioButtonId());
	}

	@Test
	public void signedInElsewhereLeavesTheMineTabSignedOut() throws Exception {
		StandInServer.start();
		Main_InterFace main = chatOnSocialTab();
		main.findViewById(R.id.main_down_mine).performClick();
		idle();
		// Before the drop, the mine tab shows the signed-in panel.
		assertEquals(View.VISIBLE, main.findViewById(R.id.mine_outlogin_ll).getVisibility());
		EMChatManager.notifyDisconnected(-1014);
		idle();
		assertEquals(View.GONE, main.findViewById(R.id.mine_outlogin_ll).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.mine_weidenglu).getVisibility());
	}
}
