/*
 * Runs LoadImageTask on a message whose thumbnail file does not exist yet, so the task has to make
 * one from the full-size JPEG. It then checks that the thumbnail was written and cached, and that
 * tapping the view starts ShowBigImage with the full file's Uri.
 */
package activity_social.chatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A chat picture without a thumbnail gets one made from the full-size file; a tap opens the big picture. */
@RunWith(RobolectricTestRunner.class)
public class LoadImageTaskTest {

	@Test
	public void makesTheThumbnailFromTheFullImageAndOpensItOnTap() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		File full = new File(activity.getCacheDir(), "photo.jpg");
		FileOutputStream out = new FileOutputStream(full);
		// An 800x600 image is compressed into a real JPEG so the task has actual pixels to scale
		// down.
		Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// Only a path: nothing creates this file before the task runs, so its existence below is
		// the task's doing.
		File thumb = new File(activity.getCacheDir(), "thphoto.jpg");
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
		message.addBody(new ImageMessageBody(full));
		ImageView view = new ImageView(activity);

		// This executor runs each command inline on the test thread, so the background work is
		// finished before executeOnExecutor returns.
		new LoadImageTask().executeOnExecutor(new Executor() {
			@Override
			public void execute(Runnable command) {
				command.run();
			}
		}, thumb.getPath(), full.getPath(), null, EMMessage.ChatType.Chat, view, activity, message);
		// The result is posted to the main looper, so idling it delivers onPostExecute and sets
		// the view's image and click handler.
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(thumb.exists());
		// ImageCache is keyed by the thumbnail path the task was handed.
		assertNotNull(ImageCache.getInstance().get(thumb.getPath()));
		view.performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShowBigImage.class.getName(), opened.getComponent().getClassName());
		assertEquals(Uri.fromFile(full), opened.getParcelableExtra("uri"));
	}
}
