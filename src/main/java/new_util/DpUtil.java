package new_util;

import android.content.Context;

/**
 * Converts dp values to pixels.
 */
public class DpUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
