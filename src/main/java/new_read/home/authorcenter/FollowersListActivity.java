/*
 * Screen that lists the followers of one author and loads more as the list scrolls. launch passes
 * the author id in the intent. initViews sets up a FollowersListAdapter, reads the id and builds a
 * FollowersListPresenter, and updateViews asks the presenter for the first page. loadData fills
 * the list and puts the follower total in the title, loadMoreData appends a page, and loadNoData
 * marks the list as exhausted.
 */
package new_read.home.authorcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalrevan.yourworld.R;

import java.util.ArrayList;
import java.util.List;

import new_read.adapter.helper.RecyclerViewHelper;
import new_read.adapter.listener.OnRequestDataListener;
import new_read.constant.bean.mine_bean.fanlist.FanList;
import new_read.home.base.ILoadDataView;
import new_read.home.base.base.BaseWithEmptyActivity;

public class FollowersListActivity extends BaseWithEmptyActivity implements ILoadDataView<FanList> {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.title_back)
    TextView tvBack;
    @BindView(R.id.title_content)
    TextView tvTitle;

    FollowersListAdapter adapter;
    FollowersListPresenter presenter;
    private int id;
    List<Object> lists = new ArrayList<>();

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_followerslist;
    }

    @Override
    protected void initViews() {
        // The load-more callback reads presenter only when it fires. The presenter is assigned at
        // the end of this method.
        adapter = new FollowersListAdapter(this);
        RecyclerViewHelper.initRecyclerViewV(this,
                recyclerView, false, adapter);
        adapter.setRequestDataListener(new OnRequestDataListener() {
            @Override
            public void onLoadMore() {
                presenter.getMoreData();
            }
        });
        //传入的作者id
        id = getIntent().getIntExtra("author_id_key", 0);

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Must come after the intent lookup because it takes that id. updateViews and the
        // load-more callback both rely on this assignment.
        presenter = new FollowersListPresenter(this, id);
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        presenter.getData(isRefresh);
    }

    @Override
    public void loadData(FanList bean) {
        adapter.updateItems(bean.fanList);
        // The title is the total follower count followed by a fixed suffix, so a fansSum of 25
        // shows "25" plus the suffix.
        String s = bean.fansSum + "粉丝";
        tvTitle.setText(s);
    }

    @Override
    public void loadMoreData(FanList bean) {
        adapter.loadComplete();
        adapter.addItems(bean.fanList);
    }

    @Override
    public void loadNoData() {
        adapter.noMoreData();
    }

    /**
     * The context must be an Activity, because it is cast to apply the slide-in transition after
     * the screen starts. initViews reads the id back under the same key.
     */
    public static void launch(Context context, int id) {
        Intent intent = new Intent(context, FollowersListActivity.class);
        intent.putExtra("author_id_key", id);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_right_entry, R.anim.hold);
    }

}
