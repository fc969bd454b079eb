package new_util;

import android.util.Log;

/**
 * Error-level logging under one fixed tag for the new_* packages.
 */
public class Logl {

    private static final String TAG = "yourworld";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
