/*
 * Seeds the server with subscriptions and collected articles, then opens each list from the Mine
 * tab. A tap opens the author centre or the article. A long press asks in a dialog and removes the
 * row on confirming, and the server ends with one fewer entry. After a collected article goes,
 * paging to the end must still show all eleven that are left.
 */
package new_read.home.mine;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalrevan.yourworld.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import new_read.home.ReadingTest;
import new_read.home.authorcenter.AuthorCenterActivity;
import new_read.home.news_detail.NewsDetailActivity;
import new_util.HttpUtil;

/**
 * My subscriptions and my collection, opened from the Mine tab: a row opens its author or article,
 * a long press removes it after confirming, and the collection's next page then skips none.
 */
@RunWith(RobolectricTestRunner.class)
public class MineReadingListsTest extends ReadingTest {

    private static void confirm(String question) {
        // The confirm dialog is the latest one shown; its text is checked before OK is tapped.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(question, text(dialog.findViewById(R.id.sanmu_confirm_content)));
        dialog.findViewById(R.id.sanmu_confirm_ok).performClick();
    }

    @Test
    public void aLongPressedSubscriptionIsCancelled() throws Exception {
        HttpUtil.getInstance().getReadInterface().addDingYue(11, 2001).toBlocking().first();
        // Two subscriptions, so the list is awaited until both show, with the newest, 老周, in the
        // first row.
        HttpUtil.getInstance().getReadInterface().addDingYue(11, 2002).toBlocking().first();
        mine().findViewById(R.id.mine_dingyue_ll).performClick();
        MySubActivity subs = next(MySubActivity.class);
        assertEquals("我的订阅", text(subs.findViewById(R.id.title_content)));
        final RecyclerView list = subs.findViewById(R.id.rv_news_list);
        await("newest first", () -> withText(list, "小言") != null && text(list.getChildAt(0).findViewById(R.id.follwer_name)).equals("老周"));

        // A tap opens the author centre; the long press on the same row then cancels the
        // subscription.
        row(list, "小言").performClick();
        started(AuthorCenterActivity.class);
        row(list, "小言").performLongClick();
        confirm("确定取消订阅");
        await("the row goes", () -> withText(list, "小言") == null);
        // One subscription stays on the server.
        assertEquals(1, HttpUtil.getInstance().getReadInterface().getSubList(11, 0, 0, 10).toBlocking().first().subscribeList.size());
    }

    @Test
    public void aRemovedArticleGoesAndTheNextPageSkipsNone() throws Exception {
        // Articles 101 to 112 are collected in order; the list's first page holds ten of them.
        for (int id = 101; id <= 112; id++) {
            HttpUtil.getInstance().getReadInterface().addCollect(id).toBlocking().first();
        }
        mine().findViewById(R.id.mine_shoucang_ll).performClick();
        MyCollectActivity collection = next(MyCollectActivity.class);
        assertEquals("我的收藏", text(collection.findViewById(R.id.title_content)));
        final RecyclerView list = collection.findViewById(R.id.rv_news_list);
        await("the newest shows", () -> withText(list, "海边露营笔记") != null);
        assertEquals("10 articles and the footer", 11, list.getAdapter().getItemCount());

        View newest = row(list, "海边露营笔记").findViewById(R.id.item_ripple);
        newest.performClick();
        started(NewsDetailActivity.class);
        newest.performLongClick();
        confirm("确定取消收藏");
        await("the row goes", () -> withText(list, "海边露营笔记") == null);
        // Scrolling to the last item on each poll loads the next page until the footer reads no
        // more.
        await("the end shows", () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return withText(list, "没有更多数据") != null;
        });
        // Eleven rows plus the footer: none of the articles left is skipped or shown twice when
        // the next page comes after the removal.
        assertEquals("the 11 left, and the footer", 12, list.getAdapter().getItemCount());
        // The server holds the same eleven.
        assertEquals(11, HttpUtil.getInstance().getReadInterface().getCollect(0, 20).toBlocking().first().clArticle.size());
    }
}
