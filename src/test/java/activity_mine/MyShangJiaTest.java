package activity_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import com.zalrevan.yourworld.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import activity_main.Main_InterFace;
import zxing.activity.CaptureActivity;

/** My merchants (My_ShangJia), one bound by its scanned code, and a merchant's card (MyBusinessInformation); a tall screen shows the whole card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MyShangJiaTest extends MineTab {

	private Main_InterFace a;

	@Before
	public void openMerchants() {
		a = open(true);
		a.findViewById(R.id.mine_business_right_ll).performClick();
		// Two rows are the starting state every test relies on: the default merchant first, then
		// one other.
		assertTrue(shows(R.id.lv_shangjia, 2));
	}

	/** Waits until the list id shows n rows; says whether it does. */
	private boolean shows(int id, int n) {
		// getChildCount counts only rows that are laid out, which is why the class asks for a
		// 2000dp-high screen. The null check covers the time before the fragment holding the list
		// is attached.
		return until(() -> a.findViewById(id) != null && ((ListView) a.findViewById(id)).getChildCount() == n);
	}

	private ListView list(int id) {
		return a.findViewById(id);
	}

	@Test
	public void merchantsListedWithTheDefaultFirstAndAnotherMadeDefault() {
		// Only the default row carries the 默认 mark ahead of its name.
		assertEquals("[默认][言味咖啡]", texts(list(R.id.lv_shangjia).getChildAt(0)));
		assertEquals("[言味书店]", texts(list(R.id.lv_shangjia).getChildAt(1)));

		// Tapping the second row's moren_or_zhiding control makes it the default. The list then
		// reorders so the new default is row 0, and the server's getBusis reply lists business
		// 7002 first.
		list(R.id.lv_shangjia).getChildAt(1).findViewById(R.id.moren_or_zhiding).performClick();
		assertTrue(until(() -> texts(list(R.id.lv_shangjia).getChildAt(0)).equals("[默认][言味书店]")));
		assertTrue(until(() -> server("/busiControl/getBusis").toString().contains("\"busList\":[{\"business_id\":\"7002\"")));

	}

	@Test
	public void aScannedMerchantCodeBindsTheMerchantAndAnUnknownOneIsRefused() throws Exception {
		// A known merchant's code ends in a success toast, and the server's merchant list then
		// includes it. An unknown name ends in the failure toast instead.
		scan("言味户外");
		assertTrue(until(() -> "绑定商家成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(server("/busiControl/getBusis").toString().contains("言味户外"));
		scan("无此商家");
		assertTrue(until(() -> "绑定商家失败".equals(ShadowToast.getTextOfLatestToast())));
	}

	/** Opens the scanner from the merchant list and feeds it one camera frame holding text as a QR code. */
	private void scan(String text) throws Exception {
		a.findViewById(R.id.tianjia_shangjia).performClick();
		shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		// The scanner is built from the intent the merchant list actually fired, so any extras it
		// set reach CaptureActivity.
		CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		// No real surface is created under Robolectric, so the callback is invoked directly before
		// the camera field is read.
		scan.surfaceCreated(null);
		Camera.Size size = ((Camera) ReflectionHelpers.getField(scan, "camera")).getParameters().getPreviewSize();
		// The QR matrix is encoded at exactly the preview size, so each matrix cell maps to one
		// luminance pixel. The UTF-8 hint keeps the Chinese text intact in the code.
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height,
				Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
		// The buffer is sized for the default Android preview layout: width*height luminance
		// bytes, then half as many chroma bytes. For example, 640x480 gives 307200 + 153600 =
		// 460800.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		for (int i = 0; i < size.width * size.height; i++) {
			// Only the luminance plane is filled: index i maps to column i % width and row i /
			// width, set modules become 0 (dark) and clear ones 255. The chroma bytes stay zero.
			frame[i] = code.get(i % size.width, i / size.width) ? 0 : (byte) 255;
		}
		// The frame goes to the preview callback as if the camera had produced it.
		scan.onPreviewFrame(frame, null);
	}

	@Test
	public void aCardRebuiltByTheSystemShowsTheSameMerchant() {
		list(R.id.lv_shangjia).getChildAt(1).performClick();
		assertTrue(shows(R.id.businessinfo_list, 8));
		// as the fragment manager restores a fragment: its class and its saved arguments
		Fragment card = a.getSupportFragmentManager().findFragmentByTag("My_Business_Information");
		// Fragment.instantiate builds a fresh instance from only the class name and the arguments.
		// The check after it therefore passes only if the card finds its merchant from those
		// arguments.
		Fragment rebuilt = Fragment.instantiate(a, card.getClass().getName(), card.getArguments());
		a.getSupportFragmentManager().beginTransaction().replace(R.id.mine_main_text, rebuilt).commit();
		assertTrue(until(() -> rebuilt.getView() != null
				&& texts(rebuilt.getView().findViewById(R.id.businessinfo_list)).startsWith("[言味书店]")));
	}

	@Test
	public void cardIsSharedAndAFollowedMerchantUnfollowed() {
		// the default merchant's card offers no unfollow
		list(R.id.lv_shangjia).getChildAt(0).performClick();
		// The default merchant's card has 7 rows, one fewer than the other card's 8, and has no
		// unfollow text.
		assertTrue(shows(R.id.businessinfo_list, 7));
		assertFalse(texts(list(R.id.businessinfo_list)).contains("取消关注"));
		a.onBackPressed();
		assertTrue(shows(R.id.lv_shangjia, 2));

		list(R.id.lv_shangjia).getChildAt(1).performClick();
		// a share tap before the card has come does nothing
		a.getSupportFragmentManager().executePendingTransactions();
		a.findViewById(R.id.mine_bar_share).performClick();
		assertTrue(shows(R.id.businessinfo_list, 8));
		assertEquals("我的商家信息", text(a, R.id.mine_bar_title11));
		assertTrue(texts(list(R.id.businessinfo_list)).startsWith(
				"[言味书店][地址][上海市徐汇区][电话][13700000002][QQ][10001][保障][正品保证][优惠信息][满百减十]"));

		shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		// Row 2 is the phone row. With CALL_PHONE granted, tapping it opens a window whose 拨打
		// button starts the dial intent.
		list(R.id.businessinfo_list).getChildAt(2).performClick();
		List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(a.getSystemService(Context.WINDOW_SERVICE))).getViews();
		ArrayList<View> call = new ArrayList<>();
		// The last view in the window manager's list is the newest window, here the call prompt.
		windows.get(windows.size() - 1).findViewsWithText(call, "拨打", View.FIND_VIEWS_WITH_TEXT);
		call.get(0).performClick();
		assertEquals("tel:13700000002", shadowOf(a).getNextStartedActivity().getDataString());

		a.findViewById(R.id.mine_bar_share).performClick();
		Intent share = shadowOf(a).getNextStartedActivity();
		assertEquals("言味书店商家名片", share.getStringExtra("title"));
		assertTrue(share.getStringExtra("outurl").endsWith("business.html?business_id=7002"));

		// Row 7, the eighth row, is the unfollow row. In its dialog, the negative button is the
		// one that goes on with unfollowing.
		list(R.id.businessinfo_list).getChildAt(7).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(until(() -> "取消关注成功！".equals(ShadowToast.getTextOfLatestToast())));
		// After unfollowing, the list drops to the single default merchant.
		assertTrue(shows(R.id.lv_shangjia, 1));
		assertEquals("[默认][言味咖啡]", texts(list(R.id.lv_shangjia).getChildAt(0)));
	}
}
