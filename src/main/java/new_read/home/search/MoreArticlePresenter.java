/*
 * Fetches article search results page by page and hands them to the view. getData() requests the
 * first page and either shows loading or ends a refresh; on failure it offers a retry that calls
 * getData(false) again. getMoreData() requests the next page, starting from the running count in
 * sum. Both requests pass through the shared transformer, which turns the response into typed list
 * items and applies the scheduler helper before the subscriber sees them.
 */
package new_read.home.search;

import java.util.ArrayList;
import java.util.List;

import new_read.constant.bean.home_bean.NewsBean;
import new_read.constant.bean.home_bean.NewsMultiItem;
import new_read.constant.bean.home_bean.NewsUtils;
import new_read.constant.bean.home_bean.search.SearchBeanRoot;
import new_read.home.base.EmptyLayout;
import new_read.home.base.ILoadDataView;
import new_read.home.base.base.IBasePresenter;

import new_util.HttpUtil;
import new_util.Logl;
import new_util.RxUtils;
import new_util.SimpleSubscriber;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Func1;

public class MoreArticlePresenter implements IBasePresenter {


    private ILoadDataView mView;
    private String content;

    /**
     * Counts the articles received so far and is sent as the start of the next page. Each
     * getData() result resets it, and each non-empty page in getMoreData() increases it.
     */
    int sum=0;


    public MoreArticlePresenter(ILoadDataView baseView, String content) {

        this.content=content;
        this.mView = baseView;

    }






    @Override
    public void getData(final boolean isFirstRefresh) {
        // For articles only the third and fourth arguments vary, here start 0 and page size 10;
        // the author presenter uses the first two positions instead.
        HttpUtil.getInstance().getReadInterface().searchNews(0, 0,0,10,content)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {


                        // isFirstRefresh selects the UI path: false shows the loading view and
                        // later hides it, while true only ends the pull-to-refresh.
                        if (!isFirstRefresh){
                            mView.showLoading();
                        }


                    }
                })
                .compose(transformer)
                .subscribe(new Subscriber<List<NewsMultiItem>>() {
                    @Override
                    public void onCompleted() {
                        Logl.e("presenter:onCompleted");
                        if ( isFirstRefresh) {
                            mView.finishRefresh();}
                        else {
                            mView.hideLoading();

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if ( isFirstRefresh) {
                            mView.finishRefresh();}
                        else {

                            // A failed non-refresh load shows the error view, whose retry repeats
                            // the request in loading mode.
                            mView.showNetError(new EmptyLayout.OnRetryListener() {
                                @Override
                                public void onRetry() {
                                    getData(false);
                                }
                            });
                        }
                    }

                    @Override
                    public void onNext(List<NewsMultiItem> newsMultiItems) {
                        Logl.e("presenter:onNext");

                        // An empty first page is reported as no data, and sum is reset to 0.
                        if (newsMultiItems.size() == 0) {
                            sum=0;
                            mView.loadNoData();}
                        else {
                            mView.loadData(newsMultiItems);
                            // sum is set to the actual count received, so a short page gives the
                            // true next offset.
                            sum=newsMultiItems.size();
                        }
                    }
                });

    }

    @Override
    public void getMoreData() {
        // Example: a first page of 10 sets sum to 10, and later pages of 10 and 3 raise it to 20
        // and then 23. The next request therefore starts at 23, and an empty reply there calls
        // loadNoData().
        HttpUtil.getInstance().getReadInterface().searchNews(0, 0,sum,10,content)
                .compose(transformer)
                .subscribe(new SimpleSubscriber<List<NewsMultiItem>>() {
                    @Override
                    public void onNext(List<NewsMultiItem> newsMultiItems) {
                        Logl.e("presenter:onNext");
                        // An empty page ends paging; sum grows by the count received.
                        if (newsMultiItems.size() == 0) {
                            mView.loadNoData();
                        } else {
                            mView.loadMoreData(newsMultiItems);
                            sum+=newsMultiItems.size();
                        }


                    }
                });






    }



    // 把搜索结果中的文章转换成列表条目：小图文章为类型 1，其余为类型 2。
    private Observable.Transformer<SearchBeanRoot, List<NewsMultiItem>> transformer = new Observable.Transformer<SearchBeanRoot, List<NewsMultiItem>>() {

        @Override
        public Observable<List<NewsMultiItem>> call(Observable<SearchBeanRoot> listObservable) {
            // map runs before RxUtils.rxSchedulerHelper() is composed, so both getData() and
            // getMoreData() receive finished lists on that helper's schedulers.
            return listObservable.map(new Func1<SearchBeanRoot, List<NewsMultiItem>>() {
                @Override
                public List<NewsMultiItem> call(SearchBeanRoot newsBeen) {

                    List<NewsMultiItem> list = new ArrayList<NewsMultiItem>();

                    // Response order is kept, so list positions follow the order of the articles
                    // in the response.
                    for (NewsBean bean : newsBeen.article) {
                        if (NewsUtils.isXiaoTuArticle(bean.format)) {
                            list.add(new NewsMultiItem(1, bean));

                        } else {
                            list.add(new NewsMultiItem(2, bean));


                        }
                    }
                    return list;
                }
            }).compose(RxUtils.<List<NewsMultiItem>>rxSchedulerHelper());

        }
    };

}
