/*
 * Shows the article results for one search term in a paged list. launch() passes the term as the
 * "search_content" extra, and initViews() reads it, builds the presenter and adapter, and sets the
 * title. updateViews() then asks the presenter for the first page. The presenter calls back into
 * loadData(), loadMoreData() or loadNoData(), and the load-more listener that loadData() registers
 * drives the later pages.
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
import new_read.constant.bean.home_bean.NewsMultiItem;
import new_read.home.base.ILoadDataView;
import new_read.home.base.base.BaseWithEmptyActivity;
import new_read.view.YanweiTextView;

import new_util.Logl;

/**
 * 搜索结果中更多文章的列表页面。
 */

public class MoreArticleActivity extends BaseWithEmptyActivity implements ILoadDataView<List<NewsMultiItem>> {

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

    private MoreArticlePresenter presenter;
    String searchContent;



    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_mycollect;
    }

    @Override
    protected void initViews() {
        searchContent = getIntent().getStringExtra("search_content");
        presenter = new MoreArticlePresenter(this, searchContent);

        adapter = new MoreArticleAdapter(this);

        RecyclerViewHelper.initRecyclerViewV(this, recyclerView, true, adapter);

        initTitle("搜索关于\"" + searchContent + "\"的文章");


    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // isRefresh is not passed on: getData(false) always shows the loading view and, if the
        // request fails, the retry screen.
        presenter.getData(false);


    }


    @Override
    public void loadData(final List<NewsMultiItem> data) {

        adapter.updateItems(data);
        // Load-more is turned on only once, and only when a page has at least 8 items. For
        // example, a first page of 5 sets no listener, so no further page is requested.
        if (data.size()>=8&&isYiceSetMore){
            Logl.e("设置了加载更多");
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
    public void loadMoreData(List<NewsMultiItem> data) {
        // Closes the adapter's load-more state before the new items are appended.
        adapter.loadComplete();
        adapter.addItems(data);

    }

    @Override
    public void loadNoData() {
        adapter.noMoreData();
    }


    /**
     * context must be an Activity; otherwise the cast for the transition animation, which runs
     * after startActivity, throws ClassCastException.
     */
    public static void launch(Context context, String content) {
        Intent intent = new Intent(context, MoreArticleActivity.class);
        intent.putExtra("search_content", content);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_right_entry, R.anim.hold);
    }
}
