/*
 * Opens the author centre from an article's author icon and checks its article list and the colour
 * of a recycled title. It then follows the author, sees the follower in the followers list, and
 * unfollows on the server. With no user signed in, a follow tap starts the login.
 */
package new_read.home.authorcenter;

import static org.junit.Assert.assertEquals;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zalrevan.yourworld.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import activity_login.Login;
import new_read.home.ReadingTest;
import new_util.HttpUtil;

/**
 * The author centre opened from the article's author: the author's articles (a recycled row not
 * showing the last one read); following, which the followers list then shows; unfollowing;
 * following without a user opens the login.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthorCenterActivityTest extends ReadingTest {

    @Test
    public void aFollowerShowsInTheFollowersAndUnfollowingRemovesIt() throws Exception {
        article().findViewById(R.id.author_icon).performClick();
        final AuthorCenterActivity centre = next(AuthorCenterActivity.class);
        assertEquals("小言", text(centre.findViewById(R.id.author_center_name)));
        await("the author's articles show", () -> withText(centre, "古镇的一天") != null);
        // recycledTitle taps the first row, then rebinds the same holder to another row, whose
        // title must be back in the unread colour.
        assertEquals("a read title is not carried to the next", ContextCompat.getColor(centre, R.color.mall_black),
                recycledTitle((RecyclerView) centre.findViewById(R.id.rv_news_list), 0).getCurrentTextColor());

        final TextView follow = centre.findViewById(R.id.author_center_follow);
        follow.performClick();
        // The label is awaited, as it changes only after the request.
        await("followed", () -> "已关注".equals(text(follow)));
        centre.findViewById(R.id.author_center_fans).performClick();
        final FollowersListActivity followers = next(FollowersListActivity.class);
        await("the follower shows", () -> withText(followers, "用户0001") != null);
        assertEquals("1粉丝", text(followers.findViewById(R.id.title_content)));

        follow.performClick();
        await("unfollowed", () -> "关注".equals(text(follow)));
        // Author 2001 has no followers left on the server.
        assertEquals(0, HttpUtil.getInstance().getReadInterface().getFanList(2001, 0, 10).toBlocking().first().fansSum);
        signIn("");
        // With the user signed out, the tap starts the login instead.
        follow.performClick();
        started(Login.class);
    }
}
