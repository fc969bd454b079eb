/*
 * Shows the author results for one search term in a paged list. launch() starts it with the term
 * as "search_content", and initViews() reads the term, creates MoreAruthorPresenter and
 * MoreAuthorAdapter, and sets the title. updateViews() requests the first page. Results come back
 * through loadData(), loadMoreData() and loadNoData(), and once loadData() sets the listener, the
 * adapter's load-more callback calls getMoreData().
 */
package new_read.home.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalrevan.yourworld.R;

import java.util.List;

import new_read.adapter.base.BaseQuickAdapter;
import new_read.adapter.helper.RecyclerViewHelper;
import new_read.adapter.listener.OnRequestDataListener;
import new_read.constant.bean.home_bean.search.SearchBeanRoot;
import new_read.home.base.ILoadDataView;
import new_read.home.base.base.BaseWithEmptyActivity;
import new_read.view.YanweiTextView;

import new_util.Logl;

/**
 * 搜索结果中更多作者的列表页面。
 */

public class MoreAuthorActivity extends BaseWithEmptyActivity implements ILoadDataView<List<SearchBeanRoot.AuthorBean>> {

    @BindView(R.id.title_back)
    YanweiTextView tvBack;
    @BindView(R.id.title_content)
    TextView tvContent;
    @BindView(R.id.title_right)
    TextView tvRight;
    @BindView(R.id.rv_news_list)
    RecyclerView recyclerView;


    private boolean isYiceSetMore = true; // 是否是第一次设置加载更多。

    private BaseQuickAdapter adapter; // 子 Adapter ，接口请求的时候，添加数据，更新数据。
    private boolean isEdit;

    private MoreAruthorPresenter presenter;
    String searchContent;



    @Override
    protected int attachLayoutRes() {
        // Reuses the collection page layout, which must contain the title ids and rv_news_list
        // that the bindings require.
        return R.layout.activity_mycollect;
    }

    @Override
    protected void initViews() {
        Logl.e("更多作者Activity运行");
        searchContent = getIntent().getStringExtra("search_content");
        presenter = new MoreAruthorPresenter(this, searchContent);

        adapter = new MoreAuthorAdapter(this);

        RecyclerViewHelper.initRecyclerViewV(this, recyclerView, true, adapter);

        initTitle("搜索关于\"" + searchContent + "\"的作者");
        Logl.e("作者作者");

    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // Always passes false, so the first load uses the loading view and the retry screen.
        presenter.getData(false);
    }

    @Override
    public void loadData(final List<SearchBeanRoot.AuthorBean> data) {

        adapter.updateItems(data);
        // A page of at least 8 authors turns on load-more, and only once. For example, 7 results
        // leave paging off, so only that page is shown.
        if (data.size()>=8&&isYiceSetMore){
            adapter.setRequestDataListener(new OnRequestDataListener() {
                @Override
                public void onLoadMore() {
                    presenter.getMoreData();
                }
            });
            isYiceSetMore=false;
        }


    }

    @Override
    public void loadMoreData(List<SearchBeanRoot.AuthorBean> data) {
        // Ends the load-more state before appending the page.
        adapter.loadComplete();
        adapter.addItems(data);
    }

    @Override
    public void loadNoData() {
        adapter.noMoreData();
    }


    /**
     * context must be an Activity, or the cast that follows startActivity throws
     * ClassCastException.
     */
    public static void launch(Context context, String content) {
        Intent intent = new Intent(context, MoreAuthorActivity.class);
        intent.putExtra("search_content", content);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_right_entry, R.anim.hold);
    }
}
