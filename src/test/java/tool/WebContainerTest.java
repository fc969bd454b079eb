package tool;

import static activity_shopping.ShopMainTest.openCart;
import static activity_shopping.ShopMainTest.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;

import java.net.URLEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import activity_login.Login;
import activity_main.Main_InterFace;
import standin.StandInServer;

/**
 * The web container (the main frame's WebView and its title bar) and the yanwei:// bridge of its
 * pages: a shop page opened, refreshed, gone back from and closed; pages reading the user's data,
 * keeping their own, showing messages and sending a logged-out user to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WebContainerTest {

	private Main_InterFace main;

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
	}

	@After
	public void tearDown() {
		StandInServer.stop();
		// Static fields keep their values across tests in the same run, so they are put back here.
		AppWord.myopenid = "";
		AppWord.isfirstopenweb = true;
	}

	private ShadowWebView page() {
		return shadowOf((WebView) main.findViewById(R.id.main_webview));
	}

	private int shown(int id) {
		return main.findViewById(id).getVisibility();
	}

	@Test
	public void aShopPageOpensRefreshesGoesBackAndCloses() throws Exception {
		main = openCart("1013800000001");
		String cart = "file:///android_asset/www.bundle/views/shop_cart.html?openIdent=1013800000001";
		assertEquals(cart, page().getLastLoadedUrl());
		assertEquals(View.VISIBLE, shown(R.id.web_logo_load));
		// The shadow's history is filled by hand, so that back handling has an entry to go back
		// to.
		page().pushEntryToHistory(cart);
		// The WindowDidLoad message swaps the loading logo for the page.
		send(main, "yanwei://WindowDidLoad");
		assertEquals(View.GONE, shown(R.id.web_logo_load));
		assertEquals(View.VISIBLE, shown(R.id.main_webview));

		main.findViewById(R.id.webView_ref).performClick();
		assertEquals(1, page().getReloadInvocations());
		assertEquals(View.VISIBLE, shown(R.id.main_webview_top));

		// a link opens in the same view; back returns to the cart, back again closes the view
		send(main, "http://www.server.example/yw_cloud/static_file/business.html");
		// A second history entry makes the back button go back once, which the go-back count
		// records.
		page().pushEntryToHistory(page().getLastLoadedUrl());
		main.findViewById(R.id.webView_back).performClick();
		assertEquals(1, page().getGoBackInvocations());
		// Back with nothing left to go back to is consumed. It closes the view by loading
		// about:blank and hiding both the page and its title bar.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("about:blank", page().getLastLoadedUrl());
		assertEquals(View.GONE, shown(R.id.main_webview));
		assertEquals(View.GONE, shown(R.id.main_webview_top));
	}

	@Test
	public void pagesReadTheUsersDataKeepTheirOwnAndShowMessages() throws Exception {
		ShardPreferencesTool.saveshare(RuntimeEnvironment.getApplication(), "myuser", "{\"nick_name\":\"用户0001\"}");
		main = openCart("1013800000001");
		send(main, "yanwei://UserInfo/onUser");
		// The callback receives the stored myuser JSON, URL-encoded inside single quotes and
		// wrapped in try/catch, so a page without the function raises nothing.
		assertEquals("javascript:try{onUser('" + URLEncoder.encode("{\"nick_name\":\"用户0001\"}", "UTF-8") + "')}catch(e){}",
				page().getLastLoadedUrl());
		send(main, "yanwei://Pull/address/onPull");
		// Pulling a key that was never pushed gives an empty string.
		assertEquals("javascript:try{onPull('')}catch(e){}", page().getLastLoadedUrl());
		send(main, "yanwei://Push/address/" + URLEncoder.encode("北京 朝阳", "UTF-8"));
		send(main, "yanwei://Pull/address/onPull");
		assertEquals("javascript:try{onPull('北京 朝阳')}catch(e){}", page().getLastLoadedUrl());
		// a page's keys are its own (the profile's city stays), and a quote in a value stays in its string
		ShardPreferencesTool.saveshare(main, "city", "110100");
		send(main, "yanwei://Push/city/" + URLEncoder.encode("上海", "UTF-8"));
		assertEquals("110100", ShardPreferencesTool.getshare(main, "city", ""));
		send(main, "yanwei://Push/address/" + URLEncoder.encode("O'Neil Road", "UTF-8"));
		send(main, "yanwei://Pull/address/onPull");
		// A single quote in a stored value is escaped with a backslash, so it cannot end the JS
		// string.
		assertEquals("javascript:try{onPull('O\\'Neil Road')}catch(e){}", page().getLastLoadedUrl());
		send(main, "yanwei://CheckIsInstallWechat/onWx");
		// This answer is a bare number, here 0, not a quoted string.
		assertEquals("javascript:try{onWx(0)}catch(e){}", page().getLastLoadedUrl());

		send(main, "yanwei://Prompt/" + URLEncoder.encode("已加入购物车", "UTF-8"));
		assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());

		// The path segments are, in order: the message, the positive label, the negative label and
		// the callback name.
		send(main, "yanwei://Confirm/" + URLEncoder.encode("删除这件商品？", "UTF-8") + "/确定/取消/onDelete");
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("删除这件商品？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the callback that the button posted run.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("javascript:try{onDelete()}catch(e){}", page().getLastLoadedUrl());
	}

	@Test
	public void aPageNeedingTheUserOpensLoginForALoggedOutUser() throws Exception {
		// An empty open id leaves no user.
		main = openCart("");
		send(main, "yanwei://UserInfo/onUser");
		assertEquals(Login.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		// The iswebintent flag is saved as true together with the start of the login screen.
		assertTrue(ShardPreferencesTool.getshare(main, "iswebintent", false));
	}
}
