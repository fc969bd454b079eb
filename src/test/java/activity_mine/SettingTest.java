/*
 * Tests the settings page opened from mine_setting_ll while signed out. openSettings first writes
 * a 2048-byte file into the cache directory, so the shown cache size starts above zero and
 * clearing has something to delete. fontCacheAndShare covers font size, clearing twice, sharing
 * the app and going back. The update test checks once with the server's version and once after
 * changing it to "2".
 */
package activity_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zalrevan.yourworld.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import activity_login.UpdataService;
import activity_main.Main_InterFace;
import belvonor.ShengJiNew;
import standin.StandInServer;
import tool.ShardPreferencesTool;

/** App settings (Setting) from the mine page, signed out: font size, cache, sharing, the update check. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest extends MineTab {

	private Main_InterFace a;
	/**
	 * The file the cache clearing must remove.
	 */
	private File junk;

	@Before
	public void openSettings() throws Exception {
		junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
		// 2048 zero bytes; only the size matters.
		Files.write(junk.toPath(), new byte[2048]);
		a = open(false);
		a.findViewById(R.id.mine_setting_ll).performClick();
		until(() -> a.findViewById(R.id.setting_font_size) != null);
	}

	@Test
	public void fontCacheAndShare() {
		assertEquals("应用设置", text(a, R.id.mine_bar_title11));
		assertEquals("当前版本号:1.0", text(a, R.id.myappupdate));
		// The junk file makes the shown size differ from "0.0B".
		assertFalse("0.0B".equals(text(a, R.id.cache)));

		a.findViewById(R.id.mine_setting_font).performClick();
		// Choosing the big size in the dialog shows "大" and stores 18 as fontsize_title.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.font_big_ll).performClick();
		assertEquals("大", text(a, R.id.setting_font_size));
		assertEquals(18, (int) ShardPreferencesTool.getshare(a, "fontsize_title", 0));

		// The first clear deletes the file and shows its toast at once; the second finds nothing
		// and shows a different message.
		a.findViewById(R.id.mine_setting_cleaner).performClick();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertFalse(junk.exists());
		assertEquals("0.0B", text(a, R.id.cache));
		a.findViewById(R.id.mine_setting_cleaner).performClick();
		assertEquals("暂时没有缓存", ShadowToast.getTextOfLatestToast());

		a.findViewById(R.id.mine_setting_shareapp).performClick();
		Intent share = shadowOf(a).getNextStartedActivity();
		assertEquals("http://a.app.qq.com/o/simple.jsp?pkgname=com.zalrevan.yourworld", share.getStringExtra("outurl"));
		assertEquals("言味APP", share.getStringExtra("title"));

		a.onBackPressed();
		// Back removes the settings page; the signed-out prompt is visible again.
		assertTrue(until(() -> a.findViewById(R.id.setting_font_size) == null));
		assertEquals(View.VISIBLE, a.findViewById(R.id.mine_weidenglu).getVisibility());
	}

	@Test
	public void updateCheckSaysLatestOrOffersTheNewVersion() throws Exception {
		a.findViewById(R.id.mine_setting_checkupdate).performClick();
		// With the server's own version, the check reports the app as up to date.
		assertTrue(until(() -> "当前已是最新版本！".equals(ShadowToast.getTextOfLatestToast())));

		// The object returned by start() gives access to the version the next check sees; "2" is
		// above the shown 1.0.
		StandInServer.start().api.setVersion("2");
		a.findViewById(R.id.mine_setting_checkupdate).performClick();
		// A newer version opens the ShengJiNew dialog.
		assertTrue(until(() -> ShadowDialog.getLatestDialog() instanceof ShengJiNew));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_shengji_confirm).performClick();
		// Confirming starts UpdataService and shows the download toast.
		assertEquals(UpdataService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
		assertEquals("正在为你下载最新版本，请稍后", ShadowToast.getTextOfLatestToast());
	}
}
