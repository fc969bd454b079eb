/*
 * Holds only the title text that TitlePopup.addAction shows on a row.
 */
package tool.titlepopupwindow;

import android.content.Context;

/**
 * One entry of a {@link TitlePopup}: its title.
 */
public class ActionItem {
	final String title;

	public ActionItem(Context context, String title) {
		this.title = title;
	}
}
