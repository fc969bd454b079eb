/*
 * Static helpers around tool.LoadingDialog: one builds and shows it straight away and returns it,
 * the other hands it back to LoadingDialog to close, and a static flag records whether login data
 * has arrived.
 */
package belvonor;

import android.app.Dialog;
import android.content.Context;

import tool.LoadingDialog;

/**
 * Loading dialog shown while a login runs.
 */
public class WeiboDialogUtils {

	/** Set once a third-party login has returned the user's data. */
	public static boolean isComplete;

	/** Creates, shows and returns a loading dialog with the message msg. */
	public static Dialog createLoadingDialog(Context context, String msg) {
		Dialog dialog = new LoadingDialog(context, msg);
		// Touches outside the dialog do not dismiss it; it stays up until closeDialog is called
		// with it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}

	public static void closeDialog(Dialog dialog) {
		LoadingDialog.closeDialog(dialog);
	}
}
