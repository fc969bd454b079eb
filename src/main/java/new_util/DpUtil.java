/*
 * Converts dp to pixels by delegating to Util.dip2px11, rounded as that method rounds.
 */
package new_util;

import android.content.Context;

import tool.titlepopupwindow.Util;

/**
 * Converts dp values to pixels (the same conversion as the title popup's Util).
 */
public class DpUtil {

    public static int dip2px(Context context, float dp) {
        return Util.dip2px11(context, dp);
    }
}
