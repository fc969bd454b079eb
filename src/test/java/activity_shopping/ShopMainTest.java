/*
 * Exercises the shop tab of the main frame under Robolectric against StandInServer, and holds the
 * static helpers that PayTest imports: open the main frame, open the cart, send a URL as a page
 * would, and wait on the main looper. Shop pages are reached through the static
 * Shop_Main_Text.fragments list, where index 0 is a NewFirstShop and the others are NewOtherShop.
 * What a page shows is read from its adapter's InDATA rows and compared as a list of titles. setUp
 * starts the server, and tearDown clears the static AppWord fields, including the footprint list,
 * that outlive an activity.
 */
package activity_shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.MainActivity;
import com.zalrevan.yourworld.R;
import com.zalrevan.yourworld.Start;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import activity_main.Main_InterFace;
import belvonor.Score_Duihuan_Huafei;
import standin.StandInServer;
import tool.ShardPreferencesTool;

/**
 * The shop tab of the main frame against the stand-in: the category strip with one goods page per
 * category, the cart badge, the first page's shortcuts, a category page's sorting and paging, a
 * refresh on the main thread and one that fails, the goods footprints a goods page records and the
 * footprints page.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopMainTest {

	/**
	 * A user whose cart already holds items: the badge test adds 4 and expects 7.
	 */
	private static final String USER = "1013800000001";
	/**
	 * Prefix of every page URL the shop loads; the tests compare full URLs built from it.
	 */
	private static final String PAGES = "file:///android_asset/www.bundle/views/";
	private Main_InterFace main;

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
	}

	@After
	public void tearDown() {
		StandInServer.stop();
		AppWord.myopenid = "";
		AppWord.isfirstopenweb = true;
		// foot_list is static, so a new list keeps one test's footprints out of the next.
		AppWord.foot_list = new ArrayList<>();
	}

	/** The main frame after a start: the launcher stores the base config (shop categories) first. "" is logged out. */
	public static Main_InterFace openMainFrame(String openId) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The openId goes into both preferences and AppWord; shows() later reads the user back
		// from preferences.
		ShardPreferencesTool.saveshare(app, "openId", openId);
		AppWord.myopenid = openId;
		// MainActivity is run only so that it stores the base config; the activity itself is not
		// kept.
		Robolectric.buildActivity(MainActivity.class).setup();
		// The frame builds its category strip from baseConfig, so the config must be stored before
		// Main_InterFace is created.
		waitFor(() -> ShardPreferencesTool.getshare(app, "baseConfig", "").length() > 0);
		Main_InterFace main = Robolectric.buildActivity(Main_InterFace.class).setup().get();
		// Empties the queue of started activities, so later getNextStartedActivity calls see only
		// what the test itself caused.
		while (shadowOf(app).getNextStartedActivity() != null) {
			// drops the launcher's own starts
		}
		return main;
	}

	/** The shop's cart page in the main frame's web view, opened from the shop bar. */
	public static Main_InterFace openCart(String openId) throws Exception {
		Main_InterFace main = openMainFrame(openId);
		// The shop bar appears after the tab switch runs on the looper, so the test waits for its
		// cart icon before clicking it.
		main.findViewById(R.id.main_down_shop).performClick();
		waitFor(() -> main.findViewById(R.id.shop_bar_right) != null);
		main.findViewById(R.id.shop_bar_right).performClick();
		return main;
	}

	/** What a page in the main frame's web view does with location.href = url. */
	public static void send(Activity main, String url) {
		WebView web = main.findViewById(R.id.main_webview);
		// Calls the client's override directly, which is where bridge URLs are handled; its return
		// value is ignored.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
	}

	/** Runs the main looper until done holds (at most 5 s). */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		// Start.waitFor returns false on timeout; the assertion turns that into a test failure.
		assertTrue("timed out", Start.waitFor(done, 5000));
	}

	

	/**
	 * May be called more than once in a test, and each call builds a new main frame for the given
	 * user.
	 */
	private void openShop(String openId) throws Exception {
		main = openMainFrame(openId);
		main.findViewById(R.id.main_down_shop).performClick();
		// the featured page (category 29) and the next category, newest goods id first
		waitFor(() -> goods(0).equals("[帆布背包, 手冲壶, 挂耳咖啡]") && shows("[手工月饼, 云南普洱, 坚果礼盒]"));
	}

	/** Page 1 (category 30) shows and has stored this order: its refresh is over. */
	private static boolean shows(String order) {
		String user = ShardPreferencesTool.getshare(RuntimeEnvironment.getApplication(), "openId", "");
		// Both the shown rows and the cached file for category 30 must match, so a refresh that
		// has displayed but not yet saved (or the reverse) still counts as running.
		return goods(1).equals(order) && titles(AppWord.LoadFileData("ShopData" + user, 30)).equals(order);
	}

	private static View page(int i) {
		// getView is null until the fragment's view is created; goods() checks for that.
		return Shop_Main_Text.fragments.get(i).getView();
	}

	/** The goods titles shop page i shows. */
	private static String goods(int i) {
		// The list can be shorter than i while the strip is being built; returning "[]" instead of
		// throwing lets waitFor keep polling.
		Fragment f = i < Shop_Main_Text.fragments.size() ? Shop_Main_Text.fragments.get(i) : null;
		if (f == null || f.getView() == null) {
			return "[]";
		}
		// The first page keeps its rows in adapter_list, the other pages in adapter1.
		return titles(f instanceof NewFirstShop ? ((NewFirstShop) f).adapter_list.InDATA : ((NewOtherShop) f).adapter1.InDATA);
	}

	private String webUrl() {
		// Shortcuts and goods rows open their pages in the main web view, so the last URL it
		// loaded shows which page was opened.
		return shadowOf((WebView) main.findViewById(R.id.main_webview)).getLastLoadedUrl();
	}

	@Test
	public void shopTabShowsOneTabAndOneGoodsPagePerCategory() throws Exception {
		openShop(USER);
		ViewGroup strip = main.findViewById(R.id.hsv_content);
		List<String> tabs = new ArrayList<>();
		for (int i = 0; i < strip.getChildCount(); i++) {
			// Each tab is a ViewGroup whose first child is the TextView with its title.
			tabs.add(((TextView) ((ViewGroup) strip.getChildAt(i)).getChildAt(0)).getText().toString());
		}
		assertEquals("[推荐, 食品, 户外]", tabs.toString());
		// Both glyphs share this parent, and a higher child index is drawn on top.
		ViewGroup frame = (ViewGroup) page(1).findViewById(R.id.shopo_logo_load).getParent();
		assertTrue("an empty list's tap-to-refresh glyph shows over the loading one",
				frame.indexOfChild(page(1).findViewById(R.id.shop_none_click_button)) > frame.indexOfChild(page(1).findViewById(R.id.shopo_logo_load)));

		// Category 31 loads only when its tab is chosen, so the test waits for both its page and
		// its cached file.
		strip.getChildAt(2).performClick();
		waitFor(() -> goods(2).equals("[登山杖, 露营帐篷]"));
		waitFor(() -> AppWord.LoadFileData("ShopData" + USER, 31).size() == 2);
	}

	@Test
	public void cartBadgeCountsTheCartAndItsIconOpensTheCartPage() throws Exception {
		// Uses the running server's api to add 4 of goods 3007 for 1001, which makes the badge
		// show 7.
		StandInServer.start().api.addToCart("1001", "3007", 4);
		openShop(USER);
		waitFor(() -> ((TextView) main.findViewById(R.id.shop_bar_int)).getText().toString().equals("7"));
		assertEquals(View.VISIBLE, main.findViewById(R.id.shop_bar_rl).getVisibility());

		main.findViewById(R.id.shop_bar_right).performClick();
		assertEquals(PAGES + "shop_cart.html?openIdent=" + USER, webUrl());
	}

	@Test
	public void noUserOrAnEmptyCartShowsNoBadge() throws Exception {
		// When logged out, the badge is hidden at once, with no count to wait for.
		openShop("");
		assertEquals(View.GONE, main.findViewById(R.id.shop_bar_rl).getVisibility());
		openShop("1013800000002");
		// The count for an empty cart arrives from the server asynchronously, hence the wait.
		waitFor(() -> main.findViewById(R.id.shop_bar_rl).getVisibility() == View.GONE);
	}

	@Test
	public void firstPageShortcutsAndGoodsRowsOpenTheirPages() throws Exception {
		openShop(USER);
		View header = page(0);
		// Buttons and page names are paired by index.
		int[] buttons = {R.id.shop_serch_button, R.id.shop_brand_button, R.id.shop_indent_button};
		String[] pages = {"mall_search", "mall_brand", "order_list"};
		for (int i = 0; i < buttons.length; i++) {
			header.findViewById(buttons[i]).performClick();
			assertEquals(PAGES + pages[i] + ".html?openIdent=" + USER, webUrl());
		}
		ListView list = header.findViewById(R.id.shop_list_view);
		// getView builds row 1 outside layout; clicking it opens goods 3003.
		list.getAdapter().getView(1, null, list).performClick();
		assertEquals(PAGES + "mall_show.html?goodsid=3003&openIdent=" + USER, webUrl());

		// This shortcut starts an activity instead of loading a page.
		header.findViewById(R.id.tiao_dao_score).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Score_Duihuan_Huafei.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void aCategoryPagesFromItsOwnOffset() throws Exception {
		openShop(USER);
		((ViewGroup) main.findViewById(R.id.hsv_content)).getChildAt(1).performClick();
		// Category index 1, the first NewOtherShop.
		NewOtherShop food = (NewOtherShop) Shop_Main_Text.fragments.get(1);
		waitFor(() -> {
			// Selecting the last row is repeated until layout reflects it, because the list lays
			// itself out on the looper.
			food.listView.setSelection(food.listView.getCount() - 1);
			return food.listView.getLastVisiblePosition() == food.listView.getCount() - 1;
		});
		// An idle scroll with the last row visible loads the next page: this page's offset moves
		// to 10 while page 2's stays 0, so each page keeps its own offset.
		food.onScrollStateChanged(food.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(10, food.LoadStartNUM);
		assertEquals(0, ((NewOtherShop) Shop_Main_Text.fragments.get(2)).LoadStartNUM);
	}

	@Test
	public void aRefreshChangesTheGoodsListsOnTheMainThread() throws Exception {
		openShop(USER);
		List<Thread> changedOn = new ArrayList<>();
		NewFirstShop first = (NewFirstShop) Shop_Main_Text.fragments.get(0);
		NewOtherShop food = (NewOtherShop) Shop_Main_Text.fragments.get(1);
		// Wraps the rows so every clear(), which a refresh does before refilling, records the
		// thread it ran on.
		first.adapter_list.InDATA = watched(first.adapter_list.InDATA, changedOn);
		food.adapter1.InDATA = watched(food.adapter1.InDATA, changedOn);
		first.RefreshData();
		food.RefreshData();
		waitFor(() -> changedOn.size() == 2);
		// Both clears must have run on the test's thread, which under Robolectric is the main
		// looper's thread.
		assertEquals(Arrays.asList(Thread.currentThread(), Thread.currentThread()), changedOn);
	}

	@Test
	public void aRefreshThatFailsEndsItsWait() throws Exception {
		openShop(USER);
		// With the server stopped, both refreshes fail.
		StandInServer.stop();
		((NewFirstShop) Shop_Main_Text.fragments.get(0)).RefreshData();
		((NewOtherShop) Shop_Main_Text.fragments.get(1)).RefreshData();
		// The 12 s limit gives the failing requests time to end; refreshWaiting then checks that
		// no refresh thread is left.
		assertTrue("no refresh thread is left waiting", Start.waitFor(() -> !refreshWaiting(), 12000));
	}

	private static boolean refreshWaiting() {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				// Any frame from an inner class of the two shop fragments, such as NewFirstShop$1,
				// means a refresh is still running.
				if (frame.getClassName().matches("activity_shopping\\.New(First|Other)Shop\\$.*")) {
					return true;
				}
			}
		}
		return false;
	}

	/** The rows, noting the thread of each clear (what a refresh does to them). */
	private static List<Map<String, Object>> watched(List<Map<String, Object>> rows, List<Thread> changedOn) {
		// The subclass copies the rows, so only the wrapped list is watched, and only clear() is
		// recorded.
		return new ArrayList<Map<String, Object>>(rows) {
			@Override
			public void clear() {
				changedOn.add(Thread.currentThread());
				super.clear();
			}
		};
	}

	@Test
	public void categoryPageSortsByPriceAndByNewness() throws Exception {
		openShop(USER);
		View page = page(1);
		TextView price = page.findViewById(R.id.shop_sort_price);
		TextView all = page.findViewById(R.id.shop_sort);

		// Sorting by price also changes the price label's colour to the value asserted below.
		page.findViewById(R.id.shop_sort_price_rl).performClick();
		waitFor(() -> shows("[手工月饼, 坚果礼盒, 云南普洱]"));
		assertEquals(0xFFD53C3E, price.getCurrentTextColor());
		// a tap on the time button sorts oldest first, a second tap newest first
		page.findViewById(R.id.shop_sort_time_rl).performClick();
		waitFor(() -> shows("[云南普洱, 坚果礼盒, 手工月饼]"));
		// Choosing the time sort sets the price label back to its other colour.
		assertEquals(0xFF959595, price.getCurrentTextColor());
		page.findViewById(R.id.shop_sort_time_rl).performClick();
		waitFor(() -> shows("[手工月饼, 坚果礼盒, 云南普洱]"));

		// shop_sort brings back the default order, the same one openShop waits for.
		all.performClick();
		waitFor(() -> shows("[手工月饼, 云南普洱, 坚果礼盒]"));
		assertEquals(0xFFD53C3E, all.getCurrentTextColor());
	}

	@Test
	public void goodsPagesRecordFootprintsNewestFirstAndTheShopReloadsThem() throws Exception {
		openShop(USER);
		ListView list = page(0).findViewById(R.id.shop_list_view);
		// Rows 1, 3, 1: the repeat moves row 1's goods to the front instead of adding it again,
		// leaving two footprints with row 1's first.
		for (int row : new int[] {1, 3, 1}) {
			list.getAdapter().getView(row, null, list).performClick();
			// The adapter item is the row's map, sent as JSON the way the goods page reports it.
			Map<?, ?> goods = (Map<?, ?>) list.getAdapter().getItem(row);
			// what the goods page sends once it shows the goods
			send(main, "yanwei://StoreFooter/"
					+ URLEncoder.encode(com.alibaba.fastjson.JSON.toJSONString(goods), "UTF-8"));
		}
		assertEquals("[帆布背包, 挂耳咖啡]", titles(AppWord.foot_list));
		page(0).findViewById(R.id.shop_footprint_button).performClick();
		waitFor(() -> main.findViewById(R.id.foot_list) != null && ((ListView) main.findViewById(R.id.foot_list)).getCount() == 2);
		// Back hides the footprint fragment, tagged "MyFoot", and shows the shop bar again.
		main.onBackPressed();
		waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("MyFoot").isHidden());
		assertEquals(View.VISIBLE, main.findViewById(R.id.shop_bar).getVisibility());

		// After clearing the in-memory list, reopening the shop must load the same footprints from
		// storage.
		AppWord.foot_list = new ArrayList<>();
		openShop(USER);
		assertEquals("[帆布背包, 挂耳咖啡]", titles(AppWord.foot_list));
	}

	/**
	 * A row without a title shows up as "null" in the result.
	 */
	private static String titles(List<Map<String, Object>> rows) {
		List<Object> titles = new ArrayList<>();
		for (Map<String, Object> row : rows) {
			titles.add(row.get("title"));
		}
		return titles.toString();
	}
}
