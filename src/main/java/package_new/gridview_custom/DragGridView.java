/*
 * Adds a getfirst(boolean) hook that does nothing, so callers can invoke it while the grid lays
 * out and behaves exactly as MyGridView.
 */
package package_new.gridview_custom;

import android.content.Context;
import android.util.AttributeSet;

import belvonor.MyGridView;

/**
 * Full-height grid of the liked columns.
 */
public class DragGridView extends MyGridView {

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Called by the long press that starts editing; the grid does not reorder. */
	public void getfirst(boolean first) {
	}
}
