/*
 * Tests the personal-information page opened by the avatar on the signed-in mine tab. openProfile
 * waits until the list has seven rows and row 3 shows the birthday, which marks the server's data
 * as applied. rename drives the nickname dialog of row 1. Other tests cover the region list for a
 * second user with no region, the photo action sheet of row 0 and the screen behind row 6.
 */
package activity_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;

import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import activity_login.WangjiMama;
import activity_main.Main_InterFace;
import tool.ShardPreferencesTool;

/** Personal information (MyPreference) from the avatar: loaded, a nickname saved on back or refused, the region picker, other rows. */
@RunWith(RobolectricTestRunner.class)
public class MyPreferenceTest extends MineTab {

	private Main_InterFace a;
	/**
	 * Assigned inside the wait condition, so it always holds the list the page last showed.
	 */
	private ListView list;

	@Before
	public void openProfile() {
		a = open(true);
		a.findViewById(R.id.user_imag).performClick();
		// Seven rows alone could be the layout before loading; "1990-01-01" in row 3 proves the
		// server reply was applied.
		assertTrue(until(() -> (list = a.findViewById(R.id.myPreference_list)) != null
				&& list.getChildCount() == 7 && "1990-01-01".equals(value(3))));
	}

	/**
	 * Reads the myvalue view through texts, so a hidden value reads as "".
	 */
	private String value(int row) {
		return texts(list.getChildAt(row).findViewById(R.id.myvalue));
	}

	private void rename(String name) {
		// Row 1 is the nickname; its click opens an AlertDialog whose custom view is the EditText.
		list.getChildAt(1).findViewById(R.id.list_rl_top).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The condition never holds, so this only runs the looper for 100 ms and lets the work
		// posted by the positive button finish.
		until(100, () -> false);
	}

	@Test
	public void newNicknameIsSavedOnTheServerOnBack() throws Exception {
		assertEquals("个人信息", text(a, R.id.mine_bar_title11));
		// Row 4 shows the stored gender.
		assertEquals("男", value(4));

		rename("新名字");
		assertEquals("新名字", value(1));
		// mine_bar_right is the page's back control; it sends the edited fields before leaving.
		a.findViewById(R.id.mine_bar_right).performClick();
		// sendDate's thread reads the fragment's prefs; the page leaves only when the looper runs
		Thread.sleep(300);
		assertTrue(until(() -> "修改信息成功！".equals(ShadowToast.getTextOfLatestToast())));
		// The server is read right after the toast, so the nickname must be stored before the
		// success reply.
		assertEquals("新名字", server("/consumerControl/consumerInfo").get("nick_name").getAsString());
		assertEquals(View.VISIBLE, a.findViewById(R.id.mine_denglu).getVisibility());
	}

	@Test
	public void theRegionPickerListsEachProvinceOnceForAUserWithNoRegion() {
		// signIn knows only OPEN_ID, so the second user's openId and the AppWord fields are set by
		// hand, and the activity is rebuilt to load that user.
		ShardPreferencesTool.saveshare(a, "openId", "1013800000002");
		AppWord.myopenid = "1013800000002";
		AppWord.isfirstinfactory = true;
		a = open((Intent) null);
		a.findViewById(R.id.user_imag).performClick();
		assertTrue(until(() -> (list = a.findViewById(R.id.myPreference_list)) != null && list.getChildCount() == 7));
		// options1Items is read straight from the adapter; it fills while the region data loads.
		List<String> provinces = ((Mlistadapter) list.getAdapter()).options1Items;
		// Must stay false for the whole 2000 ms: a list holding a duplicate is longer than the set
		// of its items.
		assertFalse(until(2000, () -> provinces.size() > new HashSet<>(provinces).size()));
	}

	@Test
	public void punctuationInNicknameIsRefusedAndOtherRowsOpenTheirScreens() {
		rename("名字！");
		// The refusal toast shows at once, without waiting, and the stored nickname stays
		// "用户0001".
		assertEquals("妮称不允许输入特殊字符！", ShadowToast.getTextOfLatestToast());
		assertEquals("用户0001", ShardPreferencesTool.getshare(a, "nick_name", ""));

		// The storage permission is granted first, so the row 0 click opens the action sheet.
		shadowOf(a.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
		list.getChildAt(0).findViewById(R.id.list_rl_top).performClick();
		View album = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.action_sheet_items)).getChildAt(0);
		assertEquals("相册", texts(album));
		album.performClick();
		// The album item asks for any image with ACTION_GET_CONTENT through
		// startActivityForResult.
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());

		// Row 6 starts WangjiMama.
		list.getChildAt(6).findViewById(R.id.list_rl_top).performClick();
		assertEquals(WangjiMama.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
