/*
 * Shows one author's articles in a list that loads more rows as it scrolls. newInstance puts the
 * author id and name into the arguments, and onCreate builds an AuthorNewsPresenter from them.
 * initViews attaches an AuthorNewsAdapter whose load-more callback asks the presenter for the next
 * page. The presenter answers through the INewsListView callbacks: loadData replaces the rows,
 * loadMoreData appends a page, and loadNoData ends paging.
 */
package new_read.home.authorcenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.zalrevan.yourworld.R;
import com.trello.rxlifecycle.LifecycleTransformer;

import java.util.List;

import new_read.adapter.base.BaseQuickAdapter;
import new_read.adapter.helper.RecyclerViewHelper;
import new_read.adapter.listener.OnRequestDataListener;
import new_read.constant.bean.home_bean.NewsBean;
import new_read.constant.bean.home_bean.NewsMultiItem;
import new_read.home.base.EmptyLayout;
import new_read.home.base.INewsListView;

public class AuthorCenterArticleFragment extends BaseAuthorNewsFragment implements INewsListView {


    @Nullable
    @BindView(R.id.empty_layout)
    EmptyLayout mEmptyLayout;

    @BindView(R.id.rv_news_list)
    RecyclerView recyclerView;

    private AuthorNewsPresenter presenter;

    private BaseQuickAdapter adapter;

    /**
     * Create the fragment through this method, because onCreate reads these same argument keys.
     * Without arguments getArguments() returns null and onCreate fails. A missing id falls back to
     * 0, and a null name gives an empty author in the presenter.
     */
    public static AuthorCenterArticleFragment newInstance(int author_id, String authorName) {
        Bundle args = new Bundle();
        args.putInt("author_fragment", author_id);
        args.putString("author_name", authorName);
        AuthorCenterArticleFragment fragment = new AuthorCenterArticleFragment();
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
        // Built in onCreate, before the view exists, so it is ready when initViews registers the
        // load-more callback and when updateViews calls it.
        presenter = new AuthorNewsPresenter(this, getArguments().getInt("author_fragment", 0),
                getArguments().getString("author_name"));
    }

    @Override
    protected void initViews() {
        adapter = new AuthorNewsAdapter(getActivity());
        RecyclerViewHelper.initRecyclerViewV(getActivity(),
                recyclerView, true, adapter);
        adapter.setRequestDataListener(new OnRequestDataListener() {
            @Override
            public void onLoadMore() {
                presenter.getMoreData();
            }
        });
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        presenter.getData(isRefresh);
    }

    @Override
    public void loadData(List<NewsMultiItem> bean) {
        adapter.updateItems(bean);
    }

    @Override
    public void loadMoreData(List<NewsMultiItem> bean) {
        // Ends the pending load-more before the new page is appended.
        adapter.loadComplete();
        adapter.addItems(bean);
    }

    @Override
    public void loadAdData(NewsBean adBean) {

    }

    @Override
    public void loadNoData() {
        // Reached both on an empty page and on a failed load-more request, so an error while
        // paging also stops further loading for this list.
        adapter.loadComplete();
        adapter.noMoreData();
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public <T> LifecycleTransformer<T> bindToLife() {
        // Exposes, through the view interface, the RxLifecycle transformer tied to this fragment's
        // lifecycle.
        return bindToLifecycle();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
