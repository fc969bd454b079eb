/*
 * Tests the reading tab with ReadingTest's helpers home, withText, list, await, started and row.
 * The first test taps a channel tab, checks that only that channel's articles show, and then opens
 * search. The second opens ChannelActivity for a result and moves a channel out of the unchosen
 * list. It then checks that the channel is stored in Realm with guidePrefer, sent to the server,
 * and shown as a tab once the result reaches the home activity.
 */
package activity_reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.zalrevan.yourworld.R;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import activity_main.Main_InterFace;
import new_read.constant.bean.base_bean.lanmu.LanmuBean;
import new_read.home.ChannelActivity;
import new_read.home.ReadingTest;
import new_read.home.search.NewsSearchActivity;
import new_util.HttpUtil;

/**
 * The reading tab: a tab per chosen channel showing that channel's articles, the search button,
 * and the channel editor, whose changed choice is stored, sent and comes back as tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class Read_MainTest extends ReadingTest {

	@Test
	public void theChosenChannelsAreTabsAndATabShowsItsArticles() throws Exception {
		final Main_InterFace home = home();
		assertNotNull(withText(home.findViewById(R.id.magic_indicator), "趣闻"));
		withText(home.findViewById(R.id.magic_indicator), "网球").performClick();
		await("the tennis page shows", () -> withText(list(home), "双打站位技巧") != null);
		// An article from another channel must not be in the tennis page's list.
		assertNull(withText(list(home), "海边露营笔记"));

		home.findViewById(R.id.tv_search).performClick();
		started(NewsSearchActivity.class);
	}

	/**
	 * Reads the user's channels from the server, blocking on toBlocking().first(), and joins their
	 * columnsId with "_": ids 2, 16, 56 and 92 give "2_16_56_92".
	 */
	private static String serverChannels() {
		StringBuilder ids = new StringBuilder();
		for (LanmuBean bean : HttpUtil.getInstance().getApiService().getUserLanmu().toBlocking().first().data) {
			// The separator goes only before ids after the first.
			ids.append(ids.length() == 0 ? "" : "_").append(bean.columnsId);
		}
		return ids.toString();
	}

	@Test
	public void aChannelChosenInTheEditorIsSavedAndBecomesATab() throws Exception {
		final Main_InterFace home = home();
		home.findViewById(R.id.tv_lanmu_set).performClick();
		IntentForResult editing = shadowOf(home).getNextStartedActivityForResult();
		ChannelActivity editor = Robolectric.buildActivity(ChannelActivity.class, editing.intent).setup().get();
		// The row is found by its text in the unchosen list; clicking it moves the channel to the
		// chosen ones.
		row((RecyclerView) editor.findViewById(R.id.channel_unchecked_list), "高尔夫").performClick();
		editor.onBackPressed();
		// Leaving the editor sets result code 202.
		assertEquals(202, shadowOf(editor).getResultCode());
		assertTrue(Realm.getDefaultInstance().where(LanmuBean.class).equalTo("title", "高尔夫").findFirst().guidePrefer);
		// The new channel's id comes last, after the channels already chosen.
		await("the server has it last", () -> "2_16_56_92".equals(serverChannels()));

		// Robolectric does not hand the editor's result to home by itself, so the test delivers it
		// with the same code.
		shadowOf(home).receiveResult(editing.intent, 202, null);
		await("the new tab shows", () -> withText(home.findViewById(R.id.magic_indicator), "高尔夫") != null);
	}
}
