/*
 * Signs in through MineTab's helpers and opens Score_Duihuan_Huafei with a plain intent, then
 * waits until the three denomination cells have loaded. The happy path picks the first cell,
 * enters a phone number, confirms the dialog and sees the points go from 1200 to 200. The second
 * test checks the order of checks: no choice made, too few points, a bad number, and the rules
 * link.
 */
package belvonor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.zalrevan.yourworld.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import activity_login.UserXieyi;
import activity_mine.MineTab;

/** Points for phone credit (Score_Duihuan_Huafei, as the shop starts it) with 1200 points, and its checks. */
@RunWith(RobolectricTestRunner.class)
public class ScoreDuihuanHuafeiTest extends MineTab {

	private Score_Duihuan_Huafei a;
	private GridView grid;

	@Before
	public void openExchange() {
		signIn(true);
		a = Robolectric.buildActivity(Score_Duihuan_Huafei.class,
				new Intent(RuntimeEnvironment.getApplication(), Score_Duihuan_Huafei.class)).setup().get();
		grid = (GridView) a.findViewById(R.id.gv_score);
		// Cells are filled from a server reply, so the test polls until all three exist.
		assertTrue(until(() -> grid.getChildCount() == 3));
	}

	/**
	 * Selects a cell, types the number and presses confirm: the steps every exchange goes through.
	 */
	private void pick(int cell, String phone) {
		grid.performItemClick(grid.getChildAt(cell), cell, cell);
		((EditText) a.findViewById(R.id.et_shuru)).setText(phone);
		a.findViewById(R.id.score_sure_duihuan).performClick();
	}

	@Test
	public void tenYuanAreExchangedForAThousandPoints() {
		assertEquals("1200", text(a, R.id.mine_score));
		assertEquals("[10元][1000积分]", texts(grid.getChildAt(0)));

		pick(0, "13800000001");
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_device_comfig_ok).performClick();
		assertTrue(until(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast())));
		// 1200 − 1000 = 200: the display is refreshed after the exchange.
		assertTrue(until(() -> "200".equals(text(a, R.id.mine_score))));
	}

	@Test
	public void choicePointsAndPhoneAreCheckedFirst() {
		a.findViewById(R.id.score_sure_duihuan).performClick();
		assertEquals("你还没有选择兑换的话费面额", ShadowToast.getTextOfLatestToast());

		grid.performItemClick(grid.getChildAt(1), 1, 1);
		// Choosing cell 1 with 1200 points opens ScoreBuzuDialog straight away.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ScoreBuzuDialog);

		pick(0, "1380000000");
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		// The latest dialog is still ScoreBuzuDialog, so the 10-digit number was rejected before
		// any confirm dialog opened.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ScoreBuzuDialog);

		a.findViewById(R.id.ruhe_get_score).performClick();
		Intent rules = shadowOf(a).getNextStartedActivity();
		assertEquals(UserXieyi.class.getName(), rules.getComponent().getClassName());
		// The rules open in UserXieyi, with isuser_xieyi set to 1.
		assertEquals(1, rules.getIntExtra("isuser_xieyi", 0));
	}
}
