package package_new.gridview_custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import belvonor.MyGridView;
import listviewadapter.Read_Grid_Like_Adapter;

/**
 * Full-height grid of the liked columns whose items can be reordered: once drag mode is on
 * (getfirst), a long press picks the item up, a copy of it follows the finger, and dropping it on
 * another item moves it to that place through the adapter.
 */
public class DragGridView extends MyGridView {

	private boolean dragEnabled;
	private int dragPosition;
	private Bitmap dragImage;
	private int offsetX;
	private int offsetY;
	private int touchX;
	private int touchY;
	private Paint paint = new Paint();

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAlpha(180);
	}

	/**
	 * Turns drag mode on or off. The long press that starts editing calls it with true, so that
	 * press and the later ones pick up the pressed item.
	 */
	public void getfirst(boolean first) {
		dragEnabled = first;
	}

	/** The caller's listener runs first; in drag mode the grid then starts the drag itself. */
	@Override
	public void setOnItemLongClickListener(final OnItemLongClickListener listener) {
		super.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				boolean handled = listener.onItemLongClick(parent, view, position, id);
				if (dragEnabled) {
					startDrag(view, position);
					return true;
				}
				return handled;
			}
		});
	}

	private void startDrag(View view, int position) {
		dragPosition = position;
		dragImage = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(dragImage));
		offsetX = touchX - view.getLeft();
		offsetY = touchY - view.getTop();
		// keeps the scrolling parents from taking the drag as a scroll
		getParent().requestDisallowInterceptTouchEvent(true);
		invalidate();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		touchX = (int) ev.getX();
		touchY = (int) ev.getY();
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return dragImage != null || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragImage == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			drop(pointToPosition(touchX, touchY));
			break;
		case MotionEvent.ACTION_CANCEL:
			drop(INVALID_POSITION);
			break;
		}
		return true;
	}

	private void drop(int to) {
		dragImage = null;
		invalidate();
		if (to != INVALID_POSITION && to != dragPosition) {
			((Read_Grid_Like_Adapter) getAdapter()).exchange(dragPosition, to);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (dragImage != null) {
			canvas.drawBitmap(dragImage, touchX - offsetX, touchY - offsetY, paint);
		}
	}
}
