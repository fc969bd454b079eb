/*
 * Resume, surface creation and a permission grant each try to open the camera, and it opens only
 * once all of them hold. Pause and surface loss release it. Frames are taken one at a time with a
 * one-shot callback; each is decoded off the UI thread, and the result comes back to the UI
 * thread, which either stops scanning or asks for the next frame. Every exit goes through leave.
 */
package zxing.activity;

import activity_main.Main_InterFace;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zalrevan.yourworld.R;

import java.io.IOException;
import java.util.List;

import belvonor.Logl;

import tool.http_use.JsonParser;
import tool.http_use.MyHttp;

/**
 * QR scanner: shows the back camera's preview and decodes its frames with ZXing. The text read is
 * sent to the server as the name of a merchant to bind (the merchants list reloads itself on
 * resume). Started as the guide step (extra IS_YING_DAO) it then goes on to the main screen, also
 * when the user leaves with back or the camera cannot be used.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback,
		Camera.PreviewCallback {

	private static final String TAG = "CaptureActivity";
	private static final int REQUEST_CAMERA = 1;
	private static final int MSG_BIND = 0;
	/** Largest preview frame, in pixels, asked of the camera. */
	private static final int MAX_PREVIEW_AREA = 1280 * 720;

	private final QRCodeReader reader = new QRCodeReader();
	private SurfaceHolder holder;
	private Camera camera;
	/**
	 * The size the camera actually uses, read back after configuration; decoding needs it to read
	 * the frame bytes.
	 */
	private int previewWidth, previewHeight;
	private boolean hasSurface;
	/**
	 * True between onResume and onPause. startCamera needs it so the camera never opens for a
	 * paused screen.
	 */
	private boolean resumed;
	/** Set once a code is read; no more frames are taken after that. */
	private boolean found;

	/** Reply to the bind request: what 0 with the server's JSON, or 99 on a network failure. */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Any other message, or a reply that fails the code check, counts as failure. Either
			// way the screen leaves afterwards.
			if (msg.what == MSG_BIND && JsonParser.CheckCode((String) msg.obj)) {
				Toast.makeText(CaptureActivity.this, "绑定商家成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(CaptureActivity.this, "绑定商家失败", Toast.LENGTH_SHORT).show();
			}
			leave();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.capture_scan);
		holder = ((SurfaceView) findViewById(R.id.capture_preview)).getHolder();
		holder.addCallback(this);
		if (!cameraAllowed()) {
			// When permission arrives later, the grant result opens the camera, because the
			// earlier onResume attempt found no permission.
			requestPermissions(new String[] { Manifest.permission.CAMERA }, REQUEST_CAMERA);
		}
	}

	private boolean cameraAllowed() {
		return Build.VERSION.SDK_INT < 23
				|| checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// An empty result, as when the request is interrupted, is treated as a refusal.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			startCamera();
		} else {
			Toast.makeText(this, "没有相机权限，无法扫描", Toast.LENGTH_SHORT).show();
			leave();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		startCamera();
	}

	@Override
	protected void onPause() {
		// Clearing resumed first keeps a surface callback during the pause from reopening the
		// camera.
		resumed = false;
		stopCamera();
		super.onPause();
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		hasSurface = true;
		startCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		hasSurface = false;
		stopCamera();
	}

	@Override
	public void onBackPressed() {
		leave();
	}

	/** Opens the camera and asks for a frame, once the surface, the resume and the permission are all there. */
	private void startCamera() {
		// Whichever of the three triggers comes last opens the camera. A non-null camera blocks a
		// second open, and found blocks reopening after a read.
		if (camera != null || !hasSurface || !resumed || found || !cameraAllowed()) {
			return;
		}
		// Falls back to camera 0 when no back-facing camera is listed.
		int id = 0;
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				id = i;
				break;
			}
		}
		try {
			camera = Camera.open(id);
			Camera.getCameraInfo(id, info);
			// Surface.ROTATION_0..270 are the constants 0..3.
			int degrees = getWindowManager().getDefaultDisplay().getRotation() * 90;
			// Example: a sensor mounted at 90 degrees with the display at rotation 1 (90) gives 0;
			// at rotation 0 it gives 90.
			camera.setDisplayOrientation((info.orientation - degrees + 360) % 360);
			Camera.Parameters params = camera.getParameters();
			Camera.Size best = null;
			for (Camera.Size s : params.getSupportedPreviewSizes()) {
				int area = s.width * s.height;
				// Picks the largest size of at most 921,600 pixels. Among 1920x1080, 1280x720 and
				// 640x480 it takes 1280x720; if none fits, the camera's default stays.
				if (area <= MAX_PREVIEW_AREA && (best == null || area > best.width * best.height)) {
					best = s;
				}
			}
			if (best != null) {
				params.setPreviewSize(best.width, best.height);
			}
			List<String> focusModes = params.getSupportedFocusModes();
			if (focusModes != null
					&& focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			}
			camera.setParameters(params);
			Camera.Size size = camera.getParameters().getPreviewSize();
			previewWidth = size.width;
			previewHeight = size.height;
			camera.setPreviewDisplay(holder);
			camera.startPreview();
			// Each request delivers one frame only, and onPreviewFrame asks again after each
			// failed decode.
			camera.setOneShotPreviewCallback(this);
		} catch (IOException | RuntimeException e) {
			Logl.e(TAG, "camera failed: " + e);
			stopCamera();
			Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
			leave();
		}
	}

	private void stopCamera() {
		if (camera != null) {
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/**
	 * Decodes the frame (NV21, whose first width * height bytes are the luminance) on a worker
	 * thread; a frame without a code asks for the next one.
	 */
	@Override
	public void onPreviewFrame(final byte[] data, Camera cam) {
		if (found) {
			return;
		}
		// The size is copied before the thread starts, so a camera reopened meanwhile at another
		// size cannot change how this frame is decoded.
		final int width = previewWidth;
		final int height = previewHeight;
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String text = decode(data, width, height);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (text != null) {
							onFound(text);
						} else if (camera != null && !found) {
							camera.setOneShotPreviewCallback(CaptureActivity.this);
						}
					}
				});
			}
		}).start();
	}

	private String decode(byte[] data, int width, int height) {
		// Reads the whole frame as luminance only, without rotating or mirroring it.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0,
				width, height, false);
		try {
			return reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
		} catch (ReaderException e) {
			return null;
		} finally {
			// Resetting in finally readies the shared reader for the next frame, whatever the
			// outcome.
			reader.reset();
		}
	}

	private void onFound(String text) {
		// Set before the camera stops, so no later resume or pending frame restarts scanning.
		found = true;
		stopCamera();
		Logl.e(TAG, "scanned: " + text);
		MyHttp.BindBusiness(handler, MSG_BIND, text);
	}

	/** Goes on to the main screen when this is the guide step, then closes. */
	private void leave() {
		if (getIntent().getBooleanExtra("IS_YING_DAO", false)) {
			startActivity(new Intent(this, Main_InterFace.class));
		}
		finish();
	}
}
