/*
 * Builds a dialog with no title from dialog_loading and a transparent window background, so only
 * the layout's content shows. The static helpers create and show one dialog, or dismiss it if it
 * exists.
 */
package tool;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.zalrevan.yourworld.R;

/**
 * Modal loading dialog: a spinner with a message below it.
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		this(context, "加载中...");
	}

	public LoadingDialog(Context context, String message) {
		super(context);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_loading);
		// Clearing the window background removes the default dialog frame behind the layout.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		((TextView) findViewById(R.id.dialog_loading_message)).setText(message);
	}

	/** Creates and shows a loading dialog that a touch outside does not close. */
	public static Dialog createLoadingDialog(Context context) {
		Dialog dialog = new LoadingDialog(context);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}

	public static void closeDialog(Dialog dialog) {
		// null is allowed, so callers can close a dialog that was never created.
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
