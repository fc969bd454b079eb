/*
 * Lays out every adapter item side by side in a row that scrolls horizontally. There is no
 * recycling: each data change rebuilds one child per item. onMeasure gives each child its natural
 * width, and onLayout places the children and works out maxScrollX, which bounds every scroll
 * position. Touches go through onInterceptTouchEvent and onTouchEvent into one GestureDetector,
 * which handles dragging, flinging and taps. computeScroll moves the view along while a fling
 * runs.
 */
package new_read.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-row list: every item of the adapter is laid out left to right and the row scrolls
 * horizontally (drag and fling). A tap on an item calls the OnItemClickListener.
 */
public class HorizontialListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * Set only through setSelection and read as a child index. It is never checked against the
     * adapter.
     */
    private int selectedPosition = INVALID_POSITION;
    /**
     * The widest scrollX that still shows the last item. It is 0 while the content fits in the
     * view.
     */
    private int maxScrollX;
    /**
     * The x of the last ACTION_DOWN, used to measure the sideways movement against the touch slop.
     */
    private float downX;
    private final int touchSlop;
    private final Scroller scroller;
    private final GestureDetector detector;

    /**
     * Any data change, or the data becoming invalid, rebuilds all children.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }

        @Override
        public void onInvalidated() {
            fillViews();
        }
    };

    public HorizontialListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is what makes the detector go on to report scrolls,
                // flings and taps for this gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    // Once the drag is mainly sideways, ancestors such as a vertical list stop
                    // taking the gesture away.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // distanceX is the previous x minus the current x, so moving the finger left gives
                // a positive distance and scrolls further into the row.
                scrollTo(clamp(getScrollX() + (int) distanceX), 0);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The fling is limited to 0 to maxScrollX. velocityX is negated because a leftward
                // fling (negative velocity) must raise scrollX.
                scroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, maxScrollX, 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Child bounds are in unscrolled content coordinates, so scrollX is added. For
                // example, with scrollX 200, a tap at x 50 hits content x 250.
                int x = (int) e.getX() + getScrollX();
                int y = (int) e.getY();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                        // The child index equals the adapter position, because fillViews adds
                        // exactly one child per item in order.
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
        // With long press off, a finger held still and then dragged still scrolls instead of being
        // treated as a long press.
        detector.setIsLongpressEnabled(false);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) {
            // Without this, the old adapter would keep rebuilding this view when its data changes.
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        selectedPosition = INVALID_POSITION;
        scroller.forceFinished(true);
        // A new adapter always starts at the left edge with no fling running.
        scrollTo(0, 0);
        fillViews();
    }

    @Override
    public View getSelectedView() {
        return selectedPosition >= 0 && selectedPosition < getChildCount() ? getChildAt(selectedPosition) : null;
    }

    @Override
    public void setSelection(int position) {
        selectedPosition = position;
    }

    /** Rebuilds one child per adapter item, passing the old child at the same index for reuse. */
    private void fillViews() {
        List<View> old = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            old.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // The old child at the same index is offered as convertView, so the adapter may reuse
            // it even if the item type differs.
            View child = adapter.getView(i, i < old.size() ? old.get(i) : null, this);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = generateDefaultLayoutParams();
            }
            // addViewInLayout does not request a layout for each child; a single requestLayout
            // follows the loop.
            addViewInLayout(child, -1, params, true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int totalWidth = getPaddingLeft() + getPaddingRight();
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // A child with a fixed width gets exactly that width. Wrap or match children are
            // measured unbounded and keep their natural width, because a row that scrolls has no
            // width to fill.
            int childWidthSpec = params.width >= 0
                    ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, verticalPadding, params.height);
            child.measure(childWidthSpec, childHeightSpec);
            totalWidth += child.getMeasuredWidth();
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // Sum of the child widths plus padding, and the tallest child plus padding, each cut down
        // by the parent's spec.
        setMeasuredDimension(resolveSize(totalWidth, widthMeasureSpec),
                resolveSize(maxHeight + verticalPadding, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // For example, content ending at 1000 px with the right padding included, in a view 400 px
        // wide, gives maxScrollX 600.
        maxScrollX = Math.max(0, x + getPaddingRight() - (right - left));
        // Re-clamps after a layout, so a shorter data set does not leave the row scrolled past its
        // end.
        scrollTo(clamp(getScrollX()), 0);
    }

    @Override
    public void computeScroll() {
        // Returns false once the fling is over, which ends the redraw loop.
        if (scroller.computeScrollOffset()) {
            scrollTo(clamp(scroller.getCurrX()), 0);
            postInvalidateOnAnimation();
        }
    }

    /** Takes the gesture from the children once the finger has moved sideways past the touch slop. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            // A new touch stops a running fling at once.
            scroller.forceFinished(true);
            // The DOWN is fed to the detector here because, if a child takes the touch,
            // onTouchEvent only sees the stream after interception and would miss it.
            detector.onTouchEvent(ev);
            return false;
        }
        // Once this returns true, the children get ACTION_CANCEL and the rest of the gesture goes
        // to onTouchEvent.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // ACTION_DOWN has already been given to the detector in onInterceptTouchEvent.
        if (ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            detector.onTouchEvent(ev);
        }
        // Always consuming keeps the gesture coming here even when no child handled it.
        return true;
    }

    private int clamp(int x) {
        // Keeps any scroll position within 0 to maxScrollX.
        return Math.max(0, Math.min(x, maxScrollX));
    }
}
