package new_read.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;
import com.zalrevan.yourworld.AppWord;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import new_read.constant.bean.base_bean.lanmu.LanmuBean;
import new_read.constant.bean.home_bean.NewsBean;
import new_read.constant.bean.home_bean.NewsMultiItem;
import new_read.constant.bean.mine_bean.SubscribeList;
import new_read.constant.bean.mine_bean.fanlist.FanList;
import new_read.home.authorcenter.AuthorNewsPresenter;
import new_read.home.authorcenter.FollowersListPresenter;
import new_read.home.base.EmptyLayout;
import new_read.home.base.ILoadDataView;
import new_read.home.base.INewsListView;
import new_read.home.base.INewsMainView;
import new_read.home.mine.MySubPresenter;
import new_read.home.presenter.HomePresenter;

import new_util.HttpUtil;

import rx.Observable;

import standin.StandInServer;

/**
 * The news presenters against the stand-in back-end: the channel choice saved in Realm and read
 * back, an author's articles paged to the end, and a failed first or next page that retries.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsPresentersTest {

    /** Records what a presenter tells its view. */
    static class Recorder<T> implements ILoadDataView<T> {
        /**
         * Every call in order, so a test can compare the whole sequence.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Payloads of loadData and loadMoreData alike, in arrival order.
         */
        final List<T> pages = new ArrayList<>();
        /**
         * The listener from the latest showNetError, which a test calls to retry.
         */
        EmptyLayout.OnRetryListener retry;

        public void showLoading() {
            calls.add("showLoading");
        }

        public void hideLoading() {
            calls.add("hideLoading");
        }

        public void showNetError(EmptyLayout.OnRetryListener onRetryListener) {
            calls.add("showNetError");
            retry = onRetryListener;
        }

        public void finishRefresh() {
            calls.add("finishRefresh");
        }

        public <R> LifecycleTransformer<R> bindToLife() {
            // An observable that never emits means the bound request is never cut off by a view
            // lifecycle.
            return RxLifecycle.bind(Observable.never());
        }

        public void loadData(T data) {
            calls.add("loadData");
            pages.add(data);
        }

        public void loadMoreData(T data) {
            calls.add("loadMoreData");
            pages.add(data);
        }

        public void loadNoData() {
            calls.add("loadNoData");
        }
    }

    static class NewsRecorder extends Recorder<List<NewsMultiItem>> implements INewsListView {
        /**
         * Ads are not checked, so the ad callback records nothing.
         */
        public void loadAdData(NewsBean adBean) {
        }
    }

    @Before
    public void signIn() throws Exception {
        StandInServer.start();
        Realm.init(null);
        // The user is set in the static only; nothing is written to shared preferences here.
        AppWord.myopenid = "1013800000001";
    }

    @After
    public void stopServer() {
        StandInServer.stop();
        AppWord.myopenid = "";
    }

    /** Runs the main looper until the view has been told count things. */
    private static void awaitCalls(List<?> calls, int count) throws InterruptedException {
        // Runs up to 500 rounds of 20 ms, about ten seconds; each round runs what has been posted
        // to the main looper, where results reach the view.
        for (int i = 0; i < 500 && calls.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("view calls so far: " + calls, calls.size() >= count);
    }

    private static String titles(List<LanmuBean> channels) {
        StringBuilder b = new StringBuilder();
        for (LanmuBean bean : channels) {
            b.append(bean.title).append(' ');
        }
        return b.toString().trim();
    }

    @Test
    public void channelChoiceIsSavedAndReadBackWithoutTheServer() throws Exception {
        final List<List<LanmuBean>> delivered = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        HomePresenter presenter = new HomePresenter(new INewsMainView() {
            @Override
            public void loadData(List<LanmuBean> checkList) {
                delivered.add(checkList);
            }
        }, realm);

        presenter.getData();
        awaitCalls(delivered, 1);
        // Three of the five channels are delivered for display.
        assertEquals("推荐 趣闻 网球", titles(delivered.get(0)));
        assertEquals("all channels are kept for the editor", 5, realm.where(LanmuBean.class).findAll().size());

        // The channel editor's choice lives in Realm; the next load reads it there.
        realm.where(LanmuBean.class).equalTo("title", "高尔夫").findFirst().guidePrefer = true;
        StandInServer.stop();
        presenter.getData();
        // There is no wait here: with the server stopped, the second delivery comes before getData
        // returns, from the Realm rows alone, including the one just marked preferred.
        assertEquals("推荐 趣闻 网球 高尔夫", titles(delivered.get(1)));
    }

    @Test
    public void authorArticlesPageFromFourByEightUntilAnEmptyPage() throws Exception {
        NewsRecorder view = new NewsRecorder();
        AuthorNewsPresenter presenter = new AuthorNewsPresenter(view, 2001, "作者名");

        presenter.getData(false);
        // Two calls for a first page: loadData, then hideLoading.
        awaitCalls(view.calls, 2);
        assertEquals(4, view.pages.get(0).size());
        assertEquals("the passed name is shown", "作者名", view.pages.get(0).get(0).getNewsBean().author);

        presenter.getMoreData();
        awaitCalls(view.calls, 3);
        // Seven articles minus the first four leave three on the second page.
        assertEquals("the author has 7 articles", 3, view.pages.get(1).size());

        presenter.getMoreData();
        awaitCalls(view.calls, 4);
        // The empty third page gives loadNoData and not another loadMoreData; no showLoading is
        // recorded for getData(false).
        assertEquals("[loadData, hideLoading, loadMoreData, loadNoData]", view.calls.toString());
    }

    @Test
    public void theRetryOfAFailedNextSubscriptionPageReloadsFromTheFirst() throws Exception {
        // A subscription is added before the first load, so the list has a row to page past.
        HttpUtil.getInstance().getReadInterface().addDingYue(11, 2001).toBlocking().first();
        Recorder<List<SubscribeList>> view = new Recorder<>();
        MySubPresenter presenter = new MySubPresenter(view);
        presenter.getData(false);
        // A first page gives three calls here, so the fourth, from the failed next page, must be
        // showNetError.
        awaitCalls(view.calls, 3);
        StandInServer.stop();
        presenter.getMoreData();
        awaitCalls(view.calls, 4);
        assertEquals("showNetError", view.calls.get(3));

        StandInServer.start();
        HttpUtil.getInstance().getReadInterface().addDingYue(11, 2001).toBlocking().first();
        // The retry's page is recorded second and holds one subscription.
        view.retry.onRetry();
        awaitCalls(view.pages, 2);
        assertEquals(1, view.pages.get(1).size());
    }

    @Test
    public void aFailedFirstPageOffersARetryThatLoadsIt() throws Exception {
        Recorder<FanList> view = new Recorder<>();
        FollowersListPresenter presenter = new FollowersListPresenter(view, 2001);
        StandInServer.stop();

        // With the server stopped, the first load's only call is showNetError, and no page is
        // recorded.
        presenter.getData(false);
        awaitCalls(view.calls, 1);
        assertEquals("[showNetError]", view.calls.toString());

        StandInServer.start();
        HttpUtil.getInstance().getReadInterface().addDingYue(11, 2001).toBlocking().first();
        // Calls are cleared to count from the retry. Pages are not cleared, yet the retry's page
        // is the first recorded, since the failed load added none.
        view.calls.clear();
        view.retry.onRetry();
        awaitCalls(view.calls, 2);
        // The follower added after the restart is counted, so the retry asked the server again.
        assertEquals(1, view.pages.get(0).fansSum);
        assertEquals("用户0001", view.pages.get(0).fanList.get(0).nick_name);
    }
}
