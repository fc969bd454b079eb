/*
 * Fetches author search results page by page for the author results page. It mirrors the article
 * presenter but reads the author list of SearchBeanRoot directly, with no item conversion. It
 * sends its page start and a page size of 10 in the first two arguments of searchNews. sum holds
 * the number of authors received so far and becomes the next start.
 */
package new_read.home.search;

import new_read.constant.bean.home_bean.search.SearchBeanRoot;
import new_read.home.base.EmptyLayout;
import new_read.home.base.ILoadDataView;
import new_read.home.base.base.IBasePresenter;

import new_util.HttpUtil;
import new_util.Logl;
import new_util.RxUtils;
import new_util.SimpleSubscriber;

import rx.Subscriber;
import rx.functions.Action0;

public class MoreAruthorPresenter implements IBasePresenter {

    private ILoadDataView mView;
    private String content;

    /**
     * Set from the first page in getData() and increased by each non-empty page in getMoreData().
     */
    int sum = 0;


    public MoreAruthorPresenter(ILoadDataView baseView, String content) {
        this.content = content;
        this.mView = baseView;

    }


    @Override
    public void getData(final boolean isFirstRefresh) {
        HttpUtil.getInstance().getReadInterface().searchNews(0, 10, 0, 0, content)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The loading view is shown only outside pull-to-refresh; a refresh ends
                        // through finishRefresh() instead.
                        if (!isFirstRefresh) {
                            mView.showLoading();
                        }
                    }
                })
                .compose(RxUtils.<SearchBeanRoot>rxSchedulerHelper())
                .subscribe(new Subscriber<SearchBeanRoot>() {
                    // Completion ends the refresh or hides loading, matching the path chosen in
                    // doOnSubscribe.
                    @Override
                    public void onCompleted() {
                        Logl.e("presenter:onCompleted");
                        if (isFirstRefresh) {
                            mView.finishRefresh();
                        } else {
                            mView.hideLoading();

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logl.e("presenter:onError");

                        if (isFirstRefresh) {
                            mView.finishRefresh();
                        } else {

                            // Retry reissues the first-page request in loading mode.
                            mView.showNetError(new EmptyLayout.OnRetryListener() {
                                @Override
                                public void onRetry() {
                                    getData(false);
                                }
                            });
                        }
                    }

                    @Override
                    public void onNext(SearchBeanRoot newsMultiItems) {
                        Logl.e("presenter:onNext");
                        // Unlike the article presenter, an empty first page still goes to
                        // loadData(), not loadNoData(), and sets sum to 0.
                        mView.loadData(newsMultiItems.author);
                        sum = newsMultiItems.author.size();


                    }
                });

    }

    @Override
    public void getMoreData() {
        // Example: a first page of 10 authors sends 10 here; a reply of 4 makes sum 14, and an
        // empty reply calls loadNoData().
        HttpUtil.getInstance().getReadInterface().searchNews(sum, 10, 0, 0, content)
                .compose(RxUtils.<SearchBeanRoot>rxSchedulerHelper())
                .subscribe(new SimpleSubscriber<SearchBeanRoot>() {
                    @Override
                    public void onNext(SearchBeanRoot newsMultiItems) {
                        Logl.e("presenter:onNext");

                        if (newsMultiItems.author.size() == 0) {
                            mView.loadNoData();
                        } else {
                            mView.loadMoreData(newsMultiItems.author);
                            sum += newsMultiItems.author.size();
                        }

                    }
                });
    }
}
