package activity_reading.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import activity_reading.adapter.DragAdapter;

/**
 * Full-height grid of the liked columns that can be reordered: a long press picks a cell, moving
 * the finger over another cell moves the picked column there through the DragAdapter, and lifting
 * the finger drops it.
 */
public class DragGrid extends GridView {

	private int dragPosition = INVALID_POSITION;

	public DragGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Turns on drag by long press. On a long press the grid posts to handler: 0 (redraw the
	 * editing icon) while editLabel reads "完成", otherwise 1 (tap the header, which enters edit
	 * mode).
	 */
	public void setOnItemClickListenerneed(final Handler handler, final TextView editLabel) {
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				handler.sendEmptyMessage("完成".equals(editLabel.getText().toString()) ? 0 : 1);
				dragPosition = position;
				// keeps the scrolling parents from taking the drag as a scroll
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragPosition != INVALID_POSITION) {
			int action = ev.getActionMasked();
			if (action == MotionEvent.ACTION_MOVE) {
				int over = pointToPosition((int) ev.getX(), (int) ev.getY());
				if (over != INVALID_POSITION && over != dragPosition) {
					((DragAdapter) getAdapter()).exchange(dragPosition, over);
					dragPosition = over;
				}
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				dragPosition = INVALID_POSITION;
			}
		}
		// after a handled long press the grid itself ignores the rest of the gesture
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
