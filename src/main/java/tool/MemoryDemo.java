/*
 * Goes through the running processes and asks the system to end the background processes of every
 * package other than this app whose importance is lower than a service.
 */
package tool;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Frees memory by ending the background processes of other apps.
 */
public class MemoryDemo {

	public static void kill(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
		if (list == null) {
			return;
		}
		for (ActivityManager.RunningAppProcessInfo info : list) {
			// Larger importance numbers mean less important, so foreground, visible and service
			// processes are skipped.
			if (info.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE) {
				for (String pkg : info.pkgList) {
					if (!pkg.equals(context.getPackageName())) {
						am.killBackgroundProcesses(pkg);
					}
				}
			}
		}
	}
}
