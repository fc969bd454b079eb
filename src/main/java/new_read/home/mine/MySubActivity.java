/*
 * Shows the user's author subscriptions through MySubPresenter, which calls loadData, loadMoreData
 * and loadNoData on this view. The first page replaces the rows. Load-more is wired once, after a
 * full first page, and later pages are appended until one is short or empty. A confirmed long
 * press unsubscribes on the server and removes the row locally only on success.
 */
package new_read.home.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalrevan.yourworld.R;

import java.util.List;

import new_read.adapter.base.BaseViewHolder;
import new_read.adapter.helper.RecyclerViewHelper;
import new_read.adapter.listener.OnRequestDataListener;
import new_read.base.Callback;
import new_read.constant.bean.home_bean.ReadBaseBean;
import new_read.constant.bean.mine_bean.SubscribeList;
import new_read.home.authorcenter.UserFragmentAdapter;
import new_read.home.base.ILoadDataView;
import new_read.home.base.base.BaseWithEmptyActivity;
import new_read.view.sanmudialog.ConfirmDialog;

import new_util.HttpUtil;
import new_util.RxUtils;
import new_util.ToastUtil;

import rx.Subscriber;

/**
 * The signed-in user's author subscriptions, 10 per page; a long press on a row offers to
 * unsubscribe.
 */
public class MySubActivity extends BaseWithEmptyActivity implements ILoadDataView<List<SubscribeList>> {

    private static final int PAGE = 10;

    private UserFragmentAdapter adapter;
    private MySubPresenter presenter;
    /**
     * Set once the load-more listener is attached, so reloading the first page does not attach it
     * again.
     */
    private boolean loadMoreSet;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_mycollect;
    }

    @Override
    protected void initViews() {
        initTitle("我的订阅");
        presenter = new MySubPresenter(this);
        adapter = new UserFragmentAdapter(this) {
            @Override
            protected void convert(BaseViewHolder holder, final SubscribeList item) {
                super.convert(holder, item);
                // The long press is set on the whole row view on every bind, so it always points
                // at the row's current item.
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        askDelete(item);
                        return true;
                    }
                });
            }
        };
        RecyclerViewHelper.initRecyclerViewV(this, (RecyclerView) findViewById(R.id.rv_news_list), true, adapter);
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // Every load, first or refresh, goes to the presenter as a non-refresh request.
        presenter.getData(false);
    }

    @Override
    public void loadData(List<SubscribeList> data) {
        // Replaces all rows with the first page.
        adapter.updateItems(data);
        // A short first page is the whole list, so paging is only switched on after a full one.
        if (data.size() >= PAGE && !loadMoreSet) {
            adapter.setRequestDataListener(new OnRequestDataListener() {
                @Override
                public void onLoadMore() {
                    presenter.getMoreData();
                }
            });
            loadMoreSet = true;
        }
    }

    @Override
    public void loadMoreData(List<SubscribeList> data) {
        adapter.loadComplete();
        adapter.addItems(data);
        // A page of 4 rows is fewer than 10, so it is the last.
        if (data.size() < PAGE) {
            adapter.noMoreData();
        }
    }

    @Override
    public void loadNoData() {
        // Called when the presenter has no further rows, and paging stops.
        adapter.noMoreData();
    }

    private void askDelete(final SubscribeList item) {
        new ConfirmDialog(this, new Callback() {
            @Override
            public void callback() {
                // Runs only after confirmation and sends the row's subscribe_id.
                HttpUtil.getInstance().getReadInterface().deleteSub(item.subscribe_id)
                        .compose(RxUtils.<ReadBaseBean>rxSchedulerHelper())
                        .compose(MySubActivity.this.<ReadBaseBean>bindToLife())
                        .subscribe(new Subscriber<ReadBaseBean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtil.showToast("取消订阅失败");
                            }

                            @Override
                            public void onNext(ReadBaseBean readBaseBean) {
                                // The row is dropped locally only after the server confirms; a
                                // failure leaves it in place and shows a toast.
                                adapter.getData().remove(item);
                                adapter.notifyDataSetChanged();
                            }
                        });
            }
        }).setContent("确定取消订阅").show();
    }
}
