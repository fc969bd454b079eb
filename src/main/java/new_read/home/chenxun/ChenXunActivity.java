/*
 * Lists the articles of one column and hands the read-marks ring from the opening list to its
 * adapter. Each reply fills the list and also gives back the cursor for the next request. pagenum
 * counts up from 1, while bigStart and singleStart are copied from the reply, so a page can only
 * be requested after the previous one has answered. updateViews resets that cursor and replaces
 * the rows, and loadPage(false) appends to them. An empty page, first or later, ends paging.
 */
package new_read.home.chenxun;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zalrevan.yourworld.R;

import java.util.ArrayList;
import java.util.List;

import new_read.adapter.helper.RecyclerViewHelper;
import new_read.adapter.listener.OnRequestDataListener;
import new_read.constant.bean.CircleLinkedList;
import new_read.constant.bean.home_bean.NewsBean;
import new_read.constant.bean.home_bean.NewsBeanRoot;
import new_read.constant.bean.home_bean.NewsMultiItem;
import new_read.constant.bean.home_bean.NewsUtils;
import new_read.home.adapter.NewsMultiListAdapter;
import new_read.home.base.EmptyLayout;
import new_read.home.base.base.BaseWithEmptyActivity;

import new_util.HttpUtil;
import new_util.RxUtils;

import rx.Subscriber;

/**
 * The "研/谏/讲" article list, paged like a channel list (pages from 1, the reply's
 * bigStart/singleStart sent back). It marks rows in the read-marks ring of the list that opened it.
 */
public class ChenXunActivity extends BaseWithEmptyActivity {

    /**
     * Static so that launch can hand the ring to the instance it starts. initViews reads it, so
     * the activity has to be opened through launch; otherwise the adapter gets whatever ring was
     * set last, or null if none was.
     */
    private static CircleLinkedList circleList;
    private NewsMultiListAdapter adapter;
    /**
     * Paging cursor. updateViews resets it and only onNext advances it, so a failed request sends
     * the same page again.
     */
    private int pagenum;
    private int bigStart;
    private int singleStart;

    public static void launch(Context context, CircleLinkedList circleList, int columnId) {
        ChenXunActivity.circleList = circleList;
        Intent intent = new Intent(context, ChenXunActivity.class);
        intent.putExtra("column_id", columnId);
        context.startActivity(intent);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_mycollect;
    }

    @Override
    protected void initViews() {
        initTitle("研·谏·讲");
        // The column id falls back to 0 when the intent has none.
        adapter = new NewsMultiListAdapter(this, circleList, getIntent().getIntExtra("column_id", 0));
        RecyclerViewHelper.initRecyclerViewV(this, (RecyclerView) findViewById(R.id.rv_news_list), true, adapter);
        adapter.setRequestDataListener(new OnRequestDataListener() {
            @Override
            public void onLoadMore() {
                loadPage(false);
            }
        });
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        pagenum = 1;
        bigStart = 0;
        singleStart = 0;
        // The full-screen loading view covers the list until the first page arrives; a failure
        // replaces it with the error view.
        showLoading();
        loadPage(true);
    }

    private void loadPage(final boolean isFirst) {
        HttpUtil.getInstance().getReadInterface().getChenXunList(pagenum, bigStart, singleStart)
                .compose(RxUtils.<NewsBeanRoot>rxSchedulerHelper())
                .compose(this.<NewsBeanRoot>bindToLife())
                .subscribe(new Subscriber<NewsBeanRoot>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed first page has nothing to show, so the error view offers a
                        // retry that restarts from page 1. A failed later page only ends the
                        // loading footer and keeps the cursor, so the next scroll asks for the
                        // same page again.
                        if (isFirst) {
                            showNetError(new EmptyLayout.OnRetryListener() {
                                @Override
                                public void onRetry() {
                                    updateViews(false);
                                }
                            });
                        } else {
                            adapter.loadComplete();
                        }
                    }

                    @Override
                    public void onNext(NewsBeanRoot root) {
                        List<NewsMultiItem> list = new ArrayList<>();
                        for (NewsBean bean : root.clArticle) {
                            // Row type 1 is the small-picture layout and 2 is the other one,
                            // chosen by the bean's format.
                            list.add(new NewsMultiItem(NewsUtils.isXiaoTuArticle(bean.format) ? 1 : 2, bean));
                        }
                        // The cursor moves even for an empty page: if page 3 returns nothing,
                        // pagenum becomes 4, but no request follows because paging is stopped
                        // below.
                        pagenum++;
                        bigStart = root.bigStart;
                        singleStart = root.singleStart;
                        // A first page replaces all rows, even when it is empty; a later page is
                        // appended only when it has rows.
                        if (isFirst) {
                            hideLoading();
                            adapter.updateItems(list);
                        } else if (!list.isEmpty()) {
                            adapter.loadComplete();
                            adapter.addItems(list);
                        }
                        // Any empty reply is taken as the end of the list.
                        if (list.isEmpty()) {
                            adapter.loadComplete();
                            adapter.noMoreData();
                        }
                    }
                });
    }
}
