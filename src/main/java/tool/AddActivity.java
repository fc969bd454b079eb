/*
 * Starts the activity class of a given instance from the calling activity.
 */
package tool;

import android.app.Activity;
import android.content.Intent;

public class AddActivity {

	//activityfrom：调用该方法的Activity；activityto需要跳转到的Activity
	public static void AddActivity(Activity activityfrom, Activity activityto) {
		Intent i = new Intent(activityfrom,
				activityto.getClass());
		activityfrom.startActivity(i);
	}

}
