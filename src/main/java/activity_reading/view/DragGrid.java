/*
 * Grid of the liked columns that measures itself to its full height and turns long presses into
 * handler messages.
 */
package activity_reading.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

/**
 * Full-height grid of the liked columns.
 */
public class DragGrid extends GridView {

	public DragGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * On a long press the grid posts to handler: 0 (redraw the editing icon) while editLabel reads
	 * "完成", otherwise 1 (tap the header, which enters edit mode).
	 */
	public void setOnItemClickListenerneed(final Handler handler, final TextView editLabel) {
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Returning true consumes the long press, so no item click follows it.
				handler.sendEmptyMessage("完成".equals(editLabel.getText().toString()) ? 0 : 1);
				return true;
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with Integer.MAX_VALUE >> 2, the largest size a measure spec can hold, lets the
		// grid lay out every row, so it can sit inside a scrolling parent.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
