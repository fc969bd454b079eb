package new_read.home.base;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.zalrevan.yourworld.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A failed load shows the retry text; a tap goes back to loading and asks again. */
@RunWith(RobolectricTestRunner.class)
public class EmptyLayoutTest {

    private int retries;

    @Test
    public void netErrorRetriesOnTapAndHideClears() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EmptyLayout empty = new EmptyLayout(activity, null);
        View error = empty.findViewById(R.id.empty_net_error);
        View progress = empty.findViewById(R.id.empty_progress);

        empty.showNetError(new EmptyLayout.OnRetryListener() {
            @Override
            public void onRetry() {
                retries++;
            }
        });
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, progress.getVisibility());

        error.performClick();
        assertEquals(1, retries);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.GONE, error.getVisibility());

        empty.hide();
        assertEquals(View.GONE, empty.getVisibility());
    }
}
