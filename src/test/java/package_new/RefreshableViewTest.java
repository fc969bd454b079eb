/*
 * Checks the pull-to-refresh container with a ListView inside it. pull() sends a down, two moves
 * and an up at one timestamp, moving straight down by the given distance. A 60 px pull leaves the
 * header at "pull down to refresh". A 400 px pull starts the refresh, and the listener then runs
 * off the main thread and reports back through a latch. The last pull shows that a finished
 * refresh leaves a "last updated" time in the header.
 */
package package_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrevan.yourworld.R;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

/** A pull past the header refreshes on a background thread; a short pull does not. */
@RunWith(RobolectricTestRunner.class)
public class RefreshableViewTest {

    private RefreshableView view;

    /**
     * The down event is at y 0 and the moves go to half the distance and then the full distance,
     * so the view sees a steady downward drag.
     */
    private void pull(float distance) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, distance / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, distance, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, distance, 0));
    }

    @Test
    public void longPullRefreshesShortPullDoesNot() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new RefreshableView(activity, null);
        view.addView(new ListView(activity));
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        final CountDownLatch refreshed = new CountDownLatch(1);
        view.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // If this check fails on the background thread, countDown is never reached, and
                // the await below times out and fails the test.
                assertTrue(Looper.myLooper() != Looper.getMainLooper());
                refreshed.countDown();
                // finishRefreshing is called from the background thread on which onRefresh runs.
                view.finishRefreshing();
            }
        }, 122);
        TextView status = (TextView) view.findViewById(R.id.refresh_header_status);

        pull(60);
        assertEquals("下拉可以刷新", status.getText().toString());
        // A count still at 1 means the short pull never called onRefresh.
        assertEquals(1, refreshed.getCount());

        pull(400);
        assertEquals("正在刷新…", status.getText().toString());
        // Waits up to 5 s for the refresh on the other thread.
        assertTrue(refreshed.await(5, TimeUnit.SECONDS));
        // Runs any work that the finished refresh posted to the main looper before the header is
        // read again.
        shadowOf(Looper.getMainLooper()).idle();
        pull(60);
        // The header of a later pull now shows a time that starts with "上次更新" ("last updated").
        assertTrue(((TextView) view.findViewById(R.id.refresh_header_time)).getText().toString().startsWith("上次更新"));
    }
}
