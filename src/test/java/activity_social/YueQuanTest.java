/*
 * Tests the 推荐好友 page reached from the social tab's first row, against StandInServer. Rows are
 * read with rows() and tapped through tap(), which waits for the server's toast, and are then
 * compared again. One test covers adding a friend, joining a community, an invitation already
 * answered elsewhere, and a pull refresh. The other checks that both the bar's arrow and the back
 * key return to the conversation list without the exit toast.
 */
package activity_social;

import static activity_social.SocialTestSupport.*;
import static org.junit.Assert.*;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.zalrevan.yourworld.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import activity_main.Main_InterFace;
import standin.StandInServer;
import tool.ShardPreferencesTool;
import tool.http_use.MyHttp;

/**
 * 推荐好友 (YueQuan), the first row of the social tab: the server's suggestions and invitations; adding a
 * friend; joining an invited community, with a first message to it; an invitation already answered on
 * another device refused with the server's message; the server's states after a pull; its arrow and the back
 * key return to the conversation list.
 */
@RunWith(RobolectricTestRunner.class)
public class YueQuanTest {

	@After
	public void tearDown() {
		done();
	}

	@Test
	public void suggestionsInvitationsAndAnswers() throws Exception {
		StandInServer.start();
		Main_InterFace main = chatOnSocialTab();
		// The nickname appears in the join message that shows up in the conversation list.
		ShardPreferencesTool.saveshare(main, "nick_name", "用户0001"); // as every kind of login stores it
		ListView social = (ListView) main.findViewById(R.id.social_text_listview);
		ListView list = friends(main);
		assertEquals(6, list.getCount());
		// While the page shows, the social bar and the bottom frame are hidden.
		assertEquals(View.GONE, main.findViewById(R.id.social_bar).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.down_fram).getVisibility());
		assertEquals("[添加圈友][小明][系统推荐圈友] / [接受圈友][小红][申请加你为好友！] / [小言][已是好友]"
				+ " / [添加圈友][老周][系统推荐圈友] / [接受社区][网球爱好者][邀请加入社区] / [周末徒步][已加入社区]", rows(list));

		// Row 0 adds 小明 as a friend; row 4 accepts the community invitation.
		tap(list, 0, "操作成功！");
		tap(list, 4, "操作成功！");
		assertEquals("[小明][等待验证]", rows(list).split(" / ")[0]);
		assertEquals("[网球爱好者][已加入社区]", rows(list).split(" / ")[4]);
		assertTrue(rows(social).contains("[网球爱好者][用户0001已加入社区，开始聊天吧!]"));

		Message[] other = new Message[1];
		// Accepting 1003's request directly, outside the UI, makes the row's own accept get the
		// server's refusal, and row 1 stays as it was.
		MyHttp.acceptFriend(new Handler() { // the same user answers on another device first
			public void handleMessage(Message msg) {
				other[0] = msg;
			}
		}, 1, "1003");
		idleUntil(() -> other[0] != null, 5000);
		tap(list, 1, "没有该好友请求");
		assertEquals("[接受圈友][小红][申请加你为好友！]", rows(list).split(" / ")[1]);

		// A pull reloads the list, which then shows the states the server now holds.
		pull(main.findViewById(R.id.social_yuequan_ref));
		assertTrue(idleUntil(() -> rows(list).equals("[小明][等待验证] / [小红][已是好友] / [小言][已是好友]"
				+ " / [添加圈友][老周][系统推荐圈友] / [网球爱好者][已加入社区] / [周末徒步][已加入社区]"), 5000));
	}

	@Test
	public void itsArrowAndTheBackKeyReturnToTheConversations() throws Exception {
		StandInServer.start();
		Main_InterFace main = signedInMain(R.id.main_down_social);
		ListView social = (ListView) main.findViewById(R.id.social_text_listview);
		// Arrow 1 uses the bar's arrow button, arrow 0 the back key.
		for (int arrow = 1; arrow >= 0; arrow--) {
			rows(social);
			social.getChildAt(0).findViewById(R.id.social_recomend_item).performClick();
			idle();
			assertTrue(main.getSupportFragmentManager().findFragmentByTag("YueQuan").isVisible());
			if (arrow == 1) {
				main.findViewById(R.id.social_bar_yuequan_back).performClick();
			} else {
				main.onBackPressed();
			}
			idle();
			assertTrue(main.getSupportFragmentManager().findFragmentByTag("Social_Text").isVisible());
			assertEquals(View.VISIBLE, main.findViewById(R.id.social_bar).getVisibility());
		}
		// The page handles the back key itself, so the frame's press-again-to-exit toast is never
		// shown.
		assertFalse(ShadowToast.showedToast("再按一次退出程序"));
	}

	private static void tap(ListView list, int row, String toast) throws Exception {
		// The reset lets the wait below see only the toast from this tap.
		ShadowToast.reset();
		rows(list);
		list.getChildAt(row).findViewById(R.id.social_yuequan_from_rl).performClick();
		assertTrue(idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()), 5000));
	}
}
