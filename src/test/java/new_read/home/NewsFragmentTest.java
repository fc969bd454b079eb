package new_read.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zalrevan.yourworld.R;
import com.zalrevan.yourworld.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import activity_main.Main_InterFace;
import new_read.home.news_detail.NewsDetailActivity;
import standin.StandInServer;

/**
 * A channel's article list in the reading tab: pages until an empty page, a failed page asked
 * again, a tapped row opens its article and stays marked read when the app is started again, a
 * failed first page offers a retry.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest extends ReadingTest {

    @Test
    public void theListPagesUntilTheServerHasNoMore() throws Exception {
        final RecyclerView list = list(home());
        // The first page brings 10 articles; the extra item is the footer row.
        assertEquals("10 articles and the footer", 11, list.getAdapter().getItemCount());
        await("the end shows", () -> {
            // Each poll scrolls to the current last item, which asks for the next page: 10
            // articles, then 2, then an empty page that ends it.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return withText(list, "没有更多数据") != null;
        });
        assertEquals("all 12 once, and the footer", 13, list.getAdapter().getItemCount());
        assertNotNull("the oldest is last", withText(list, "周末去哪儿"));
    }

    @Test
    public void aFailedNextPageIsAskedAgainOnceTheServerIsBack() throws Exception {
        final RecyclerView list = list(home());
        StandInServer.stop();
        list.scrollToPosition(10);
        // Waiting a full second without the end text shows that a failed request is not taken for
        // the last page.
        assertFalse("a failed page is not the end", Start.waitFor(() -> withText(list, "没有更多数据") != null, 1000));
        StandInServer.start();
        final boolean[] down = {false};
        await("the end shows", () -> {
            if (withText(list, "没有更多数据") != null) {
                return true;
            }
            // Scrolling far down and back on alternate polls moves the footer out of view and in
            // again, so the list can ask once more for the page that failed.
            down[0] = !down[0];
            list.scrollBy(0, down[0] ? 100000 : -100000);
            return false;
        });
        assertEquals("all 12 once, and the footer", 13, list.getAdapter().getItemCount());
    }

    @Test
    public void aTappedRowOpensItsArticleAndStaysMarkedRead() throws Exception {
        ActivityController<Main_InterFace> first = Robolectric.buildActivity(Main_InterFace.class).setup();
        final Main_InterFace home = first.get();
        await("the list shows", () -> list(home) != null && list(home).getChildCount() > 1);
        list(home).getChildAt(0).findViewById(R.id.item_ripple).performClick();
        Intent opened = started(NewsDetailActivity.class);
        // The intent carries the row's article id and its column; is_first_key false marks an
        // article not read before.
        assertEquals(112, opened.getIntExtra("article_id_need", 0));
        assertEquals(2, opened.getIntExtra("columns_key", 0));
        assertFalse(opened.getBooleanExtra("is_first_key", true));
        await("the read count is up", () -> "42".equals(text(list(home).getChildAt(0).findViewById(R.id.dantu_read_num))));

        // The first screen is torn down, so the read mark on the second can only come from what
        // the app stored, checked through circleList.
        first.pause().stop().destroy();
        Main_InterFace again = home();
        assertTrue(again.circleList.isContain(112));
        list(again).getChildAt(0).findViewById(R.id.item_ripple).performClick();
        assertTrue("opened as read", started(NewsDetailActivity.class).getBooleanExtra("is_first_key", false));
    }

    @Test
    public void aFailedFirstPageShowsTheNetErrorAndRetries() throws Exception {
        final Main_InterFace home = home();
        StandInServer.stop();
        // The 网球 tab's first page is requested while the server is stopped.
        withText(home.findViewById(R.id.magic_indicator), "网球").performClick();
        await("the net error shows", () -> withText(home, "网络异常，点击重试") != null);

        StandInServer.start();
        withText(home, "网络异常，点击重试").performClick();
        await("the page loads", () -> withText(list(home), "双打站位技巧") != null);
    }
}
