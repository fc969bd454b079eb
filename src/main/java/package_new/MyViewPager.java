/*
 * Records where each touch begins and tells its parents through requestDisallowInterceptTouchEvent
 * whether they may intercept the drag.
 */
package package_new;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Banner pager for a list header: keeps horizontal swipes from being taken by the list or the
 * pull-to-refresh container around it, and leaves vertical ones to them.
 */
public class MyViewPager extends ViewPager {

	private float downX;
	private float downY;

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			// Parents are blocked at first, so they cannot take the gesture before its direction
			// is known.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			// Horizontal wins ties: 10 px across and 10 px down keep the parents blocked, while 3
			// px across and 12 px down hand the gesture back to them.
			getParent().requestDisallowInterceptTouchEvent(
					Math.abs(ev.getX() - downX) >= Math.abs(ev.getY() - downY));
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
