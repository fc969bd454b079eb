/*
 * Checks the news search screen, from typing a query through the results, the pages of more
 * authors and more articles, the author page, and the search history kept in Realm. Each test
 * starts from a fresh activity built by open(). It searches through find(), which acts as the
 * keyboard's search key, and then waits for the results that the server sends back. Some tests
 * call open() again partway through to rebuild the screen, so they can see what was stored rather
 * than what is still in memory.
 */
package new_read.home.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrevan.yourworld.R;

import io.realm.Realm;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import new_read.constant.bean.home_bean.search.SearchBeanRoot;
import new_read.constant.bean.home_bean.search.SearchHistoryHome;
import new_read.home.ReadingTest;
import new_read.home.authorcenter.AuthorCenterActivity;
import new_read.home.news_detail.NewsDetailActivity;
import new_util.HttpUtil;

/**
 * The news search (the reading tab's search button opens it): the authors and articles found,
 * which open; more articles (paged without repeats) and more authors; a blank query refused; the
 * history kept once per query and cleared after confirming.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsSearchActivityTest extends ReadingTest {

    /**
     * Both fields are replaced whenever open() runs, so a test that calls open() again works on
     * the new screen.
     */
    private NewsSearchActivity search;
    private RecyclerView list;

    @Before
    public void open() {
        // setup() takes the activity through create, start and resume, so its views and list exist
        // before any test uses them.
        search = Robolectric.buildActivity(NewsSearchActivity.class).setup().get();
        list = search.findViewById(R.id.search_list);
    }

    private void find(String keyword) {
        EditText edit = search.findViewById(R.id.search_edit);
        // The field is made the activity's current focus before searching, so code that reads the
        // focused view finds the search field.
        shadowOf(search).setCurrentFocus(edit);
        edit.setText(keyword);
        // Sends the IME search action, the same action that the keyboard's search key sends.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void foundAuthorsAndArticlesOpen() throws Exception {
        find("小");
        await("the results show", () -> withText(list, "上海的弄堂小吃") != null);
        row(list, "上海的弄堂小吃").findViewById(R.id.item_ripple).performClick();
        // An article row opens the detail page with that article's id under "article_id_need", 107
        // for this title.
        assertEquals(107, started(NewsDetailActivity.class).getIntExtra("article_id_need", 0));
        // findViewById returns the first matching view in the list, so this taps the first author
        // found.
        list.findViewById(R.id.author_icon).performClick();
        assertEquals(2001, started(AuthorCenterActivity.class).getIntExtra("author_id", 0));

        list.findViewById(R.id.more_author).performClick();
        final MoreAuthorActivity authors = next(MoreAuthorActivity.class);
        await("the author shows", () -> withText(authors, "小言") != null);
        authors.findViewById(R.id.rl_sub).performClick();
        assertEquals(2001, started(AuthorCenterActivity.class).getIntExtra("author_id", 0));
    }

    @Test
    public void moreArticlesShowEachFoundArticleOnce() throws Exception {
        // The query "的" finds 8 articles, more than fit on the results screen, so the list offers
        // more articles.
        find("的");
        await("the results show", () -> list.findViewById(R.id.more_article) != null);
        list.findViewById(R.id.more_article).performClick();
        MoreArticleActivity articles = next(MoreArticleActivity.class);
        final RecyclerView more = articles.findViewById(R.id.rv_news_list);
        await("the articles show", () -> more.getAdapter().getItemCount() > 1);
        // Scrolling to the last position makes the list load further pages until the server has no
        // more.
        more.scrollToPosition(8);
        await("the end shows", () -> withText(more, "没有更多数据") != null);
        // 8 articles plus one footer row makes 9 items; an article repeated across pages would
        // raise the count.
        assertEquals("all 8 once, and the footer", 9, more.getAdapter().getItemCount());
        more.findViewById(R.id.item_ripple).performClick();
        started(NewsDetailActivity.class);
    }

    @Test
    public void aRecycledRowShowsNothingOfItsLastArticleOrAuthor() throws Exception {
        find("的");
        await("the results show", () -> list.findViewById(R.id.more_article) != null);
        int article = 0;
        // Walks to the first position whose view type is 5, the type this test treats as an
        // article row.
        while (list.getAdapter().getItemViewType(article) != 5) {
            article++;
        }
        // The title of a recycled article row must have the normal black colour and not a colour
        // left over from an earlier bind.
        assertEquals(ContextCompat.getColor(search, R.color.mall_black), recycledTitle(list, article).getCurrentTextColor());

        MoreAuthorAdapter authors = new MoreAuthorAdapter(search);
        SearchBeanRoot.AuthorBean known = new SearchBeanRoot.AuthorBean();
        known.intro = "旅行作者";
        // The second author has no intro, so binding it after the first must clear the text that
        // the first one set.
        authors.updateItems(Arrays.asList(known, new SearchBeanRoot.AuthorBean()));
        // A single holder is bound to position 0 and then to position 1, which is how a recycled
        // row is reused.
        RecyclerView.ViewHolder row = authors.createViewHolder(list, 0);
        authors.bindViewHolder(row, 0);
        authors.bindViewHolder(row, 1);
        assertEquals("", text(row.itemView.findViewById(R.id.sub_intro)));
    }

    @Test
    public void aFollowedAuthorFoundShowsFollowedAndATapUnfollows() throws Exception {
        // Has user 11 follow author 2001 on the server first, so the author page opens already
        // showing "followed".
        HttpUtil.getInstance().getReadInterface().addDingYue(11, 2001).toBlocking().first();
        find("小");
        await("the results show", () -> list.findViewById(R.id.author_icon) != null);
        list.findViewById(R.id.author_icon).performClick();
        final TextView follow = next(AuthorCenterActivity.class).findViewById(R.id.author_center_follow);
        await("followed shows", () -> "已关注".equals(text(follow)));
        follow.performClick();
        await("unfollowed", () -> "关注".equals(text(follow)));
        // After the unfollow, the server counts no fans for author 2001.
        assertEquals(0, HttpUtil.getInstance().getReadInterface().getFanList(2001, 0, 10).toBlocking().first().fansSum);
    }

    @Test
    public void aBlankQueryIsRefusedAndTheHistoryKeepsEachQueryOnce() throws Exception {
        // A query of only spaces is refused with a "search can't be empty" toast.
        find("  ");
        assertEquals("搜索不能为空", ShadowToast.getTextOfLatestToast());
        find("网球");
        // The same query twice must still leave a single history record.
        find("网球");
        // Rebuilding the activity makes the history come from Realm instead of from the screen
        // state left by the searches.
        open();
        await("the history shows", () -> withText(list, "网球") != null);
        assertEquals(1, Realm.getDefaultInstance().where(SearchHistoryHome.class).findAll().size());

        list.findViewById(R.id.search_clearbtn).performClick();
        // Clearing asks for confirmation first; only the dialog's OK button empties the history.
        ShadowDialog.getLatestDialog().findViewById(R.id.sanmu_confirm_ok).performClick();
        await("the history is empty", () -> withText(list, "网球") == null);
        assertEquals(0, Realm.getDefaultInstance().where(SearchHistoryHome.class).findAll().size());
    }
}
