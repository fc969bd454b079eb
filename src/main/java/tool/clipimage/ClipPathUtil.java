/*
 * Gives one lazily created shared instance whose getImagePath picks the storage root again at each
 * call, so the directory moves to the app's files whenever external storage is not mounted at that
 * moment.
 */
package tool.clipimage;

import android.os.Environment;

import com.zalrevan.yourworld.AppWord;

import java.io.File;

/**
 * Directory for clipped pictures, recorded videos and crop output: "YourWorld/clip/" on external
 * storage when it is mounted, otherwise "clip/" in the app's files.
 */
public class ClipPathUtil {

	private static ClipPathUtil instance;

	public static synchronized ClipPathUtil getInstance() {
		if (instance == null) {
			instance = new ClipPathUtil();
		}
		return instance;
	}

	/**
	 * Returns the directory path ending in "/", creating the directory when it is missing.
	 */
	public String getImagePath() {
		File dir;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			dir = new File(Environment.getExternalStorageDirectory(), "YourWorld/clip");
		} else {
			dir = new File(AppWord.mContext.getFilesDir(), "clip");
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The trailing slash lets callers append a file name directly.
		return dir.getAbsolutePath() + "/";
	}
}
