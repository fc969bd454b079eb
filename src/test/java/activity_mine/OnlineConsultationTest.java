/*
 * Tests the consultation page opened by mine_jifen_ll on the mine tab. It does not extend MineTab:
 * it starts StandInServer itself and uses SocialTestSupport's signedInMain, idle, idleUntil, rows,
 * openNext and done. ask sends a question, checks that the list grows by two at once, and waits
 * until it ends with the server's answer and the human-service button. The second test follows
 * that button into the chat and back.
 */
package activity_mine;

import static activity_social.SocialTestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.zalrevan.yourworld.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import activity_main.Main_InterFace;
import activity_social.mychat.MyChat2;
import standin.StandInServer;

/**
 * Online consultation (the Mine tab's score row): a question gets the server's automatic answer or the hint
 * to ask a person, a blank one is refused; 转人工服务 logs in to chat and opens the customer-service chat;
 * leaving the page keeps the chat connected.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineConsultationTest {
	private Main_InterFace main;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
		main = signedInMain(R.id.main_down_mine);
		main.findViewById(R.id.mine_jifen_ll).performClick();
		// idle lets the page attach before the list is looked up; the same ListView object is used
		// for the whole test.
		idle();
		list = (ListView) main.findViewById(R.id.mine_onlineconsultation_list);
	}

	@After
	public void tearDown() {
		done();
	}

	private void ask(String question, String answer) throws Exception {
		EditText input = (EditText) main.findViewById(R.id.mine_onlineconsultation_ed);
		int count = list.getCount();
		input.setText(question);
		main.findViewById(R.id.mine_onlineconsultation_send).performClick();
		// Both rows are added before the reply; the reply later fills the waiting row.
		assertEquals(count + 2, list.getCount()); // the question and a waiting answer
		// rows separates rows with " / " and brackets each text, so the last row must read as the
		// auto-reply name, the answer and the button.
		assertTrue(idleUntil(() -> rows(list).endsWith("[我][" + question + "] / [言味自动回复][" + answer + "][转人工服务]"), 5000));
		// The input box is cleared after sending.
		assertEquals("", input.getText().toString());
	}

	@Test
	public void answersFromTheServerBlankRefused() throws Exception {
		// down_fram is hidden while this page shows.
		assertEquals(View.GONE, main.findViewById(R.id.down_fram).getVisibility());
		main.findViewById(R.id.mine_onlineconsultation_send).performClick();
		assertEquals("输入的长度不能为空！", ShadowToast.getTextOfLatestToast());
		// A blank question is refused with a toast and adds no rows.
		assertEquals(0, list.getCount());
		// The question is echoed exactly, inner space included, since ask compares the text as
		// sent.
		ask("积 分怎么得", "分享文章、反馈意见都可获得积分");
		// A question the server has no answer for gets the hint to ask a person.
		ask("明天天气", "暂无答案，请咨询人工服务。");
	}

	@Test
	public void humanServiceOpensTheChatAndLeavingKeepsItConnected() throws Exception {
		ask("话费", "在商城页的积分兑换中用积分兑换话费");
		// Row 1 is the answer row; row 0 is the question.
		list.getChildAt(1).findViewById(R.id.online_chatbutton).performClick();
		idle();
		// The button logs in to chat before the chat activity opens.
		assertTrue(EMChatManager.getInstance().isConnected());
		openNext(MyChat2.class);

		// Going back ends the consultation page but not the chat connection, and the
		// Mine_Main_Text fragment shows again.
		main.onBackPressed();
		idle();
		assertTrue(EMChatManager.getInstance().isConnected());
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("Mine_Main_Text").isVisible());
	}
}
