/*
 * Lists the user's collected articles and lets them be removed. updateViews loads the first PAGE
 * rows. Load-more is wired only after a first page comes back full, and later pages are requested
 * from the number of rows currently shown. A confirmed long press removes the collection on the
 * server and, on success, drops the row locally, which lowers the next page's offset by one.
 */
package new_read.home.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalrevan.yourworld.R;

import java.util.ArrayList;
import java.util.List;

import new_read.adapter.base.BaseViewHolder;
import new_read.adapter.helper.RecyclerViewHelper;
import new_read.adapter.listener.OnRequestDataListener;
import new_read.base.Callback;
import new_read.constant.bean.home_bean.NewsBean;
import new_read.constant.bean.home_bean.NewsBeanRoot;
import new_read.constant.bean.home_bean.NewsMultiItem;
import new_read.constant.bean.home_bean.NewsUtils;
import new_read.constant.bean.home_bean.ReadBaseBean;
import new_read.home.base.EmptyLayout;
import new_read.home.base.base.BaseWithEmptyActivity;
import new_read.home.search.MoreArticleAdapter;
import new_read.view.sanmudialog.ConfirmDialog;

import new_util.HttpUtil;
import new_util.RxUtils;
import new_util.ToastUtil;

import rx.Subscriber;

/**
 * The signed-in user's collected articles, 10 per page; a tap opens the article, a long press
 * offers to remove it from the collection.
 */
public class MyCollectActivity extends BaseWithEmptyActivity {

    /**
     * Rows per request. A first page smaller than this means there is nothing more to page; a
     * later page smaller than this is the last.
     */
    private static final int PAGE = 10;

    private MoreArticleAdapter adapter;
    /**
     * Keeps the load-more listener from being attached again when the first page is reloaded, for
     * example after a retry.
     */
    private boolean loadMoreSet;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_mycollect;
    }

    @Override
    protected void initViews() {
        initTitle("我的收藏");
        // Anonymous subclass so that each bound row also gets a long press that asks to remove it
        // from the collection. The normal binding and tap come from MoreArticleAdapter.
        adapter = new MoreArticleAdapter(this) {
            @Override
            protected void convert(BaseViewHolder holder, final NewsMultiItem item) {
                super.convert(holder, item);
                holder.getView(R.id.item_ripple).setOnLongClickListener(new View.OnLongClickListener() {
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
        showLoading();
        HttpUtil.getInstance().getReadInterface().getCollect(0, PAGE)
                .compose(RxUtils.<NewsBeanRoot>rxSchedulerHelper())
                .compose(this.<NewsBeanRoot>bindToLife())
                .subscribe(new Subscriber<NewsBeanRoot>() {
                    // onCompleted runs only after a successful reply, so loading is hidden here;
                    // on error the error view replaces it instead.
                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showNetError(new EmptyLayout.OnRetryListener() {
                            @Override
                            public void onRetry() {
                                updateViews(false);
                            }
                        });
                    }

                    @Override
                    public void onNext(NewsBeanRoot root) {
                        List<NewsMultiItem> items = toItems(root);
                        adapter.updateItems(items);
                        // A first page of 10 turns paging on; a first page of 6 leaves it off, so
                        // the list never asks for more.
                        if (items.size() >= PAGE && !loadMoreSet) {
                            adapter.setRequestDataListener(new OnRequestDataListener() {
                                @Override
                                public void onLoadMore() {
                                    loadMore();
                                }
                            });
                            loadMoreSet = true;
                        }
                    }
                });
    }

    /**
     * The next page starts after the rows shown, so removed rows do not make it skip any.
     */
    private void loadMore() {
        HttpUtil.getInstance().getReadInterface().getCollect(adapter.getData().size(), PAGE)
                .compose(RxUtils.<NewsBeanRoot>rxSchedulerHelper())
                .compose(this.<NewsBeanRoot>bindToLife())
                .subscribe(new Subscriber<NewsBeanRoot>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed page ends paging for this screen.
                        adapter.loadComplete();
                        adapter.noMoreData();
                    }

                    @Override
                    public void onNext(NewsBeanRoot root) {
                        List<NewsMultiItem> items = toItems(root);
                        adapter.loadComplete();
                        adapter.addItems(items);
                        // A short page, for example 3 of 10, is the last.
                        if (items.size() < PAGE) {
                            adapter.noMoreData();
                        }
                    }
                });
    }

    /**
     * Each bean becomes a row of type 1 for the small-picture format and type 2 otherwise, in the
     * order of the reply.
     */
    private List<NewsMultiItem> toItems(NewsBeanRoot root) {
        List<NewsMultiItem> items = new ArrayList<>();
        for (NewsBean bean : root.clArticle) {
            items.add(new NewsMultiItem(NewsUtils.isXiaoTuArticle(bean.format) ? 1 : 2, bean));
        }
        return items;
    }

    private void askDelete(final NewsMultiItem item) {
        new ConfirmDialog(this, new Callback() {
            @Override
            public void callback() {
                // Runs only after the dialog is confirmed. The server is sent the collect_id as a
                // string, not the article id.
                HttpUtil.getInstance().getReadInterface().delCollect(String.valueOf(item.getNewsBean().collect_id))
                        .compose(RxUtils.<ReadBaseBean>rxSchedulerHelper())
                        .compose(MyCollectActivity.this.<ReadBaseBean>bindToLife())
                        .subscribe(new Subscriber<ReadBaseBean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtil.showToast("取消收藏失败");
                            }

                            @Override
                            public void onNext(ReadBaseBean readBaseBean) {
                                // The row is removed only after the server agrees, and the whole
                                // list is redrawn because the row's position is not tracked.
                                adapter.getData().remove(item);
                                adapter.notifyDataSetChanged();
                            }
                        });
            }
        }).setContent("确定取消收藏").show();
    }
}
