/*
 * Scales by screen density and rounds half up: 7 dp at density 1.5 gives 10.5 + 0.5, so 11 px.
 */
package tool.titlepopupwindow;

import android.content.Context;

/**
 * Size conversion for the title popup and its users.
 */
public class Util {
	/** Converts dp to whole pixels. */
	public static int dip2px11(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
