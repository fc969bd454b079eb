package tool.titlepopupwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The drop-down menu shows its items under the anchor and reports the tapped one. */
@RunWith(RobolectricTestRunner.class)
public class TitlePopupTest {

    @Test
    public void tappedItemIsReportedAndTheMenuCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(activity);
        activity.setContentView(anchor);
        TitlePopup popup = new TitlePopup(activity, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.addAction(new ActionItem(activity, "查找圈友"));
        popup.addAction(new ActionItem(activity, "创建社区"));
        final String[] tapped = new String[1];
        final int[] position = {-1};
        popup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
            @Override
            public void onItemClick(ActionItem item, int pos) {
                tapped[0] = item.title;
                position[0] = pos;
            }
        });
        popup.show(anchor);
        assertTrue(popup.isShowing());
        ((ViewGroup) popup.getContentView()).getChildAt(1).performClick();
        assertEquals("创建社区", tapped[0]);
        assertEquals(1, position[0]);
        assertFalse(popup.isShowing());
    }
}
