/*
 * Drives the social tab through SocialTestSupport: a frame signed in as user 1001, chat messages
 * injected with sendAs, and the conversation list read back as bracketed texts with rows(). A
 * conversation row reads as time, name, unread count and last text, so a row without a count is a
 * chat that was read. A message to oneself is sent on purpose to show that it gets no row. done()
 * resets StandInServer and the shared AppWord state after each test.
 */
package activity_social;

import static activity_social.SocialTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import activity_main.Main_InterFace;
import activity_social.mychat.MyChat2;
import httpurl.HttpFile;
import standin.StandInServer;
import tool.titlepopupwindow.TitlePopup;

/**
 * The social tab: its "+" menu opens the community pages; its conversation list, logged in to chat at the
 * start, shows the chats newest first with their unread counts, leaves out empty ones and one's own, and opens a chat.
 * Each page that a row of the social and mine tabs opens is one the app holds.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialMainTest {

	@After
	public void tearDown() {
		// done() stops the server and clears the static chat fields that outlive the activity.
		done();
	}

	@Test
	public void plusMenuDimsTheWindowAndOpensTheCommunityPage() throws Exception {
		Main_InterFace main = signedInMain(R.id.main_down_social);
		main.findViewById(R.id.social_bar_add).performClick();
		// The popup opened by "+" is kept in a static AppWord field.
		TitlePopup menu = AppWord.titlePopup;
		assertTrue(menu.isShowing());
		assertEquals("[查找圈友][加入社区][创建社区][好友通讯录][我的社区]", texts(menu.getContentView()));
		// The window dims to 0.7 while the menu shows; a choice brings it back to 1.
		assertEquals(0.7f, main.getWindow().getAttributes().alpha, 0.001f);

		((ViewGroup) menu.getContentView()).getChildAt(2).performClick();
		// The dismissal and the alpha reset run on the looper.
		idle();
		assertFalse(menu.isShowing());
		assertEquals(1f, main.getWindow().getAttributes().alpha, 0.001f);
		WebView web = (WebView) main.findViewById(R.id.main_webview);
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals(HttpFile.head + HttpFile.chuangjianshequ + "?openIdent=1013800000001", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void theStartLogsInToChatWithoutOpeningTheServiceChat() throws Exception {
		sendAs("1003", ME, false, "早", "showFromUserName", "小三");
		// The sleep gives the two messages different times, which fixes their newest-first order.
		Thread.sleep(5);
		sendAs("2001", ME, false, "在吗", "showFromUserName", "二零零一");
		Main_InterFace main = signedInMain(R.id.main_down_social);
		assertEquals("[推荐好友] / [刚刚][二零零一][1][在吗] / [刚刚][小三][1][早]",
				rows((ListView) main.findViewById(R.id.social_text_listview)));
		// The login at start opens no chat screen, unlike the login in chatOnSocialTab.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void conversationsNewestFirstWithUnreadCountsOpenAChat() throws Exception {
		Main_InterFace main = chatOnSocialTab(); // the customer-service chat it opens stays empty
		sendAs(ME, ME, false, "给自己");
		sendAs("1003", ME, false, "早", "showFromUserName", "小三");
		Thread.sleep(5);
		sendAs("2001", ME, false, "在吗", "showFromUserName", "二零零一");
		ListView list = (ListView) main.findViewById(R.id.social_text_listview);
		assertEquals("[推荐好友] / [刚刚][二零零一][1][在吗] / [刚刚][小三][1][早]", rows(list));
		Thread.sleep(5);
		sendAs("1003", ME, false, "晚", "showFromUserName", "小三");
		// A new message from 1003 moves its row to the top and raises its unread count to 2.
		assertEquals("[推荐好友] / [刚刚][小三][2][晚] / [刚刚][二零零一][1][在吗]", rows(list));

		list.getChildAt(1).findViewById(R.id.social_list_item).performClick();
		assertEquals("1003", shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getStringExtra("openid"));
		// Opening the chat marks it read; after the chat is destroyed, the row no longer shows a
		// count.
		openNext(MyChat2.class).destroy(); // read, then closed
		assertEquals("[推荐好友] / [刚刚][小三][晚] / [刚刚][二零零一][1][在吗]", rows(list));
	}

	@Test
	public void eachRowOpensAPageTheAppHolds() throws Exception {
		StandInServer.start();
		Main_InterFace main = chatOnSocialTab();
		StringBuilder pages = new StringBuilder();
		for (int i = 0; i < 5; i++) {
			main.findViewById(R.id.social_bar_add).performClick();
			((ViewGroup) AppWord.titlePopup.getContentView()).getChildAt(i).performClick();
			pages.append(title(main));
		}
		ListView friends = friends(main);
		// Rows 0 and 4 of the 推荐好友 list are tapped.
		for (int row : new int[] {0, 4}) { // 小明, 网球爱好者
			friends.getChildAt(row).findViewById(R.id.social_yuequan_item).performClick();
			pages.append(title(main));
		}
		main.findViewById(R.id.main_down_mine).performClick();
		idle();
		for (int row : new int[] {R.id.mine_address_ll, R.id.mine_cengjin_ll}) {
			main.findViewById(row).performClick();
			pages.append(title(main));
		}
		// The certification request is made for this openid, and its page loads only after the
		// server replies, hence idleUntil.
		AppWord.myopenid = "1013900000001"; // user 2001, an approved author
		main.findViewById(R.id.mine_Network_right_ll).performClick();
		WebView web = (WebView) main.findViewById(R.id.main_webview);
		assertTrue(idleUntil(() -> shadowOf(web).getLastLoadedUrl().contains(HttpFile.renzheng), 5000));
		// Each opened page's title, read from the app's assets by title(), is appended in the
		// order the pages were opened.
		assertEquals("[查找圈友][加入社区][创建社区][好友通讯录][我的社区][用户资料][社区][收货地址][升降规则][作者认证]",
				pages + title(main));
	}
}
