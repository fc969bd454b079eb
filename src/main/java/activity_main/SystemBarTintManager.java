/*
 * Adds nothing of its own: the constructor hands the activity to the library class, which does all
 * the tinting.
 */
package activity_main;

import android.app.Activity;

/**
 * Colours the status bar behind a translucent one; the work is done by the served systembartint library.
 */
public class SystemBarTintManager extends com.readystatesoftware.systembartint.SystemBarTintManager {

    public SystemBarTintManager(Activity activity) {
        super(activity);
    }
}
