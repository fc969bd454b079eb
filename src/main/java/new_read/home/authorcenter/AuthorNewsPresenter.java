/*
 * Loads an author's articles for an INewsListView and pages through them. getData fetches a first
 * batch of 4 and resets the paging position. getMoreData requests batches of 8 from that position
 * and advances it only when a batch is not empty. Each article gets the constructor's author name
 * and is wrapped as a NewsMultiItem of type 1 or 2, which selects AuthorNewsAdapter's row layout.
 * Both requests pass through RxUtils.rxSchedulerHelper before subscribing.
 */
package new_read.home.authorcenter;

import java.util.ArrayList;
import java.util.List;

import new_read.constant.bean.home_bean.NewsBean;
import new_read.constant.bean.home_bean.NewsBeanRootAuthor;
import new_read.constant.bean.home_bean.NewsMultiItem;
import new_read.constant.bean.home_bean.NewsUtils;
import new_read.home.base.INewsListView;
import new_read.home.base.base.IBasePresenter;

import new_util.HttpUtil;
import new_util.Logl;
import new_util.RxUtils;

import rx.Subscriber;

public class AuthorNewsPresenter implements IBasePresenter {

    private INewsListView mView;

    /**
     * Position passed as the second request argument for load-more. It is 4 after the first load,
     * then 12, 20 and so on as each page of 8 arrives.
     */
    private int authorArticleNum = 0;

    private int id;

    private String authorName = "";

    public AuthorNewsPresenter(INewsListView mView, int id, String authorName) {
        this.mView = mView;
        this.id = id;
        // A null name is ignored so the field keeps its empty default. The rows then show an empty
        // author after the separator.
        if (authorName != null) {
            this.authorName = authorName;
        }
        Logl.e("传入的authorName:" + authorName);
    }

    @Override
    public void getData(final boolean isRefresh) {
        // Requests from position 0 with a batch of 4. The view's loading state is closed the same
        // way whether the request completes or fails.
        HttpUtil.getInstance().getReadInterface().getAuthorArticle(id, 0, 4, 0)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Subscriber<NewsBeanRootAuthor>() {
                    @Override
                    public void onCompleted() {
                        // A refresh ends with finishRefresh, and a first load ends with
                        // hideLoading.
                        if (isRefresh) {
                            mView.finishRefresh();
                        } else {
                            mView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logl.e("getAuthorArticle error:" + e);
                        if (isRefresh) {
                            mView.finishRefresh();
                        } else {
                            mView.hideLoading();
                        }
                    }

                    @Override
                    public void onNext(NewsBeanRootAuthor listNewsBean) {
                        List<NewsMultiItem> list = new ArrayList<>();
                        for (NewsBean item : listNewsBean.auArtics) {
                            // Every item gets the constructor's author name, replacing any author
                            // the response carried.
                            if (NewsUtils.isXiaoTuArticle(item.format)) {
                                item.author = authorName;
                                list.add(new NewsMultiItem(1, item));
                            } else {
                                item.author = authorName;
                                list.add(new NewsMultiItem(2, item));
                            }
                        }
                        mView.loadData(list);
                        // Set only inside onNext, so a failed first load leaves the previous
                        // position unchanged.
                        authorArticleNum = 4;
                    }
                });
    }

    @Override
    public void getMoreData() {
        HttpUtil.getInstance().getReadInterface().getAuthorArticle(id, authorArticleNum, 8, 0)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Subscriber<NewsBeanRootAuthor>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed page is reported as no more data, which ends load-more for the
                        // list.
                        mView.loadNoData();
                    }

                    @Override
                    public void onNext(NewsBeanRootAuthor listNewsBean) {
                        // An empty page ends paging and leaves authorArticleNum where it was.
                        if (listNewsBean.auArtics.size() == 0) {
                            mView.loadNoData();
                        } else {
                            List<NewsMultiItem> list = new ArrayList<>();
                            for (NewsBean item : listNewsBean.auArtics) {
                                if (NewsUtils.isXiaoTuArticle(item.format)) {
                                    item.author = authorName;
                                    list.add(new NewsMultiItem(1, item));
                                } else {
                                    item.author = authorName;
                                    list.add(new NewsMultiItem(2, item));
                                }
                            }
                            mView.loadMoreData(list);
                            // Grows by the requested batch size of 8, for example from 4 to 12
                            // after the first extra page.
                            authorArticleNum += 8;
                        }
                    }
                });
    }


}
