package tool;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The bottom bar's tab switch: one main tab shows, the others are hidden and kept. */
@RunWith(RobolectricTestRunner.class)
public class AddFramentTest {

    private FragmentActivity activity;
    private final AddFrament addFrament = new AddFrament();

    @Before
    public void setUp() {
        AddFrament.mContent = null;
        activity = Robolectric.setupActivity(FragmentActivity.class);
    }

    private void switchTo(Fragment to, String tag) {
        addFrament.switchContent(activity, android.R.id.content, to, tag);
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    @Test
    public void switchingTabsShowsTheTargetAndHidesTheOthers() {
        Fragment read = new Fragment();
        Fragment shop = new Fragment();

        switchTo(read, "Read_Main");
        assertTrue(read.isAdded());
        assertFalse(read.isHidden());

        switchTo(shop, "Shop_Main");
        assertTrue(read.isHidden());
        assertFalse(shop.isHidden());
        assertSame(read, activity.getSupportFragmentManager().findFragmentByTag("Read_Main"));

        // back to the first tab: the same fragment is shown again, not a new one
        switchTo(read, "Read_Main");
        assertFalse(read.isHidden());
        assertTrue(shop.isHidden());
    }
}
