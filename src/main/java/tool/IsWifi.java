/*
 * Both checks read the active network from ConnectivityManager. isWifi also stores in the static
 * flag whether any network is connected, for other code to read later.
 */
package tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state: any connection, and whether it is Wi-Fi.
 */
public class IsWifi {
	/** Set by isWifi: true while any network is connected. */
	public static boolean flag;

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	public static boolean isWifi(Context context) {
		NetworkInfo info = activeNetwork(context);
		flag = info != null && info.isConnected();
		// Example: a connected mobile network sets flag to true but returns false, and with no
		// active network both are false.
		return flag && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo();
	}
}
