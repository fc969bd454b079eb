/*
 * Exposes a static addJs(Activity, String) entry point.
 */
package tool;

import android.app.Activity;

public class AddWebJs {
    public static void addJs(Activity activity, String methodName) {
    }
}
