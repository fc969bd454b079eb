/*
 * Builds a market details intent for the calling app's own package id and starts it from the given
 * activity.
 */
package tool;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app's page in an installed app market.
 */
public class GetUri {

	/** Throws ActivityNotFoundException when no market is installed. */
	public static void openMarketBypackage(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
		activity.startActivity(intent);
	}
}
