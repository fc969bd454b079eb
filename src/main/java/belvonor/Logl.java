/*
 * Every message is logged at error level, and String.valueOf turns a null msg into "null" before
 * it reaches Log.e.
 */
package belvonor;

import android.util.Log;

/**
 * Debug log of the app, written through android.util.Log.
 */
public class Logl {

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
