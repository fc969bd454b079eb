/*
 * Checks the sideways list used for the search page's author row. A drag must move it without
 * counting as a click, and a tap must pick the item under the finger once the scroll offset is
 * included. The test builds five items that are each 100 px wide inside a view 250 px wide. It
 * then sends raw touch events through dispatchTouchEvent, which is the path the view's own gesture
 * handling takes.
 */
package new_read.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search page's author row: it scrolls sideways, and a tap opens the author under the finger. */
@RunWith(RobolectricTestRunner.class)
public class HorizontialListViewTest {

    /**
     * Holds the position given to the click listener. -1 means no click has been reported yet.
     */
    private int clicked = -1;

    /**
     * Every event in one gesture shares the same down time. y is fixed at 20, inside the 40 px
     * height, and the meta state is 0.
     */
    private void touch(HorizontialListView view, int action, float x, long down) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, 20, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void dragScrollsAndTapPicksTheItemUnderTheFinger() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HorizontialListView view = new HorizontialListView(activity, null);
        view.setAdapter(new ArrayAdapter<String>(activity, 0, new String[] {"甲", "乙", "丙", "丁", "戊"}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView text = new TextView(getContext());
                text.setLayoutParams(new ViewGroup.LayoutParams(100, 40));
                text.setText(getItem(position));
                return text;
            }
        });
        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                clicked = position;
            }
        });
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(250, 40));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        // All five items are laid out as children, even though only two and a half fit in the 250
        // px width.
        assertEquals(5, view.getChildCount());

        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, 200, down);
        touch(view, MotionEvent.ACTION_MOVE, 120, down);
        touch(view, MotionEvent.ACTION_MOVE, 50, down);
        touch(view, MotionEvent.ACTION_UP, 50, down);
        // The finger went from x 200 to x 50, so the content scrolled by 200 − 50 = 150 px.
        assertEquals(150, view.getScrollX());
        // A gesture that moved the finger scrolls the list but does not click an item.
        assertEquals(-1, clicked);

        down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, 60, down);
        touch(view, MotionEvent.ACTION_UP, 60, down);
        // The tap at x 60 lands on content x 60 + 150 = 210. With 100 px items that falls in the
        // range 200–300, which is position 2 ("丙").
        assertEquals(2, clicked);
    }
}
