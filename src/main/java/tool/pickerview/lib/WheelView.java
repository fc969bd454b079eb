/*
 * All motion goes through setPosition, which clamps the pixel offset, takes the nearest row as the
 * current item and fires change listeners as each row centre is crossed. A drag moves the offset
 * directly, and a release either flings through the Scroller or snaps. computeScroll feeds
 * Scroller offsets back into setPosition until a final snap lands exactly on an item. setAdapter
 * and setCurrentItem jump without animation but notify the same listeners, which is how linked
 * pickers follow one another.
 */
package tool.pickerview.lib;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * A vertical wheel showing the items of a {@link WheelAdapter}. It scrolls by drag and fling, snaps to
 * the nearest item and tells its listeners when the current item changes.
 */
public class WheelView extends View {
	private WheelAdapter adapter;
	private int visibleItems = 5;
	private int currentItem;
	/** Scroll position in pixels: currentItem * itemHeight plus the part of an item dragged past it. */
	private int position;
	private final int itemHeight;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	private final Scroller scroller;
	private VelocityTracker velocityTracker;
	private final int minFlingVelocity;
	private float lastY;
	private boolean flinging;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
		textPaint.setTextSize(textSize);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// Each row is twice the text size tall, so a 54 px text size gives 108 px rows.
		itemHeight = (int) (textSize * 2);
		linePaint.setColor(Color.parseColor("#d0d0d0"));
		linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
		scroller = new Scroller(context);
		minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		scroller.forceFinished(true);
		int old = currentItem;
		// Keeps the old index but clamps it into the new list. For an empty list, min gives -1 and
		// max brings it back to 0.
		currentItem = Math.max(0, Math.min(currentItem, getCount() - 1));
		position = currentItem * itemHeight;
		if (old != currentItem) {
			notifyChanged(old, currentItem);
		}
		requestLayout();
		invalidate();
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	/** Number of items shown at once. */
	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		scroller.forceFinished(true);
		index = Math.max(0, Math.min(index, getCount() - 1));
		int old = currentItem;
		currentItem = index;
		position = index * itemHeight;
		if (old != index) {
			notifyChanged(old, index);
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private int getCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private void notifyChanged(int oldValue, int newValue) {
		for (OnWheelChangedListener l : changingListeners) {
			l.onChanged(this, oldValue, newValue);
		}
	}

	/** Moves to an absolute pixel position, kept inside the items, and updates the current item. */
	private void setPosition(int pos) {
		int max = Math.max(0, getCount() - 1) * itemHeight;
		position = Math.max(0, Math.min(pos, max));
		// Rounds to the nearest row. With 108 px rows, position 160 gives (160 + 54) / 108 = 1,
		// while position 170 gives 2.
		int item = (position + itemHeight / 2) / itemHeight;
		if (item != currentItem) {
			int old = currentItem;
			currentItem = item;
			notifyChanged(old, item);
		}
		invalidate();
	}

	private void snap() {
		flinging = false;
		int target = currentItem * itemHeight;
		if (target != position) {
			// When this animation ends, computeScroll calls snap again; target then equals
			// position, so no further scroll starts.
			scroller.startScroll(0, position, 0, target - position);
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false for an empty or disabled wheel leaves the touch to other views.
		if (!isEnabled() || getCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			flinging = false;
			lastY = event.getY();
			// Keeps a scrolling parent from taking over the vertical drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			int dy = (int) (lastY - event.getY());
			if (dy != 0) {
				// Moves lastY only by the whole pixels used, so the 0.4 left from a 3.4-pixel move
				// carries into the next event.
				lastY -= dy;
				setPosition(position + dy);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			int velocity = (int) velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			if (Math.abs(velocity) > minFlingVelocity) {
				flinging = true;
				// The velocity is negated because a finger moving up has a negative Y velocity but
				// must raise position toward later items. The bounds keep the fling between the
				// first and last rows.
				scroller.fling(0, position, 0, -velocity, 0, 0, 0, (getCount() - 1) * itemHeight);
				invalidate();
			} else {
				snap();
			}
			break;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			setPosition(scroller.getCurrY());
			if (scroller.isFinished()) {
				snap();
			}
		} else if (flinging) {
			snap();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getPaddingLeft() + getPaddingRight();
		if (adapter != null) {
			// Estimates the width by treating every character as being as wide as the text size.
			width += (int) (adapter.getMaximumLength() * textPaint.getTextSize());
		}
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(visibleItems * itemHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int centerY = getHeight() / 2;
		int centerX = getWidth() / 2;
		canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
		int count = getCount();
		if (count == 0) {
			return;
		}
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// Shifts the baseline so the vertical centre of the text sits on the row's centre line.
		float baseline = -(fm.ascent + fm.descent) / 2;
		// One extra row on each side covers rows that are only partly inside the view.
		int first = Math.max(0, (position - centerY) / itemHeight - 1);
		int last = Math.min(count - 1, (position + centerY) / itemHeight + 1);
		for (int i = first; i <= last; i++) {
			String text = adapter.getItem(i);
			if (text == null) {
				continue;
			}
			// The row whose offset equals position lands exactly on the view's centre line,
			// between the two band lines.
			float y = centerY + i * itemHeight - position;
			textPaint.setColor(i == currentItem ? Color.parseColor("#2d2d2d") : Color.parseColor("#a0a0a0"));
			canvas.drawText(text, centerX, y + baseline, textPaint);
		}
	}
}
