/*
 * Loads an author's followers page by page for an ILoadDataView, keeping the offset of the next
 * page in num. getData always fetches the first page and, when it arrives, resets the offset.
 * getMoreData fetches from the offset and moves it on only when the page is not empty. Both
 * requests are tied to the view's lifecycle through bindToLife, so they end with the page.
 */
package new_read.home.authorcenter;

import new_read.constant.bean.mine_bean.fanlist.FanList;
import new_read.home.base.EmptyLayout;
import new_read.home.base.ILoadDataView;
import new_read.home.base.base.IBasePresenter;

import new_util.HttpUtil;
import new_util.RxUtils;

import rx.Subscriber;

/**
 * Pages the followers of one author, 10 at a time.
 */
public class FollowersListPresenter implements IBasePresenter {

    private static final int PAGE = 10;

    private ILoadDataView<FanList> mView;
    /**
     * The author whose followers are listed, passed to every request.
     */
    private int id;

    /**
     * The offset of the next page.
     */
    private int num = 0;

    public FollowersListPresenter(ILoadDataView<FanList> view, int authorId) {
        this.mView = view;
        this.id = authorId;
    }

    @Override
    public void getData(final boolean isRefresh) {
        // Always requests offset 0, on refresh too, so a refresh restarts the paging.
        HttpUtil.getInstance().getReadInterface().getFanList(id, 0, PAGE)
                .compose(RxUtils.<FanList>rxSchedulerHelper())
                .compose(mView.<FanList>bindToLife())
                .subscribe(new Subscriber<FanList>() {
                    @Override
                    public void onCompleted() {
                        // A refresh closes the pull-to-refresh indicator. A first load or a retry
                        // hides the loading cover instead.
                        if (isRefresh) {
                            mView.finishRefresh();
                        } else {
                            mView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The retry runs getData(false), so when it completes the loading cover is
                        // hidden rather than a refresh closed.
                        mView.showNetError(new EmptyLayout.OnRetryListener() {
                            @Override
                            public void onRetry() {
                                getData(false);
                            }
                        });
                    }

                    @Override
                    public void onNext(FanList fanList) {
                        mView.loadData(fanList);
                        // Set only after the first page has arrived, so the next getMoreData asks
                        // from offset 10.
                        num = PAGE;
                    }
                });
    }

    @Override
    public void getMoreData() {
        HttpUtil.getInstance().getReadInterface().getFanList(id, num, PAGE)
                .compose(RxUtils.<FanList>rxSchedulerHelper())
                .compose(mView.<FanList>bindToLife())
                .subscribe(new Subscriber<FanList>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed further page is shown the same way as the end of the list.
                        mView.loadNoData();
                    }

                    @Override
                    public void onNext(FanList fanList) {
                        // An empty page leaves num unchanged, so a later call asks for the same
                        // offset again.
                        if (fanList.fanList.size() == 0) {
                            mView.loadNoData();
                        } else {
                            mView.loadMoreData(fanList);
                            // For example, after the first page num is 10, and two further
                            // non-empty pages make it 20 and then 30.
                            num += PAGE;
                        }
                    }
                });
    }
}
