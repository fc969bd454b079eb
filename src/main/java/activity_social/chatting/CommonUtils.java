/*
 * One stateless static check that reads the current storage state on every call and caches
 * nothing.
 */
package activity_social.chatting;

import android.os.Environment;

/** Small checks used by the chat screen. */
public class CommonUtils {

	/** true when the external storage (sd card) is mounted and writable. */
	public static boolean isExitsSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
