/*
 * Runs the app update as a chain of handler messages. onStartCommand asks the server for the
 * version record, and the VERSION reply starts a download thread. That thread posts DOWN_OK with
 * the saved file, or DOWN_FAIL. Every path ends in stopSelf, after either the installer screen or
 * a failure toast. The handler is created with the service on the main thread, so toasts and
 * startActivity run there while the network copy stays off it.
 */
package activity_login;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import belvonor.Logl;

import tool.http_use.JsonParser;
import tool.http_use.MyHttp;
import tool.http_use.gsonclass.checkversioncode.CheckVersionCode;

/**
 * 后台下载最新版本的安装包，下载完成后打开系统安装界面，然后停止自己。
 */
public class UpdataService extends Service {

	private static final int VERSION = 3;
	private static final int DOWN_OK = 4;
	private static final int DOWN_FAIL = 5;

	/**
	 * VERSION is the what value handed to MyHttp for its reply; 99 is handled exactly like
	 * DOWN_FAIL.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case VERSION:
				if (JsonParser.CheckCode((String) msg.obj)) {
					CheckVersionCode root = JsonParser.CheckVersionCode((String) msg.obj);
					download(root.download_addr);
				} else {
					Toast.makeText(UpdataService.this, "获取新版本失败", Toast.LENGTH_SHORT).show();
					stopSelf();
				}
				break;
			case DOWN_OK:
				install((File) msg.obj);
				stopSelf();
				break;
			case DOWN_FAIL:
			case 99:
				Toast.makeText(UpdataService.this, "新版本下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
				stopSelf();
				break;
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		MyHttp.SystemVersionCode(handler, VERSION);
		// Not sticky: if the process is killed during an update, the service is not restarted, so
		// the update has to be started again.
		return START_NOT_STICKY;
	}

	private void download(final String addr) {
		new Thread() {
			@Override
			public void run() {
				try {
					File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
					dir.mkdirs();
					// The name is fixed and FileOutputStream truncates the file, so each download
					// overwrites the previous package.
					File file = new File(dir, "yourworld.apk");
					HttpURLConnection conn = (HttpURLConnection) new URL(addr).openConnection();
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file);
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
					}
					out.close();
					in.close();
					conn.disconnect();
					handler.obtainMessage(DOWN_OK, file).sendToTarget();
				} catch (Exception e) {
					Logl.e("UpdataService", "下载失败:" + e);
					handler.sendEmptyMessage(DOWN_FAIL);
				}
			}
		}.start();
	}

	/** 交给系统安装界面，由用户确认安装 */
	private void install(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// A service is not an activity context, so starting the installer from here needs
		// FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops any messages still queued when the service stops.
		handler.removeCallbacksAndMessages(null);
	}

}
