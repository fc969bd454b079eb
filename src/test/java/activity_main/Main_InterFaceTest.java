package activity_main;

import static activity_login.LoginTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import belvonor.AuthorJobDialog;

import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import tool.AddNewWebView;
import tool.MyDialogStyle;
import tool.ShardPreferencesTool;
import tool.clipimage.ClipImageActivity;
import tool.stylecolor.MyColor;

/**
 * The main frame: the pushed job article offered on opening, the bottom bar restyled by a page's
 * night mode, and a page's photo request taken
 * with the camera, cropped, uploaded to the stand-in under a loading dialog and its path handed
 * back to the page, or the failure reported when the server can't be reached.
 */
@RunWith(RobolectricTestRunner.class)
public class Main_InterFaceTest {

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
		ShardPreferencesTool.saveshare(RuntimeEnvironment.getApplication(), "openId", "1013800000001");
		// Kept equal to the stored openId, so both sources give the same user.
		AppWord.myopenid = "1013800000001";
		// The loading dialog is static, so one left over from an earlier test would defeat the
		// later null check.
		MyDialogStyle.dialog = null;
	}

	@After
	public void tearDown() {
		StandInServer.stop();
		AppWord.myopenid = "";
		// Clears the static reference so this test's frame is not kept after it ends.
		AppWord.MainActivity = null;
	}

	/**
	 * Page loads and javascript callbacks both land on the main WebView, so its last URL shows
	 * either.
	 */
	private static String lastUrl(Activity a) {
		return shadowOf((WebView) a.findViewById(R.id.main_webview)).getLastLoadedUrl();
	}

	/** The media scanner, asked about the camera's output file, leaves its file URI as it is. */
	public static class NoMediaScanner extends ContentProvider {
		/**
		 * Returns an empty Bundle rather than null, so a caller reading the reply gets no data
		 * instead of failing.
		 */
		public Bundle call(String method, String arg, Bundle extras) { return new Bundle(); }
		public boolean onCreate() { return true; }
		/**
		 * Queries give no rows, insert returns null, and delete and update change nothing, so the
		 * provider records nothing.
		 */
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void pushedJobArticleIsOfferedAndOpens() {
		// the launcher stores the base config's pushAction under these names
		ShardPreferencesTool.saveshare(RuntimeEnvironment.getApplication(), "job_img_path", "http://www.server.example/yw_cloud/img/5.png");
		ShardPreferencesTool.saveshare(RuntimeEnvironment.getApplication(), "job_article_id", "5");
		Main_InterFace main = Robolectric.buildActivity(Main_InterFace.class).setup().get();
		// The job dialog is shown while the activity is set up, so it is the latest dialog once
		// the build returns.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof AuthorJobDialog && dialog.isShowing());
		// Tapping the picture closes the dialog and loads the article with its id and the
		// signed-in open id, e.g. articleid=5 and openIdent=1013800000001.
		dialog.findViewById(R.id.dialog_author_job_view).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("file:///android_asset/www.bundle/views/news_show.html?articleid=5&openIdent=1013800000001", lastUrl(main));
	}

	@Test
	public void pageNightModeKeepsTheCheckedTabColoured() {
		Main_InterFace main = Robolectric.buildActivity(Main_InterFace.class).setup().get();
		// The shop tab is checked first, so the test can see the checked tab keep its colour under
		// night mode.
		main.findViewById(R.id.main_down_shop).performClick();
		AddNewWebView.NewWebView(main, "file:///android_asset/www.bundle/views/news_show.html?articleid=5");
		WebView web = (WebView) main.findViewById(R.id.main_webview);
		// Calls the client directly, as a page link would, with the request to set night mode to
		// 1.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yanwei://SetNightModel/1");
		// The checked tab takes the checked night colour and the others the unchecked one.
		assertEquals(MyColor.nowdownwordscheck, ((RadioButton) main.findViewById(R.id.main_down_shop)).getCurrentTextColor());
		assertEquals(MyColor.nowdownwordsuncheck, ((RadioButton) main.findViewById(R.id.main_down_read)).getCurrentTextColor());
	}

	/** A page asks for a photo, the camera takes one and it is cropped; returns the crop request and its result. */
	private Intent[] photoFromPage(Main_InterFace main) throws Exception {
		AddNewWebView.NewWebView(main, "file:///android_asset/www.bundle/views/news_show.html?articleid=5");
		WebView web = (WebView) main.findViewById(R.id.main_webview);
		// Permission is granted up front, so tapping the camera item leads straight to the capture
		// intent.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
		// Registered under the MediaStore authority, so the frame's media-store calls reach
		// NoMediaScanner.
		Robolectric.setupContentProvider(NoMediaScanner.class, MediaStore.AUTHORITY);
		// setPhoto is the page's callback name and comes back in the javascript URL after the
		// upload.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yanwei://SelectResource/02/1/setPhoto");
		// The camera choice is the third child of the sheet's item list; the text check guards
		// that position.
		TextView camera = (TextView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.action_sheet_items)).getChildAt(2);
		assertEquals("拍照", camera.getText().toString());
		camera.performClick();
		// Started for result, so receiveResult can later hand the camera's answer back.
		Intent shoot = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.getAction());

		// the camera app writes its picture where it was asked to
		File shot = new File(Environment.getExternalStorageDirectory(), Main_InterFace.TMP_PATH);
		// A 400x300 PNG at full quality gives the crop screen a real picture to load.
		try (FileOutputStream out = new FileOutputStream(shot)) {
			Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The result carries no data; the frame finds the picture at TMP_PATH and starts the crop
		// with that path.
		shadowOf(main).receiveResult(shoot, Activity.RESULT_OK, null);
		Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(shot.getPath(), crop.getStringExtra("path"));

		ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class, crop).setup().get();
		Thread.sleep(1000); // past the double-tap guard, which an earlier crop may have armed
		clip.findViewById(R.id.okBtn).performClick();
		// The crop finishes off the click, so the test polls until the crop activity is finishing.
		waitFor(() -> clip.isFinishing());
		// The crop request and the crop activity's result intent are what the frame expects back
		// in onActivityResult.
		return new Intent[] {crop, shadowOf(clip).getResultIntent()};
	}

	@Test
	public void cameraPhotoIsCroppedUploadedAndHandedToThePage() throws Exception {
		Main_InterFace main = Robolectric.buildActivity(Main_InterFace.class).setup().get();
		Intent[] crop = photoFromPage(main);
		// Feeding the crop result starts the upload, and the loading dialog is showing at once.
		shadowOf(main).receiveResult(crop[0], Activity.RESULT_OK, crop[1]);
		assertTrue(MyDialogStyle.dialog.isShowing());
		// The upload replies in the background, and its end shows as the page callback URL.
		waitFor(() -> lastUrl(main).startsWith("javascript:"));
		assertNull(MyDialogStyle.dialog);
		// The expected call is setPhoto with a path such as upload/1001_<digits>.jpg, wrapped in
		// try/catch so a page without the function raises no error.
		assertTrue(lastUrl(main), lastUrl(main).matches("javascript:try\\{setPhoto\\('upload/1001_\\d+\\.jpg'\\)\\}catch\\(e\\)\\{\\}"));
		// The stored callback is cleared once used; the default "x" tells an empty value from a
		// missing one.
		assertEquals("", ShardPreferencesTool.getshare(main, "callback", "x"));
	}

	@Test
	public void failedUploadIsReportedAndForgotten() throws Exception {
		Main_InterFace main = Robolectric.buildActivity(Main_InterFace.class).setup().get();
		Intent[] crop = photoFromPage(main);
		// The server is stopped after the crop but before the result, so only the upload fails.
		StandInServer.stop();
		// Reset so the wait below sees only a toast from the upload.
		ShadowToast.reset();
		shadowOf(main).receiveResult(crop[0], Activity.RESULT_OK, crop[1]);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("网络异常，上传图片失败！", ShadowToast.getTextOfLatestToast());
		// The callback is cleared on failure as well.
		assertEquals("", ShardPreferencesTool.getshare(main, "callback", "x"));
	}
}
