package activity_main;

import static activity_shopping.ShopMainTest.openCart;
import static activity_shopping.ShopMainTest.send;
import static activity_shopping.ShopMainTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;

import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import new_read.home.news_detail.NewsDetailActivity;
import new_util.SharedPreferenceUtil;
import standin.StandInServer;
import tool.ShardPreferencesTool;

/**
 * The share sheet, opened from a shop page and from an article: platform taps (no platform app is
 * installed here) reported to the stand-in, the link copied; and the article's font-and-share
 * sheet setting the article's font size.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareSheetTest {

	/**
	 * URL-encoded into the share request, and expected back unchanged on the clipboard.
	 */
	private static final String LINK = "http://www.server.example/mall_show.html?id=3001";

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
		ShardPreferencesTool.saveshare(RuntimeEnvironment.getApplication(), "openId", "1013800000001");
		AppWord.myopenid = "1013800000001";
	}

	@After
	public void tearDown() {
		StandInServer.stop();
		AppWord.myopenid = "";
		AppWord.isfirstopenweb = true;
	}

	/**
	 * Builds the cell's view and clicks it as a user tap would, passing the position as the id
	 * too.
	 */
	private static void tap(Activity sheet, int position) {
		GridView grid = sheet.findViewById(R.id.center_button_gridview);
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
	}

	@Test
	public void aShopPageSharesGoodsWithNoPlatformAppInstalledAndTheLinkIsCopied() throws Exception {
		// After Share come the encoded link, the title, an empty segment, the goods id 3001, the
		// callback name and a last text.
		send(openCart("1013800000001"), "yanwei://Share/" + URLEncoder.encode(LINK, "UTF-8") + "/挂耳咖啡//3001/onShare/10包装");
		// The sheet is started from the application rather than an activity, so its intent is read
		// off the application's shadow.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("3001", next.getStringExtra("articid"));
		assertEquals("onShare", ShardPreferencesTool.getshare(RuntimeEnvironment.getApplication(), "callback", ""));
		MainCenterClick sheet = Robolectric.buildActivity(MainCenterClick.class, next).setup().get();

		// WeChat and Weibo (through a short link): each tap is reported, the sheet stays, no points
		tap(sheet, 1);
		tap(sheet, 2);
		// Both reports go out in the background, so the test waits until the server has two
		// events.
		waitFor(() -> StandInServer.start().api.events.size() == 2);
		// Sorted through a TreeSet, so the check does not depend on which report arrived first.
		TreeSet<String> seen = new TreeSet<>();
		for (Map<String, String> e : StandInServer.start().api.events) {
			seen.add(e.get("action") + " " + e.get("aid") + " " + e.get("shareTo"));
		}
		assertEquals("[share 3001 SINA, share 3001 WEIXIN]", seen.toString());
		assertFalse(sheet.isFinishing());
		// Nothing is stored under this user's share key after the two taps.
		assertEquals("", SharedPreferenceUtil.getInstance().getString("share_articid1013800000001", ""));

		// Position 7 copies the link and confirms it with a toast.
		tap(sheet, 7);
		assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(LINK, ((ClipboardManager) sheet.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		// The bottom text closes the sheet.
		sheet.findViewById(R.id.center_button_down_text).performClick();
		assertTrue(sheet.isFinishing());
	}

	@Test
	public void anArticleOpensBothSheetsAndTheFontSheetSetsItsFontSize() throws Exception {
		// A bare activity stands in for the list so launch has something to start from.
		Activity list = Robolectric.setupActivity(Activity.class);
		// The article id 101 comes back as the sheet's articleId extra and as the reported aid.
		NewsDetailActivity.launch(list, 101, 0, 0, 2, true);
		NewsDetailActivity article = Robolectric.buildActivity(NewsDetailActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		// The article's web view is added once loading ends, so the test waits for it.
		waitFor(() -> article.findViewById(R.id.article_web) != null);
		article.findViewById(R.id.bt_share).performClick();
		Intent share = shadowOf(article).getNextStartedActivity();
		assertEquals(MainCenterClick.class.getName(), share.getComponent().getClassName());
		assertEquals(101, share.getIntExtra("articleId", 0));
		// One tap gives one report, with the article id as aid.
		tap(Robolectric.buildActivity(MainCenterClick.class, share).setup().get(), 1);
		waitFor(() -> StandInServer.start().api.events.size() == 1);
		assertEquals("101", StandInServer.start().api.events.get(0).get("aid"));

		article.findViewById(R.id.title_right).performClick();
		Intent request = shadowOf(article).getNextStartedActivity();
		FontSetAndShareActivity sheet = Robolectric.buildActivity(FontSetAndShareActivity.class, request).setup().get();
		sheet.findViewById(R.id.font_3).performClick();
		// Choosing size 3 stores it in AppWord at once.
		assertEquals(3, AppWord.getFontSize());
		// the first size ever chosen is kept but not sent back to the open article
		sheet.findViewById(R.id.center_button_down_text).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(sheet).getResultCode());

		// A second sheet built from the same request shows the stored size 3 highlighted.
		sheet = Robolectric.buildActivity(FontSetAndShareActivity.class, request).setup().get();
		int red = sheet.getResources().getColor(R.color.mall_red);
		assertEquals(red, ((TextView) sheet.findViewById(R.id.font_3)).getCurrentTextColor());
		sheet.findViewById(R.id.font_1).performClick();
		assertEquals(red, ((TextView) sheet.findViewById(R.id.font_1)).getCurrentTextColor());
		// Tapping the blank area closes the sheet with code 564; Robolectric does not route
		// results, so the test delivers it to the article itself.
		sheet.findViewById(R.id.view_kongbai).performClick();
		assertEquals(564, shadowOf(sheet).getResultCode());
		shadowOf(article).receiveResult(request, 564, null);
		// The article's text is the first child of article_web.
		WebView text = (WebView) ((ViewGroup) article.findViewById(R.id.article_web)).getChildAt(0);
		// Font size 1 maps to WebSettings.TextSize.SMALLER.
		assertEquals(WebSettings.TextSize.SMALLER, text.getSettings().getTextSize());
	}
}
