/*
 * Shows one channel's articles and fetches them page by page. updateViews resets pagenum, bigStart
 * and singleStart and loads the first page, and the adapter's footer calls loadPage for each later
 * page. Each reply's articles become rows of type 1 or 2, the page number advances and the reply's
 * two offsets are kept for the next request. An empty page ends paging; an error shows a retry
 * screen on the first page, or on later pages just frees the footer.
 */
package new_read.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.trello.rxlifecycle.LifecycleTransformer;
import com.zalrevan.yourworld.R;

import java.util.ArrayList;
import java.util.List;

import activity_main.Main_InterFace;

import new_read.adapter.helper.RecyclerViewHelper;
import new_read.adapter.listener.OnRequestDataListener;
import new_read.constant.bean.home_bean.NewsBean;
import new_read.constant.bean.home_bean.NewsBeanRoot;
import new_read.constant.bean.home_bean.NewsMultiItem;
import new_read.constant.bean.home_bean.NewsUtils;
import new_read.home.adapter.NewsMultiListAdapter;
import new_read.home.authorcenter.BaseAuthorNewsFragment;
import new_read.home.base.EmptyLayout;
import new_read.home.base.INewsListView;

import new_util.HttpUtil;
import new_util.RxUtils;

import rx.Subscriber;

/**
 * The article list of one channel, one page of the news home. Pages are numbered from 1; the
 * bigStart/singleStart of each reply are sent back with the next page.
 */
public class NewsFragment extends BaseAuthorNewsFragment implements INewsListView {

    @BindView(R.id.rv_news_list)
    RecyclerView recyclerView;

    private NewsMultiListAdapter adapter;
    private int columns;
    private int pagenum;
    private int bigStart;
    private int singleStart;

    /**
     * The channel id travels in the arguments, so the fragment must be built here for onCreate to
     * find it.
     */
    public static NewsFragment newInstance(int columnsId) {
        Bundle args = new Bundle();
        args.putInt("columns_id", columnsId);
        NewsFragment fragment = new NewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_news_list_no_refresh;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        columns = getArguments().getInt("columns_id");
    }

    @Override
    protected void initViews() {
        // The read marks are the host activity's ring, shared by every channel page.
        adapter = new NewsMultiListAdapter(getActivity(), ((Main_InterFace) getActivity()).circleList, columns);
        RecyclerViewHelper.initRecyclerViewV(getActivity(), recyclerView, true, adapter);
        // Setting the listener adds the load-more footer row after the articles.
        adapter.setRequestDataListener(new OnRequestDataListener() {
            @Override
            public void onLoadMore() {
                loadPage(false);
            }
        });
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // A fresh start with page 1 and both offsets at 0, also used by the retry after a failed
        // first page.
        pagenum = 1;
        bigStart = 0;
        singleStart = 0;
        showLoading();
        loadPage(true);
    }

    private void loadPage(final boolean isFirst) {
        HttpUtil.getInstance().getReadInterface().getNewsList(columns, pagenum, bigStart, singleStart)
                .compose(RxUtils.<NewsBeanRoot>rxSchedulerHelper())
                .compose(this.<NewsBeanRoot>bindToLife())
                .subscribe(new Subscriber<NewsBeanRoot>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isFirst) {
                            showNetError(new EmptyLayout.OnRetryListener() {
                                @Override
                                public void onRetry() {
                                    updateViews(false);
                                }
                            });
                        } else {
                            // Only frees the footer, so the same page is asked for again the next
                            // time the footer is bound.
                            adapter.loadComplete();
                        }
                    }

                    @Override
                    public void onNext(NewsBeanRoot root) {
                        List<NewsMultiItem> list = new ArrayList<>();
                        for (NewsBean bean : root.clArticle) {
                            // Type 1 for articles whose format NewsUtils.isXiaoTuArticle accepts,
                            // 2 for all others; the two types pick the row layouts.
                            list.add(new NewsMultiItem(NewsUtils.isXiaoTuArticle(bean.format) ? 1 : 2, bean));
                        }
                        // Advanced on every successful reply, even an empty one; the offsets are
                        // replaced by the reply's values, not added to.
                        pagenum++;
                        bigStart = root.bigStart;
                        singleStart = root.singleStart;
                        if (isFirst) {
                            hideLoading();
                            // The first page replaces the list, which also clears the adapter's
                            // loading and end flags.
                            loadData(list);
                        } else if (!list.isEmpty()) {
                            loadMoreData(list);
                        }
                        // An empty page ends paging, whether first or later; after an empty first
                        // page the footer shows its end text because the list is empty.
                        if (list.isEmpty()) {
                            loadNoData();
                        }
                    }
                });
    }

    @Override
    public void loadData(List<NewsMultiItem> data) {
        adapter.updateItems(data);
    }

    @Override
    public void loadMoreData(List<NewsMultiItem> data) {
        // loadComplete comes before addItems because addItems rebinds the footer, which asks for
        // the next page only when no load is marked as running.
        adapter.loadComplete();
        adapter.addItems(data);
    }

    @Override
    public void loadNoData() {
        // Frees the running mark, then switches the footer to its end text.
        adapter.loadComplete();
        adapter.noMoreData();
    }

    /**
     * Ads are not shown in this list, so the call is ignored.
     */
    @Override
    public void loadAdData(NewsBean adBean) {
    }

    @Override
    public void finishRefresh() {
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLife() {
        // RxLifecycle's bindToLifecycle ends the request along with the fragment's lifecycle, so a
        // late reply does not reach a destroyed view.
        return bindToLifecycle();
    }
}
