/*
 * Every field is set in doInBackground and read in onPostExecute and the click listener, so one
 * instance serves exactly one load. Data flows from the thumbnail file if it exists; otherwise
 * from the full-size file, fetched first if needed, which decodeSmall shrinks and which is then
 * written as the thumbnail. Full-size files and thumbnails written here are found on disk by later
 * loads. ShowBigImage also reads the full-size file when it is opened from this view.
 */
package activity_social.chatting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.ImageMessageBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import belvonor.Logl;

/**
 * Loads the thumbnail of a chat image in the background. Arguments: thumbnail path, local full-size
 * path, remote location (or null), chat type, ImageView, activity, message. Without a thumbnail file it
 * scales down the full-size file (fetched first from the remote location when missing) and saves it as
 * the thumbnail. The result goes into ImageCache and onto the ImageView, which then opens ShowBigImage.
 */
public class LoadImageTask extends AsyncTask<Object, Void, Bitmap> {
	/**
	 * The target length, in pixels, of a thumbnail's longest side.
	 */
	private static final int THUMB_SIDE = 200;

	private String thumbnailPath;
	private String localFullSizePath;
	private String remoteDir;
	private ImageView iv;
	private Activity activity;
	private EMMessage message;

	@Override
	protected Bitmap doInBackground(Object... args) {
		thumbnailPath = (String) args[0];
		localFullSizePath = (String) args[1];
		remoteDir = (String) args[2];
		iv = (ImageView) args[4];
		activity = (Activity) args[5];
		message = (EMMessage) args[6];
		// With no thumbnail path the result is null, and onPostExecute leaves the ImageView
		// untouched.
		if (thumbnailPath == null) {
			return null;
		}
		// An existing thumbnail is decoded as it is, with no rescaling.
		if (new File(thumbnailPath).exists()) {
			return BitmapFactory.decodeFile(thumbnailPath);
		}
		if (!new File(localFullSizePath).exists()) {
			// The fetch writes the full image to localFullSizePath, where the click handler and
			// later loads find it. Without a remote location, a missing full file means no
			// thumbnail.
			if (remoteDir == null || !ShowBigImage.fetch(remoteDir, localFullSizePath)) {
				return null;
			}
		}
		Bitmap bitmap = decodeSmall(localFullSizePath);
		// If saving fails, the error is only logged: the bitmap is still returned and shown, and
		// the next load tries to write the file again.
		if (bitmap != null) {
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(thumbnailPath);
				// Thumbnails are always stored as JPEG at quality 80, whatever the source format.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			} catch (IOException e) {
				Logl.e("LoadImageTask", "thumbnail not saved: " + e);
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						Logl.e("LoadImageTask", "close failed: " + e);
					}
				}
			}
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		// The cache key is the thumbnail path, the same key ImageCache.get is asked for.
		ImageCache.getInstance().put(thumbnailPath, bitmap);
		iv.setImageBitmap(bitmap);
		// The image becomes clickable only after a successful load.
		iv.setClickable(true);
		iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, ShowBigImage.class);
				File file = new File(localFullSizePath);
				if (file.exists()) {
					// When the full file is on the device, ShowBigImage gets its Uri; otherwise it
					// gets the remote location and fetches the image itself.
					intent.putExtra("uri", Uri.fromFile(file));
				} else {
					intent.putExtra("secret", ((ImageMessageBody) message.getBody()).getSecret());
					intent.putExtra("remotepath", remoteDir);
				}
				// read ack once, for received one-to-one messages only
				if (message.direct == EMMessage.Direct.RECEIVE && !message.isAcked
						&& message.getChatType() != ChatType.GroupChat
						&& message.getChatType() != ChatType.ChatRoom) {
					try {
						EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
						message.isAcked = true;
					} catch (Exception e) {
						Logl.e("LoadImageTask", "ack failed: " + e);
					}
				}
				activity.startActivity(intent);
			}
		});
	}

	/** Decodes the file with a power-of-two sample size that brings its longest side near THUMB_SIDE. */
	private static Bitmap decodeSmall(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first pass reads only the dimensions into opts, without allocating pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		// Example: for a 1000x600 image, 1000/2 = 500 and 1000/4 = 250 are both at least 200, but
		// 1000/8 = 125 is not, so the sample is 4 and the result is 250x150. If the bounds cannot
		// be read, the sizes are negative and the sample stays 1.
		while (Math.max(opts.outWidth, opts.outHeight) / (sample * 2) >= THUMB_SIDE) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}
}
