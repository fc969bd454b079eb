/*
 * Watches every touch on the page with a GestureDetector. It finishes the activity on a rightward
 * fling that starts near the left edge.
 */
package new_read.home.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Detail page base that closes the page when the user flings to the right from near the left
 * edge of the screen.
 */
public abstract class BaseSwipeBackActivity extends BaseNewsDetailWithEmptyActivity {

    /**
     * Both limits are in dp and are turned into pixels with the screen density.
     */
    private static final int EDGE_DP = 60;
    private static final int MIN_DISTANCE_DP = 100;

    private GestureDetector swipeDetector;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        final float density = getResources().getDisplayMetrics().density;
        // Created before super.onCreate, so it exists before the base class builds the page and
        // before any touch event can arrive.
        swipeDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // e1 can be null when the detector did not see the down event, and then no swipe
                // is recognised.
                if (e1 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = Math.abs(e2.getY() - e1.getY());
                // For example, at density 2 the edge is 120 px and the minimum distance 200 px. A
                // fling from x 100 to x 350 with 50 px vertical drift gives dx 250 > 200 and 250 >
                // 100, so the page closes.
                if (e1.getX() < EDGE_DP * density && dx > MIN_DISTANCE_DP * density && dx > 2 * dy) {
                    finish();
                    return true;
                }
                return false;
            }
        });
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees each event before the views do and its result is ignored, so children
        // such as lists still get every touch.
        swipeDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
