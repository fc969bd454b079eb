/*
 * Passes each message on to belvonor.Logl.e under one constant tag, so callers give only the text.
 */
package new_util;

/**
 * Error-level logging under one fixed tag for the new_* packages, through belvonor.Logl.
 */
public class Logl {

    private static final String TAG = "yourworld";

    public static void e(String msg) {
        belvonor.Logl.e(TAG, msg);
    }
}
