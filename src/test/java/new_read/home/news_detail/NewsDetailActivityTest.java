package new_read.home.news_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import activity_login.Login;
import new_read.home.ReadingTest;
import new_read.home.authorcenter.AuthorCenterActivity;
import new_read.view.sanmudialog.PraiseDialog;
import new_util.HttpUtil;
import standin.StandInServer;

/**
 * The article page opened from the news list: its web page, whose end gives the read points (or
 * after 20 s the retry); collect, follow and tip (shown again on reopening), which need a user;
 * the gallery of a tapped picture (saved once); the ad's phone and page.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest extends ReadingTest {

    /**
     * The id names a container, and the WebView is its first child.
     */
    private static WebView web(View page) {
        return (WebView) ((ViewGroup) page).getChildAt(0);
    }

    /** What the article page's script calls. */
    private static NewsDetailAdapter.AndroidtoJs script(NewsDetailActivity article) {
        // Robolectric's shadow keeps each object added by addJavascriptInterface under its name.
        // This lets the test call the page-side methods without running any script.
        return (NewsDetailAdapter.AndroidtoJs) shadowOf(web(article.findViewById(R.id.article_web))).getJavascriptInterface("taiping");
    }

    @Test
    public void aFinishedPageHidesTheLoadingAndGivesTheReadPoints() throws Exception {
        NewsDetailActivity article = article();
        final View loading = article.findViewById(R.id.empty_layout);
        assertTrue(shadowOf(web(article.findViewById(R.id.article_web))).getLastLoadedUrl().endsWith("Android.html?article_id=112"));
        assertEquals("小言", text(article.findViewById(R.id.title_content)));
        assertEquals(View.VISIBLE, loading.getVisibility());
        // imFinished plays the page reporting the end of its load. The loading layer then hides,
        // and a toast shows the read points.
        script(article).imFinished();
        await("the loading hides", () -> loading.getVisibility() == View.GONE);
        assertEquals("+2积分", text(ShadowToast.getLatestToast().getView()));
    }

    @Test
    public void aPageThatNeverFinishesOffersARetryAfter20Seconds() throws Exception {
        NewsDetailActivity article = article();
        // 19 s is still before the 20 s limit, so no retry shows. Two more seconds make 21 s, past
        // the limit, so the retry appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertNull(withText(article, "网络异常，点击重试"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        withText(article, "网络异常，点击重试").performClick();
        // After retry, the page finishing again hides the loading layer within a second.
        script(article).imFinished();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, article.findViewById(R.id.empty_layout).getVisibility());
    }

    @Test
    public void theReaderCollectsFollowsAndTipsOnce() throws Exception {
        NewsDetailActivity article = article();
        article.findViewById(R.id.bt_collect).performClick();
        assertEquals("\ue614", text(article.findViewById(R.id.collect_icon)));
        // The server's collection list then holds the one article. A second tap is refused with a
        // toast.
        await("collected", () -> HttpUtil.getInstance().getReadInterface().getCollect(0, 10).toBlocking().first().clArticle.size() == 1);
        article.findViewById(R.id.bt_collect).performClick();
        assertEquals("你已经收藏过了哦", ShadowToast.getTextOfLatestToast());

        article.findViewById(R.id.anthor_guanzhu).performClick();
        assertEquals("已关注", text(article.findViewById(R.id.anthor_guanzhu)));
        await("followed", () -> HttpUtil.getInstance().getReadInterface().getSubList(11, 0, 0, 10).toBlocking().first().subscribeList.size() == 1);

        article.findViewById(R.id.bt_dianzan).performClick();
        await("the tip dialog shows", () -> ShadowDialog.getLatestDialog() instanceof PraiseDialog);
        final Dialog tip = ShadowDialog.getLatestDialog();
        // The tip dialog reads the reader's current score, 1202.
        assertNotNull(withText(tip.getWindow().getDecorView(), "我的积分：1202"));
        withText(tip.getWindow().getDecorView(), "10积分").performClick();
        await("tipped", () -> !tip.isShowing());
        assertEquals("\ue6a7 已赞(10)", text(article.findViewById(R.id.bt_dianzan)));
        // The 1202 shown in the dialog, less the 10 tipped, gives 1192.
        assertEquals("2 read points, 10 tipped", 1192, HttpUtil.getInstance().getReadInterface().getDaShangScore().toBlocking().first().data.currentScore);
        // A freshly opened article shows the same tip count, so the count comes back from the
        // server on reopening.
        assertEquals("\ue6a7 已赞(10)", text(article().findViewById(R.id.bt_dianzan)));
    }

    @Test
    public void signedOutTheActionsOpenTheLogin() throws Exception {
        // An empty user signs the reader out. Each of the four actions must then start Login, and
        // none takes effect.
        signIn("");
        NewsDetailActivity article = article();
        for (int id : new int[] {R.id.bt_collect, R.id.bt_comment, R.id.anthor_guanzhu, R.id.bt_dianzan}) {
            article.findViewById(id).performClick();
            started(Login.class);
        }
        assertEquals("\ue613", text(article.findViewById(R.id.collect_icon)));
    }

    @Test
    public void aTappedPictureShowsInTheGalleryAndIsSavedOnce() throws Exception {
        NewsDetailActivity article = article();
        // The JSON names the tapped picture and the whole set. b.png is the second of two.
        script(article).newsPic("{\"activeSrc\":\"http://www.server.example/yw_cloud/img/b.png\",\"imgSrcSet\":"
                + "[\"http://www.server.example/yw_cloud/img/a.png\",\"http://www.server.example/yw_cloud/img/b.png\"]}");
        shadowOf(Looper.getMainLooper()).idle();
        BigPhotoActivity gallery = next(BigPhotoActivity.class);
        // Position 2 of 2, with the position zero-padded.
        assertEquals("02/2", text(gallery.findViewById(R.id.page_indicator)));
        gallery.findViewById(R.id.bt_downland).performClick();
        // The saved file takes the picture's last path segment as its name, inside
        // AppWord.sCacheDir.
        final File saved = new File(AppWord.sCacheDir, "b.png");
        await("the picture is saved", () -> saved.length() > 0);
        await("the save is told", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        gallery.findViewById(R.id.bt_downland).performClick();
        // A second save of the same picture only says that it is already saved.
        assertEquals("该图片已保存到你相册了", ShadowToast.getTextOfLatestToast());
        gallery.findViewById(R.id.author_icon).performClick();
        // The author id is passed to the author center as the author_id extra.
        assertEquals(2001, started(AuthorCenterActivity.class).getIntExtra("author_id", 0));

        // a picture that cannot be fetched is not told as saved
        StandInServer.stop();
        ((ViewPager) gallery.findViewById(R.id.photo_viewpager)).setCurrentItem(0);
        gallery.findViewById(R.id.bt_downland).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest toast is still the earlier message rather than 保存成功.
        assertEquals("该图片已保存到你相册了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAdAboveTheArticleDialsAndOpensItsPage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        NewsDetailActivity article = article();
        article.findViewById(R.id.yijian_call).performClick();
        // The ad's call button dials the advertiser's number, given CALL_PHONE granted above.
        assertEquals("tel:02155550101", shadowOf(article).getNextStartedActivity().getDataString());
        article.findViewById(R.id.wenshou_gg_pic).performClick();
        AdvertActivity advert = next(AdvertActivity.class);
        // Tapping the ad picture opens AdvertActivity on the ad's page.
        assertEquals("http://www.server.example/yw_cloud/static_file/ad1.html",
                shadowOf(web(advert.findViewById(R.id.start_ad_web))).getLastLoadedUrl());
    }
}
