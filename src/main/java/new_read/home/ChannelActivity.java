/*
 * Lets the user pick and order news channels in two four-column grids, backed by checkedList and
 * uncheckedList. updateViews copies the Realm rows into plain beans, split by guidePrefer, and
 * records the chosen ids as oldIds. Taps move a bean from one list to the other, and a drag
 * reorders the chosen grid. finish compares the current ids with oldIds; only when they differ
 * does it rewrite every LanmuBean row, tell the server and set the result.
 */
package new_read.home;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.realm.Realm;

import new_read.adapter.base.BaseViewHolder;
import new_read.constant.C;
import new_read.constant.bean.base_bean.RootBase;
import new_read.constant.bean.base_bean.lanmu.LanmuBean;
import new_read.home.adapter.ChannelCheckedAdapter;
import new_read.home.adapter.ChannelUncheckedAdapter;
import new_read.home.base.base.BaseWithEmptyActivity;

import new_util.HttpUtil;
import new_util.RxUtils;
import new_util.SimpleSubscriber;

/**
 * Channel management: the chosen channels (long press drags them into another order) and the
 * other channels. Tapping another channel chooses it; in edit mode tapping a chosen one gives it
 * back. On closing, a changed selection is stored in Realm, sent to the server for a logged-in
 * user, and reported with the result C.CHANNEL_RESULT.
 */
public class ChannelActivity extends BaseWithEmptyActivity {

    /**
     * Opened in initViews and closed in onDestroy; finish writes through it, so it must still be
     * open when finish runs.
     */
    private Realm realm;
    private final List<LanmuBean> checkedList = new ArrayList<>();
    private final List<LanmuBean> uncheckedList = new ArrayList<>();
    private ChannelCheckedAdapter checkedAdapter;
    private ChannelUncheckedAdapter uncheckedAdapter;
    private TextView tvEdit;
    /**
     * Chosen rows can be removed by a tap only while this is true, and newly chosen rows copy it
     * into their edit mark.
     */
    private boolean isEdit;
    /**
     * The chosen ids as first loaded, e.g. "2_5_7"; finish saves only when the current ids differ,
     * order included.
     */
    private String oldIds;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_channel;
    }

    @Override
    protected void initViews() {
        realm = Realm.getDefaultInstance();
        initTitle("频道管理");
        tvEdit = (TextView) findViewById(R.id.channel_edit);
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEdit(!isEdit);
            }
        });

        checkedAdapter = new ChannelCheckedAdapter(this, checkedList) {
            @Override
            protected void convert(final BaseViewHolder holder, LanmuBean item) {
                super.convert(holder, item);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition, not the position given at bind time: the row may
                        // have moved since convert ran, and the value is NO_POSITION while a
                        // change is pending.
                        int position = holder.getAdapterPosition();
                        if (isEdit && position != RecyclerView.NO_POSITION) {
                            // In edit mode a tap moves the channel to the end of the other grid
                            // with its edit mark cleared, and tells each adapter of its single
                            // change.
                            LanmuBean bean = checkedList.remove(position);
                            checkedAdapter.notifyItemRemoved(position);
                            bean.edit = false;
                            uncheckedList.add(bean);
                            uncheckedAdapter.notifyItemInserted(uncheckedList.size() - 1);
                        }
                    }
                });
            }
        };
        uncheckedAdapter = new ChannelUncheckedAdapter(this, uncheckedList) {
            @Override
            protected void convert(final BaseViewHolder holder, LanmuBean item) {
                super.convert(holder, item);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = holder.getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            // A tap moves the channel to the end of the chosen grid whether or not
                            // edit mode is on, taking the current mode so it matches its new
                            // neighbours.
                            LanmuBean bean = uncheckedList.remove(position);
                            uncheckedAdapter.notifyItemRemoved(position);
                            bean.edit = isEdit;
                            checkedList.add(bean);
                            checkedAdapter.notifyItemInserted(checkedList.size() - 1);
                        }
                    }
                });
            }
        };

        RecyclerView rvChecked = (RecyclerView) findViewById(R.id.channel_checked_list);
        rvChecked.setLayoutManager(new GridLayoutManager(this, 4));
        rvChecked.setNestedScrollingEnabled(false);
        rvChecked.setAdapter(checkedAdapter);
        // Drags are allowed in all four directions, and the swipe flags are 0 so rows are never
        // swiped away; only the chosen grid gets this helper.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                // The bean is moved in the list first, then the adapter is told; e.g. dragging
                // from 0 to 2 turns [2,5,7] into [5,7,2].
                checkedList.add(to.getAdapterPosition(), checkedList.remove(from.getAdapterPosition()));
                checkedAdapter.notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        }).attachToRecyclerView(rvChecked);

        RecyclerView rvUnchecked = (RecyclerView) findViewById(R.id.channel_unchecked_list);
        rvUnchecked.setLayoutManager(new GridLayoutManager(this, 4));
        rvUnchecked.setNestedScrollingEnabled(false);
        rvUnchecked.setAdapter(uncheckedAdapter);
    }

    /**
     * Fills both grids with copies of the stored channels, so that the edit marks do not touch
     * Realm before saving.
     */
    @Override
    protected void updateViews(boolean isRefresh) {
        // Each stored row goes to a grid by its guidePrefer flag, in the order the query returns
        // them.
        for (LanmuBean stored : realm.where(LanmuBean.class).findAll()) {
            LanmuBean bean = new LanmuBean();
            bean.columnsId = stored.columnsId;
            bean.title = stored.title;
            if (stored.guidePrefer) {
                checkedList.add(bean);
            } else {
                uncheckedList.add(bean);
            }
        }
        // Taken after both lists are filled, so finish can tell whether anything changed.
        oldIds = checkedIds();
        checkedAdapter.notifyDataSetChanged();
        uncheckedAdapter.notifyDataSetChanged();
    }

    private void setEdit(boolean edit) {
        isEdit = edit;
        tvEdit.setText(edit ? "完成" : "编辑");
        for (LanmuBean bean : checkedList) {
            bean.edit = edit;
        }
        // The whole chosen grid is rebound so every row shows the new edit mark.
        checkedAdapter.notifyDataSetChanged();
    }

    /**
     * The chosen channel ids in order, joined by "_" (e.g. "2_5_7").
     */
    private String checkedIds() {
        List<String> ids = new ArrayList<>();
        for (LanmuBean bean : checkedList) {
            ids.add(String.valueOf(bean.columnsId));
        }
        // Empty when nothing is chosen; the order of the other grid plays no part, so reordering
        // only that grid is never saved.
        return TextUtils.join("_", ids);
    }

    /**
     * Newer platforms may end a back press without calling finish(), which saves the selection.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Back and title_back both end here, so a changed selection is saved once on every way out.
     */
    @Override
    public void finish() {
        String ids = checkedIds();
        // Comparing the joined strings catches added, removed and reordered channels alike; e.g.
        // "2_5_7" against "5_2_7" counts as a change.
        if (!ids.equals(oldIds)) {
            // The stored rows are the grid beans themselves, with guidePrefer taken from the grid
            // they end in and edit marks cleared.
            List<LanmuBean> rows = new ArrayList<>();
            for (LanmuBean bean : checkedList) {
                bean.edit = false;
                bean.guidePrefer = true;
                rows.add(bean);
            }
            for (LanmuBean bean : uncheckedList) {
                bean.edit = false;
                bean.guidePrefer = false;
                rows.add(bean);
            }
            // Deleting every stored channel and inserting both lists in one transaction replaces
            // the table as a whole.
            realm.beginTransaction();
            realm.delete(LanmuBean.class);
            realm.copyToRealm(rows);
            realm.commitTransaction();
            // The server is told only when AppWord.myopenid is non-empty; the reply is ignored,
            // and the local save already committed stands either way.
            if (!TextUtils.isEmpty(AppWord.myopenid)) {
                HttpUtil.getInstance().getApiService().changedGuideColumns(ids)
                        .compose(RxUtils.<RootBase>ioSchedulerHelper())
                        .subscribe(new SimpleSubscriber<RootBase>() {
                            @Override
                            public void onNext(RootBase rootBase) {
                            }
                        });
            }
            // Updating oldIds means a second call of finish saves nothing more.
            oldIds = ids;
            // Set before super.finish so the caller receives it; when nothing changed, no result
            // is set.
            setResult(C.CHANNEL_RESULT);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }
}
