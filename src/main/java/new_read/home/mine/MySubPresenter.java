/*
 * Loads the user's subscription list in pages and hands each page to the ILoadDataView. getData
 * starts again from offset 0, and getMoreData continues from the offset held in sum. Every page
 * that arrives moves that offset on by 10. isXiaLaRefresh decides whether the full loading and
 * error screens are used, or whether the view only has its refresh ended with finishRefresh. A
 * failed first load and a failed later page both offer a retry, and that retry always calls
 * getData(false).
 */
package new_read.home.mine;

import android.util.Log;

import java.util.List;

import new_read.constant.bean.mine_bean.SubscribeList;
import new_read.home.base.EmptyLayout;
import new_read.home.base.ILoadDataView;
import new_read.home.base.base.IBasePresenter;

import new_util.HttpUtil;
import new_util.Logl;

import rx.Subscriber;
import rx.functions.Action0;

public class MySubPresenter implements IBasePresenter {


    /** Reset by getData, so a reload requests from zero. */
    int sum = 0;
    @Override
    public void getData(boolean isXiaLaRefresh) {
        sum = 0;

        // The request offset here is always 0, because sum was reset on the line before. It
        // becomes 10 only after onNext delivers a page.
        HttpUtil.getInstance().getMySubList(sum)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // When isXiaLaRefresh is true, no loading view is shown. Completion and
                        // error then end the refresh with finishRefresh rather than hideLoading.
                        if (!isXiaLaRefresh)
                            mView.showLoading();
                    }
                })
                .subscribe(new Subscriber<List<SubscribeList>>() {
                    @Override
                    public void onCompleted() {
                        Logl.e("presenter:onCompleted:" + isXiaLaRefresh);
                        if (isXiaLaRefresh) {
                            mView.finishRefresh();
                        } else {
                            Logl.e("hide运行到哪去了？");
                            mView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logl.e("presenter:onError:" + e.getMessage());
                        if (isXiaLaRefresh) {
                            mView.finishRefresh();
                        } else {
                            // The error screen only appears for a non-refresh load. Its retry
                            // repeats the load as getData(false), so the loading view shows again.
                            mView.showNetError(new EmptyLayout.OnRetryListener() {
                                @Override
                                public void onRetry() {
                                    getData(false);
                                }
                            });
                        }
                    }

                    @Override
                    public void onNext(List<SubscribeList> newsMultiItems) {
                        Logl.e("presenter:onNext");
                        mView.loadData(newsMultiItems);
                        // sum grows by 10 for each delivered page, whatever the list's size.
                        // Offsets therefore run 0, 10, 20 across getData and the getMoreData calls
                        // that follow.
                        sum+=10;
                    }
                });
    }

    @Override
    public void getMoreData() {
        // Uses sum as it stands, without resetting it. After one page from getData, this asks for
        // offset 10, then 20 on the next call.
        HttpUtil.getInstance().getMySubList(sum)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .subscribe(new Subscriber<List<SubscribeList>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showNetError(new EmptyLayout.OnRetryListener() {
                            @Override
                            public void onRetry() {
                                // Retry after a failed page reloads the list from the start
                                // through getData(false).
                                getData(false);
                            }
                        });
                    }

                    @Override
                    public void onNext(List<SubscribeList> newsMultiItems) {
                        Logl.e("presenter:onNext");
                        Log.i("this","-----------newsMultiItems------------"+newsMultiItems.size());
                        mView.loadMoreData(newsMultiItems);
                        sum += 10;
                    }
                });
    }

    /**
     * Every callback reports to this view. It is set only in the constructor and is dereferenced
     * without a null check, so it must be set before getData or getMoreData runs.
     */
    private ILoadDataView mView;

    public MySubPresenter(ILoadDataView baseView ) {
        this.mView = baseView;
    }
}
