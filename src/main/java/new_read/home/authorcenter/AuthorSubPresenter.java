/*
 * Fetches an author's SubscribeList entries for an ILoadDataView in pages of 10. getData loads
 * from position 0 and sets num to 10. getMoreData requests from num and adds 10 after each page
 * that is not empty. An empty page or an error ends paging through loadNoData. The first request
 * argument is the same fixed value in both calls.
 */
package new_read.home.authorcenter;

import new_read.constant.bean.mine_bean.MySubBean;
import new_read.home.base.ILoadDataView;
import new_read.home.base.base.IBasePresenter;

import new_util.HttpUtil;
import new_util.RxUtils;

import rx.Subscriber;

public class AuthorSubPresenter implements IBasePresenter {

    private ILoadDataView mView;

    /**
     * Next load-more position: 0 until the first page arrives, then 10, 20, 30 and so on.
     */
    private int num = 0;

    private int id;

    public AuthorSubPresenter(ILoadDataView mView, int id) {
        this.mView = mView;
        this.id = id;
    }

    @Override
    public void getData(final boolean isRefresh) {
        HttpUtil.getInstance().getReadInterface().getSubList(11, id, 0, 10)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Subscriber<MySubBean>() {
                    @Override
                    public void onCompleted() {
                        if (isRefresh) {
                            mView.finishRefresh();
                        } else {
                            mView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isRefresh) {
                            mView.finishRefresh();
                        } else {
                            mView.hideLoading();
                        }
                    }

                    @Override
                    public void onNext(MySubBean mySubBean) {
                        // With a null list the view only hides loading and num stays 0, so a later
                        // load-more starts again from position 0.
                        if (mySubBean.subscribeList == null) {
                            mView.hideLoading();
                        } else {
                            mView.loadData(mySubBean.subscribeList);
                            num = 10;
                        }
                    }
                });
    }

    @Override
    public void getMoreData() {
        HttpUtil.getInstance().getReadInterface().getSubList(11, id, num, 10)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Subscriber<MySubBean>() {
                    @Override
                    public void onCompleted() {
                        // hideLoading runs after every load-more request that completes, including
                        // one whose page was empty.
                        mView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.loadNoData();
                    }

                    @Override
                    public void onNext(MySubBean mySubBean) {
                        // When the page is empty nothing is appended and num does not advance.
                        if (mySubBean.subscribeList.size() == 0) {
                            mView.loadNoData();
                        } else {
                            mView.loadMoreData(mySubBean.subscribeList);
                            num += 10;
                        }
                    }
                });
    }


}
