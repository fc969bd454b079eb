/*
 * Shows the SubscribeList entries for one author id in a list that loads more as it scrolls.
 * newInstance stores the id, and onCreate builds an AuthorSubPresenter from it. initViews attaches
 * a UserFragmentAdapter whose load-more callback calls presenter.getMoreData. Results return
 * through ILoadDataView: loadData replaces the rows, loadMoreData appends a page, and loadNoData
 * stops paging.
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
import new_read.constant.bean.mine_bean.SubscribeList;
import new_read.home.base.EmptyLayout;
import new_read.home.base.ILoadDataView;

public class AuthorCenterUserFragment extends BaseAuthorNewsFragment implements ILoadDataView<List<SubscribeList>> {

    @Nullable
    @BindView(R.id.empty_layout)
    EmptyLayout mEmptyLayout;

    @BindView(R.id.rv_news_list)
    RecyclerView recyclerView;

    private AuthorSubPresenter presenter;
    private BaseQuickAdapter adapter;

    /**
     * Only the id is stored. onCreate reads it back under the same key, with 0 as the default, so
     * the fragment needs these arguments set.
     */
    public static AuthorCenterUserFragment newInstance(int author_id) {
        Bundle args = new Bundle();
        args.putInt("author_fragment", author_id);
        AuthorCenterUserFragment fragment = new AuthorCenterUserFragment();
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
        // Created in onCreate so it already exists when initViews registers the load-more callback
        // that uses it.
        presenter = new AuthorSubPresenter(this, getArguments().getInt("author_fragment", 0));
    }

    @Override
    protected void initViews() {
        adapter = new UserFragmentAdapter(getActivity());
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
        // A refresh fetches from position 0 again. The presenter moves its paging position to 10
        // once that page arrives.
        presenter.getData(isRefresh);
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public <T1> LifecycleTransformer<T1> bindToLife() {
        return bindToLifecycle();
    }

    @Override
    public void loadData(List<SubscribeList> bean) {
        adapter.updateItems(bean);
    }

    @Override
    public void loadMoreData(List<SubscribeList> bean) {
        adapter.loadComplete();
        // Ends the pending load-more first, then appends the page that the presenter fetched from
        // its current position.
        adapter.addItems(bean);
    }

    @Override
    public void loadNoData() {
        adapter.loadComplete();
        // Also triggered by the presenter when a load-more request fails, so an error marks the
        // list as exhausted.
        adapter.noMoreData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
