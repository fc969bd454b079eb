/*
 * A lazily created singleton holding the screen size in pixels. Both fields stay 0 until
 * getHeightAndWidth has been called with an activity.
 */
package new_util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Holds the screen size in pixels, filled once by the main activity through getHeightAndWidth.
 */
public class Baseutils {

    private static Baseutils instance;

    public int DM_width;
    public int DM_height;

    private Baseutils() {
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized Baseutils intance() {
        if (instance == null) {
            instance = new Baseutils();
        }
        return instance;
    }

    /**
     * Overwrites both fields with the current default display metrics each time it is called.
     */
    public void getHeightAndWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        DM_width = dm.widthPixels;
        DM_height = dm.heightPixels;
    }
}
