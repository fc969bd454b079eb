/*
 * onCreate makes a tap close the screen, then either shows a local file at once or starts a worker
 * thread that fetches the image and posts the outcome back to the UI thread. show and failed
 * always run on the UI thread, and failed ends the activity. fetch is static and package-visible
 * because LoadImageTask uses the same copy routine.
 */
package activity_social.chatting;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zalrevan.yourworld.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import belvonor.Logl;
import tool.PicturePress;

/**
 * Full-screen view of a chat image; a tap closes it. Extras: "uri" (file Uri) when the full image is on
 * the device, otherwise "remotepath": the image is first fetched into the local image path.
 */
public class ShowBigImage extends Activity {
	private ImageView imageView;
	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_big_image);
		imageView = (ImageView) findViewById(R.id.sbi_image);
		progressBar = (ProgressBar) findViewById(R.id.sbi_progress);
		imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// When a file Uri is present, the method returns early and no thread is started.
		Uri uri = getIntent().getParcelableExtra("uri");
		if (uri != null) {
			show(uri.getPath());
			return;
		}
		final String remotePath = getIntent().getStringExtra("remotepath");
		// The local target is derived from the remote file name, so the same remote location
		// always maps to the same local file.
		final String localPath = ImageUtils.getImagePath(remotePath);
		progressBar.setVisibility(View.VISIBLE);
		// Network and file copying run off the main thread; the progress bar and the image are
		// touched only inside runOnUiThread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				final boolean ok = fetch(remotePath, localPath);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						progressBar.setVisibility(View.GONE);
						if (ok) {
							show(localPath);
						} else {
							failed();
						}
					}
				});
			}
		}).start();
	}

	private void show(String path) {
		// A path that cannot be decoded into a bitmap ends in failed(), which shows a toast and
		// closes the screen.
		Bitmap bitmap = PicturePress.getSmallBitmap(path);
		if (bitmap == null) {
			failed();
			return;
		}
		imageView.setImageBitmap(bitmap);
	}

	private void failed() {
		Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
		finish();
	}

	/**
	 * Copies the remote image into localPath; false on failure. The remote is an http(s) url, or a file
	 * path (the in-process chat service's "remote" copy is the sender's own file).
	 */
	static boolean fetch(String remote, String localPath) {
		InputStream in = null;
		OutputStream out = null;
		File local = new File(localPath);
		try {
			// The "http" prefix matches both http and https locations; anything else is opened as
			// a local file path.
			if (remote.startsWith("http")) {
				HttpURLConnection conn = (HttpURLConnection) new URL(remote).openConnection();
				// Connect timeout 15 s, read timeout 30 s; a timeout surfaces as an IOException
				// and takes the catch path.
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(30000);
				// A non-200 response returns before the output file is opened, so no local file is
				// created.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return false;
				}
				in = conn.getInputStream();
			} else {
				in = new FileInputStream(remote);
			}
			out = new FileOutputStream(local);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return true;
		} catch (IOException e) {
			Logl.e("ShowBigImage", "fetch " + remote + " failed: " + e);
			// A partly written file is deleted, so a later exists() check does not take it for a
			// complete image.
			local.delete();
			return false;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				Logl.e("ShowBigImage", "close failed: " + e);
			}
		}
	}
}
