/*
 * Launches MainActivity against StandInServer under different conditions and follows what it
 * starts, using Start's real-time looper helpers. Cases: no stored user, a cached splash ad,
 * pictures not allowed, an unreachable server, a stored user with the four tabs, a newer version,
 * and no network. setUp and tearDown reset the static AppWord flags these cases change, since they
 * persist between tests.
 */
package com.zalrevan.yourworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import activity_login.Login;
import activity_main.Main_InterFace;
import belvonor.ShengJiNew;
import standin.StandInServer;
import tool.ShardPreferencesTool;
import tool.http_use.MyHttp;

/**
 * The launch from the launcher activity against the stand-in: to Login (once) with no stored user,
 * to the main screen and its four tabs with one, the update dialog for a newer server version, the
 * offline launch that waits for a network, and a server that can't be reached, then answers.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		StandInServer.start();
		// Statics persist between tests, so each test starts with no user and with the first-web
		// flag on.
		AppWord.myopenid = "";
		AppWord.isfirstopenweb = true;
	}

	@After
	public void tearDown() {
		StandInServer.stop();
		AppWord.myopenid = "";
		AppWord.HASINTERNATE = true;
		AppWord.FirstBanner = true;
		AppWord.ISCANDOWNLOADPICTURE = true;
	}

	/**
	 * Follows the launch with a 1.5 s quiet limit, a 20 s cap and no printing.
	 */
	private Activity launch() throws Exception {
		return Start.follow(Robolectric.buildActivity(MainActivity.class).setup().get(), 1500, 20000, null);
	}

	/** Takes the activities started so far; says how many of them were Login. */
	private int loginsStarted() {
		int logins = 0;
		Intent next;
		// Drains the whole queue, so later checks only see activities started after this call.
		while ((next = shadowOf(app).getNextStartedActivity()) != null) {
			logins += Login.class.getName().equals(next.getComponent().getClassName()) ? 1 : 0;
		}
		return logins;
	}

	/** Starts the launcher and waits for its splash pager. */
	private Activity splash() throws Exception {
		final Activity start = Robolectric.buildActivity(MainActivity.class).setup().get();
		Start.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The splash pager's view is there only once the launcher has shown it.
				return start.findViewById(R.id.laoding_viewpager) != null;
			}
		}, 10000);
		return start;
	}

	@Test
	public void launchWithoutUserReachesLoginOnceAndSavesTheConfig() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		Start.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(app).peekNextStartedActivity() != null;
			}
		}, 20000);
		assertEquals(1, loginsStarted());
		// The server's configuration is stored under baseConfig during the first launch.
		assertTrue(ShardPreferencesTool.getshare(app, "baseConfig", "").contains("baseConfig"));
	}

	@Test
	public void nextLaunchShowsTheCachedAdThenLeavesOnceOrOpensTheTappedAd() throws Exception {
		// The first launch caches the ad; the splash checked next is the one that shows it.
		launch();
		ViewPager pager = (ViewPager) splash().findViewById(R.id.laoding_viewpager);
		assertEquals(1, pager.getAdapter().getCount());
		// two carousel ticks come before the looper runs: the second queues no second leave
		Thread.sleep(2500);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Exactly one Login started, even though two carousel ticks came due.
		assertEquals(1, loginsStarted());

		Activity tapped = splash();
		((ViewPager) tapped.findViewById(R.id.laoding_viewpager)).getChildAt(0).performClick();
		// Getting back the same activity means the tap started nothing new; the ad opened inside
		// it.
		assertSame(tapped, Start.follow(tapped, 2500, 20000, null));
		assertEquals(View.VISIBLE, tapped.findViewById(R.id.main_webview).getVisibility());
		// closing the ad's page lets the launch go on
		tapped.findViewById(R.id.webView_back).performClick();
		assertTrue(Start.follow(tapped, 2500, 20000, null) instanceof Login);
	}

	@Test
	public void noAdPictureWhilePicturesMayNotBeLoaded() throws Exception {
		// Runs a full launch first so that an ad is cached, then forbids pictures for the next
		// one.
		launch();
		AppWord.ISCANDOWNLOADPICTURE = false;
		Activity next = splash();
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(((ImageView) next.findViewById(R.id.load_pager_pic)).getDrawable());
	}

	@Test
	public void unreachableServerIsToldBeforeTheMainScreenExists() throws Exception {
		StandInServer.stop();
		// the launcher's version request, which its wait for the server repeats
		for (int i = 0; i < 6; i++) {
			// Six version requests stand in for the repeated polls of the launcher's wait.
			MyHttp.SystemVersionCode(new Handler(), 3);
		}
		assertTrue(Start.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.showedToast("您暂时没有网络");
			}
		}, 10000));
	}

	@Test
	public void launchWhileTheServerIsUnreachableGoesOnOnceItAnswers() throws Exception {
		StandInServer.stop();
		Robolectric.buildActivity(MainActivity.class).setup();
		// 4 s of polls against a stopped server come before it is started again.
		Thread.sleep(4000);
		shadowOf(Looper.getMainLooper()).idle();
		StandInServer.start();
		Start.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(app).peekNextStartedActivity() != null;
			}
		}, 10000);
		// the wait's next polls come and go with no second launch
		Start.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return false;
			}
		}, 7000);
		// One Login, however many polls ran before and after the server answered.
		assertEquals(1, loginsStarted());
	}

	@Test
	public void launchWithStoredUserReachesMainScreenWhoseTabsOpen() throws Exception {
		ShardPreferencesTool.saveshare(app, "openId", "1013800000001");
		// Both the stored openId and the static are set, as a previous login leaves them.
		AppWord.myopenid = "1013800000001";
		Activity main = launch();
		assertTrue(main instanceof Main_InterFace);
		assertSame(main, AppWord.MainActivity);
		FragmentActivity f = (FragmentActivity) main;
		assertTrue(f.getSupportFragmentManager().findFragmentByTag("BottomBar").isVisible());
		assertTrue(f.getSupportFragmentManager().findFragmentByTag("Read_Main").isVisible());
		// Buttons and fragment tags are paired by index; Read comes last, back to the tab that was
		// shown at the start.
		int[] buttons = {R.id.main_down_social, R.id.main_down_shop, R.id.main_down_mine, R.id.main_down_read};
		String[] tags = {"Social_Main", "Shop_Main", "Mine_Main", "Read_Main"};
		for (int i = 0; i < buttons.length; i++) {
			f.findViewById(buttons[i]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			Fragment tab = f.getSupportFragmentManager().findFragmentByTag(tags[i]);
			assertTrue(tags[i], tab != null && tab.isVisible());
		}
		// The tabs' loads come back while the server is up: a late shop reply closes whatever
		// loading dialog is up then, in the next test too.
		Start.follow(main, 1500, 20000, null);
	}

	@Test
	public void newerServerVersionShowsTheUpdateDialogAndCancelGoesOn() throws Exception {
		// A server version of 2.0 is taken as newer than the app's own, so the update dialog
		// appears.
		StandInServer.start().api.setVersion("2.0");
		Activity start = Robolectric.buildActivity(MainActivity.class).setup().get();
		Start.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() instanceof ShengJiNew;
			}
		}, 10000);
		Dialog update = ShadowDialog.getLatestDialog();
		assertTrue(update instanceof ShengJiNew && update.isShowing());
		// While the update dialog is up, the launch goes no further.
		assertNull(shadowOf(app).peekNextStartedActivity());
		update.findViewById(R.id.dialog_shengji_cancel).performClick();
		assertFalse(update.isShowing());
		assertTrue(Start.follow(start, 1500, 20000, null) instanceof Login);
	}

	@Test
	public void offlineLaunchWaitsForANetworkThenGoesOn() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The connected network is kept so it can be put back later.
		NetworkInfo connected = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		AppWord.HASINTERNATE = false;
		Activity start = Robolectric.buildActivity(MainActivity.class).setup().get();
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait.isShowing());
		assertEquals("你还未连接网络，请连接...", ((TextView) wait.findViewById(R.id.dialog_loading_message)).getText().toString());
		// 3.5 s later the launch is still waiting: the dialog stays up and nothing has started.
		Thread.sleep(3500);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(wait.isShowing());
		assertNull(shadowOf(app).peekNextStartedActivity());
		shadowOf(cm).setActiveNetworkInfo(connected);
		assertTrue(Start.follow(start, 3500, 20000, null) instanceof Login);
		// Once the network is back and Login has opened, the waiting dialog is gone.
		assertFalse(wait.isShowing());
	}
}
