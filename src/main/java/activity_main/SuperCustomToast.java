/*
 * Builds a fresh styled TextView for every message and shows it as a short toast in the centre of
 * the screen, cancelling the previous toast first.
 */
package activity_main;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * App-wide toast for points messages ("积分+N"): white text on a rounded dark background, shown in the
 * middle of the screen. One instance per app, holding the application context.
 */
public class SuperCustomToast {

	private static SuperCustomToast instance;

	private final Context context;
	private Toast toast;

	private SuperCustomToast(Context context) {
		// The application context lets the static instance outlive any activity without holding on
		// to one.
		this.context = context.getApplicationContext();
	}

	public static synchronized SuperCustomToast getInstance(Context context) {
		if (instance == null) {
			instance = new SuperCustomToast(context);
		}
		return instance;
	}

	public void show(String text) {
		// Cancelling first makes a new message replace the visible one instead of queueing behind
		// it.
		if (toast != null) {
			toast.cancel();
		}
		float density = context.getResources().getDisplayMetrics().density;
		// Sizes are given in dp. At density 2.0 the padding is 40 px by 24 px and the corner
		// radius is 20 px.
		int padH = (int) (20 * density);
		int padV = (int) (12 * density);

		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.parseColor("#CC2d2d2d"));
		bg.setCornerRadius(10 * density);

		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(padH, padV, padH, padV);
		tv.setBackground(bg);

		toast = new Toast(context);
		toast.setView(tv);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
