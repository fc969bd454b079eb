/*
 * Opens the comment screen from the first article and sends comments through its input and send
 * button. It checks the list, the title count, the toasts and the server's copy of article 112's
 * comments. A second praise must be refused, and a blank or signed-out comment must never reach
 * the server.
 */
package new_read.home.comment;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.zalrevan.yourworld.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import activity_login.Login;
import new_read.constant.bean.home_bean.comment.CommentBeanRoot;
import new_read.home.ReadingTest;
import new_util.HttpUtil;

/**
 * The comments opened by the article's comment button: a sent comment shows first and counts in
 * the title and is praised once; a blank one, or one without a user, is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest extends ReadingTest {

    private static CommentActivity comments() throws Exception {
        article().findViewById(R.id.bt_comment).performClick();
        CommentActivity comments = next(CommentActivity.class);
        // The article starts with no comments, so later counts are exact.
        assertEquals("评论(0)", text(comments.findViewById(R.id.title_content)));
        return comments;
    }

    private static void send(CommentActivity comments, String text) {
        ((EditText) comments.findViewById(R.id.comment_input)).setText(text);
        comments.findViewById(R.id.comment_send).performClick();
    }

    private static CommentBeanRoot onServer() {
        // The first page of ten of article 112's comments, asked of the server directly.
        return HttpUtil.getInstance().getReadInterface().getArticleComment(112, 0, 10, 0).toBlocking().first();
    }

    @Test
    public void aSentCommentShowsAndIsPraisedOnce() throws Exception {
        CommentActivity comments = comments();
        send(comments, "写得好");
        final RecyclerView list = comments.findViewById(R.id.comment_list);
        await("the comment shows", () -> withText(list, "写得好") != null);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("评论(1)", text(comments.findViewById(R.id.title_content)));
        // The new comment is the first row and carries the signed-in user's nickname.
        assertEquals("用户0001", text(list.getChildAt(0).findViewById(R.id.comment_nick)));

        list.getChildAt(0).findViewById(R.id.comment_good).performClick();
        // The praise count is shown at once, before the wait below confirms that the server holds
        // it.
        assertEquals("\ue6a7 1", text(list.getChildAt(0).findViewById(R.id.comment_good)));
        await("the server counts it", () -> onServer().new_comment.get(0).good == 1);
        list.getChildAt(0).findViewById(R.id.comment_good).performClick();
        // A second tap on the same comment is refused.
        assertEquals("你已经赞过了哦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBlankCommentOrOneWithoutUserIsNotSent() throws Exception {
        CommentActivity comments = comments();
        send(comments, "   ");
        // Spaces alone count as empty.
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        signIn("");
        send(comments, "写得好");
        started(Login.class);
        // Neither attempt reached the server.
        assertEquals(0, onServer().new_comment.size());
    }
}
