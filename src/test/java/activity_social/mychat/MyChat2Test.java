/*
 * Tests the chat screen through the social tab against EMChatManager, with messages injected by
 * sendAs under other users' ids. Test one covers paging, the blank-text refusal, which live
 * messages reach the screen, and the attributes the peer receives. Test two opens a community's
 * group chat through its page link and shows an activity invitation as a card plus a popup. Test
 * three covers the row layout by type and direction and the long-press menu's copy and delete. The
 * said helper strips time stamps so that rows can be compared as text.
 */
package activity_social.mychat;

import static activity_social.SocialTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.MessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.zalrevan.yourworld.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import activity_main.Main_InterFace;
import standin.StandInServer;
import tool.ShardPreferencesTool;

/**
 * The chat screen: the latest messages, older ones paged in on a pull; a text shows in the chat and reaches
 * the peer, a blank one is refused; new messages show only from the chat's peer; a community's group chat
 * opened from its page's link, with its 发起活动 page, an activity invitation as a card that opens its page and
 * a popup; rows by type and direction, copy, delete.
 */
@RunWith(RobolectricTestRunner.class)
public class MyChat2Test {
	/**
	 * One id serves both as the group conversation the messages go to and as their showGroupId
	 * attribute.
	 */
	private static final String GROUP = "8001";

	@After
	public void tearDown() {
		done();
	}

	/** The texts of the rows, without their time stamps. */
	private static String said(ListView messages) {
		// The regex drops every bracketed hh:mm stamp, so "[12:30][m5]" reads "[m5]".
		return rows(messages).replaceAll("\\[\\d\\d:\\d\\d\\]", "");
	}

	/**
	 * Sets the field, presses send, then idles so that the send and the list refresh have both run
	 * before the caller asserts.
	 */
	private static void type(MyChat2 chat, String text) {
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
		chat.findViewById(R.id.btn_send).performClick();
		idle();
	}

	@Test
	public void textShowsInTheChatAndReachesThePeerOlderMessagesPageIn() throws Exception {
		// These stored values come back below as the showFromUserName and showFromUserAvatar
		// attributes of the sent message.
		ShardPreferencesTool.saveshare(RuntimeEnvironment.getApplication(), "nick_name", "用户0001"); // as every login
		ShardPreferencesTool.saveshare(RuntimeEnvironment.getApplication(), "avatar", "http://www.server.example/a.png");
		// 25 messages from 1003: showFromUserName becomes the chat's title, and 25 is more than
		// one page of 20.
		for (int i = 0; i < 25; i++) {
			sendAs("1003", ME, false, "m" + i, "showFromUserName", "小红");
		}
		MyChat2 chat = openChat(chatOnSocialTab(), 1);
		ListView messages = chat.getListView();
		assertEquals("小红", ((TextView) chat.findViewById(R.id.mytitle)).getText().toString());
		assertEquals(20, messages.getCount()); // the latest are loaded at the login
		// With 20 of 25 shown, the oldest visible message is m5, not m0.
		assertTrue(said(messages).startsWith("[m5] / [m6]"));
		pull(chat.findViewById(R.id.mychatlistview));
		// Loading the older page finishes asynchronously, so the test polls for up to 5 s until
		// the 5 missing rows arrive.
		assertTrue(idleUntil(() -> messages.getCount() == 25, 5000));
		assertTrue(said(messages).startsWith("[m0] / [m1] / [m2] / [m3] / [m4] / [m5]"));
		pull(chat.findViewById(R.id.mychatlistview));
		// A second pull has nothing older to fetch; the 1 s wait gives any wrong change time to
		// appear before the count is checked.
		idleUntil(() -> messages.getCount() != 25, 1000);
		assertEquals(25, messages.getCount());

		// The send button is hidden while the field is empty.
		assertEquals(View.GONE, chat.findViewById(R.id.btn_send).getVisibility());
		type(chat, "  ");
		assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
		type(chat, "周六打球");
		sendAs("1003", ME, false, "好"); // live from this chat's peer
		sendAs("2001", ME, false, "在吗"); // from another
		assertTrue(said(messages).endsWith("[m24] / [周六打球] / [好]"));
		// After the send clears the field, the picture button is visible again.
		assertEquals(View.VISIBLE, chat.findViewById(R.id.btn_pic).getVisibility());

		// Logging in as the peer lets the test read what actually reached 1003.
		chatLogin("1003", "123456");
		List<EMMessage> peer = EMChatManager.getInstance().getConversation(ME).getAllMessages();
		// The last message in the peer's conversation is its own "好", so the one received is
		// second to last.
		EMMessage got = peer.get(peer.size() - 2); // before its own reply
		assertEquals(EMMessage.Direct.RECEIVE, got.direct);
		assertEquals(ME, got.getStringAttribute("showFromUserId"));
		assertEquals("小红", got.getStringAttribute("showToUserName"));
		assertEquals("用户0001", got.getStringAttribute("showFromUserName"));
		assertEquals("http://www.server.example/a.png", got.getStringAttribute("showFromUserAvatar"));
		assertEquals("周六打球", ((TextMessageBody) got.getBody()).getMessage());
	}

	@Test
	public void groupChatFromTheCommunityPageWithAnActivityInvitation() throws Exception {
		StandInServer.start();
		// 2001 posts first, so the group conversation already holds a message before the chat is
		// opened.
		sendAs("2001", GROUP, true, "大家好", "showGroupId", GROUP); // 2001 is in the group already
		Main_InterFace main = chatOnSocialTab();
		friends(main).getChildAt(4).findViewById(R.id.social_yuequan_item).performClick(); // 网球爱好者
		// The page's chat link carries an {id} placeholder, which the page's script would normally
		// fill in.
		Matcher link = Pattern.compile("yanwei://Chat/[^\"]*").matcher(page(main));
		assertTrue(link.find());
		WebView page = (WebView) main.findViewById(R.id.main_webview); // the link as its script fills in the page's id
		// The community id is cut out of the community_id query parameter of the URL the WebView
		// last loaded.
		String id = shadowOf(page).getLastLoadedUrl().replaceAll(".*community_id=([^&]*).*", "$1");
		// Feeding the filled-in link to the WebViewClient directly does what a tap on the link
		// would do.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link.group().replace("{id}", id));
		MyChat2 chat = openNext(MyChat2.class).get();
		ListView messages = chat.getListView();
		assertEquals(GROUP, ((TextView) chat.findViewById(R.id.mytitle)).getText().toString());
		chat.findViewById(R.id.right_btn).performClick();
		assertEquals("[发起活动]", title(chat));
		type(chat, "周六见");
		sendAs("2001", GROUP, true, "好的", "showGroupId", GROUP, "showFromUserName", "小言");
		// Other senders' rows start with their showFromUserName; the user's own row does not.
		assertEquals("[周六见] / [小言][好的]", said(messages));

		// A message with empty text but with activityId and related attributes is shown as an
		// invitation card, not as a text row.
		sendAs("2001", GROUP, true, "", "showGroupId", GROUP, "showFromUserName", "小言", "activityId", "55",
				"activityName", "周六网球赛", "activityTime", "2017/05/06", "contents", "八点球场见");
		assertTrue(said(messages).endsWith(" / [小言][周六网球赛][2017/05/06][八点球场见]"));
		assertTrue(texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
				.contains("[周六网球赛][2017/05/06][八点球场见]"));
		// Row 2 is the card (after "周六见" and "好的"); a tap on its content opens the activity page.
		messages.getChildAt(2).findViewById(R.id.tv_chatcontent1).performClick();
		assertEquals("[活动]", title(chat));

		chatLogin("2001", "123456");
		// Index 1 follows 2001's own "大家好" at index 0.
		EMMessage got = EMChatManager.getInstance().getConversation(GROUP).getAllMessages().get(1);
		assertEquals("周六见", ((TextMessageBody) got.getBody()).getMessage());
		assertEquals("8001", got.getStringAttribute("showGroupSystemId"));
	}

	@Test
	public void rowsByTypeAndDirectionWithCopyAndDelete() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		File voice = new File(app.getCacheDir(), "v.amr");
		new FileOutputStream(voice).close();
		File photo = new File(app.getCacheDir(), "p.jpg");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		sendAs("1003", ME, false, "早上好");
		receive(EMMessage.Type.VOICE, new VoiceMessageBody(voice, 3));
		receive(EMMessage.Type.IMAGE, new ImageMessageBody(photo));
		MyChat2 chat = openChat(chatOnSocialTab(), 1);
		type(chat, "你也好");
		ListView messages = chat.getListView();
		// The image row has no text, which leaves an empty slot between two separators.
		assertEquals("[早上好] / [3\"] /  / [你也好]", said(messages));
		assertTrue(x(messages, 0, R.id.iv_userhead) < x(messages, 0, R.id.tv_chatcontent)); // received: avatar left
		assertTrue(x(messages, 3, R.id.iv_userhead) > x(messages, 3, R.id.tv_chatcontent));
		int width = chat.getResources().getDisplayMetrics().widthPixels;
		// The voice bubble's width is 15% of the screen plus 70%/40 for each second. On a
		// 480-pixel screen with 3 s that is 72 + 8.4 × 3 = 97.2, cast to 97.
		assertEquals((int) (width * 0.15f + width * 0.7f / 40 * 3),
				messages.getChildAt(1).findViewById(R.id.tv_chatcontent).getLayoutParams().width);
		assertEquals(View.VISIBLE, messages.getChildAt(2).findViewById(R.id.myimag).getVisibility());

		// The voice row's menu hides button1 (copy); a text row's menu shows it.
		assertEquals(View.GONE, longPress(messages, 1).findViewById(R.id.button1).getVisibility());
		longPress(messages, 0).findViewById(R.id.button1).performClick();
		assertEquals("早上好", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		// Row 3 is deleted before row 0; deleting row 0 first would shift the sent row up to index
		// 2.
		longPress(messages, 3).findViewById(R.id.button4).performClick();
		longPress(messages, 0).findViewById(R.id.button4).performClick();
		assertEquals("[3\"] / ", said(messages));
		// Four messages less the two deleted leaves two in the stored conversation, not just on
		// screen.
		assertEquals(2, EMChatManager.getInstance().getConversation("1003").getAllMessages().size());
	}

	/**
	 * Builds a message of the given type addressed to ME and sends it as 1003, so that it arrives
	 * in ME's conversation with 1003.
	 */
	private static void receive(EMMessage.Type type, MessageBody body) {
		EMMessage m = EMMessage.createSendMessage(type);
		m.addBody(body);
		m.setReceipt(ME);
		EMChatManager.sendMessageAs("1003", m);
	}

	/**
	 * The view's x position in the window, used to tell whether the avatar sits left or right of
	 * the bubble.
	 */
	private static int x(ListView messages, int row, int view) {
		int[] at = new int[2];
		messages.getChildAt(row).findViewById(view).getLocationInWindow(at);
		return at[0];
	}

	/** Long-presses the row's bubble and returns the menu shown. */
	private static View longPress(ListView messages, int row) {
		rows(messages);
		messages.getChildAt(row).findViewById(R.id.tv_chatcontent).performLongClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}
}
