package new_read.adapter.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalrevan.yourworld.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import new_read.adapter.helper.RecyclerViewHelper;
import new_read.adapter.listener.OnRequestDataListener;
import new_read.constant.bean.base_bean.lanmu.LanmuBean;
import new_read.constant.bean.home_bean.search.SearchMultiItem;
import new_read.home.adapter.ChannelCheckedAdapter;

/** The channel grid's rows, the load-more footer's paging, and the multi-item row types. */
@RunWith(RobolectricTestRunner.class)
public class BaseQuickAdapterTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private int loadMoreCalls;

    private static LanmuBean channel(int id, String title, boolean edit) {
        LanmuBean bean = new LanmuBean();
        bean.columnsId = id;
        bean.title = title;
        bean.edit = edit;
        return bean;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rowsShowChannelsAndFooterPagesUntilNoMoreData() {
        RecyclerView list = new RecyclerView(activity);
        activity.setContentView(list);
        ChannelCheckedAdapter adapter = new ChannelCheckedAdapter(activity);
        RecyclerViewHelper.initRecyclerViewV(activity, list, true, adapter);
        adapter.setRequestDataListener(new OnRequestDataListener() {
            @Override
            public void onLoadMore() {
                loadMoreCalls++;
            }
        });
        idle();
        assertEquals("an empty list asks for nothing", 0, loadMoreCalls);
        assertEquals("and its footer does not spin", "没有更多数据",
                ((TextView) list.getChildAt(0).findViewById(R.id.adapter_load_more_text)).getText().toString());

        adapter.updateItems(Arrays.asList(channel(1, "要闻", false), channel(2, "体育", true)));
        idle();
        assertEquals(3, adapter.getItemCount());
        assertEquals("要闻", ((TextView) list.getChildAt(0).findViewById(R.id.item_text)).getText().toString());
        assertEquals("体育  \uE804", ((TextView) list.getChildAt(1).findViewById(R.id.item_text)).getText().toString());
        assertEquals("the footer in view asks for the next page", 1, loadMoreCalls);

        list.getAdapter().notifyItemChanged(2);
        idle();
        assertEquals("no second request before loadComplete", 1, loadMoreCalls);

        adapter.loadComplete();
        adapter.addItems(Arrays.asList(channel(3, "财经", false)));
        idle();
        assertEquals(2, loadMoreCalls);
        assertEquals("财经", adapter.getItem(2).title);

        adapter.loadComplete();
        adapter.noMoreData();
        idle();
        TextView footer = (TextView) list.getChildAt(3).findViewById(R.id.adapter_load_more_text);
        assertEquals("没有更多数据", footer.getText().toString());
        adapter.addItems(Arrays.asList(channel(4, "科技", false)));
        idle();
        assertEquals(2, loadMoreCalls);
    }

    @Test
    public void multiItemRowsTakeTheirTypesLayoutAndTheHolderShowsNumbers() {
        List<SearchMultiItem> items = new ArrayList<>();
        for (int type : new int[] {1, 2, 1}) {
            items.add(new SearchMultiItem(type, null));
        }
        BaseMultiItemQuickAdapter<SearchMultiItem> adapter = new BaseMultiItemQuickAdapter<SearchMultiItem>(activity, items) {
            @Override
            protected void attachItemType() {
                addItemType(1, R.layout.item_grid_mine);
                addItemType(2, R.layout.item_authorcenteruser);
            }

            @Override
            protected void convert(BaseViewHolder holder, SearchMultiItem item) {
            }
        };
        adapter.setRequestDataListener(new OnRequestDataListener() {
            @Override
            public void onLoadMore() {
            }
        });
        assertEquals(2, adapter.getItemViewType(1));
        assertEquals(1, adapter.getItemViewType(2));
        int footerType = adapter.getItemViewType(3);
        assertEquals(false, footerType == 1 || footerType == 2);

        FrameLayout parent = new FrameLayout(activity);
        BaseViewHolder row = (BaseViewHolder) adapter.onCreateViewHolder(parent, 2);
        row.setText(R.id.follwer_name, 1234);
        TextView name = row.getView(R.id.follwer_name);
        assertEquals("1234", name.getText().toString());
        assertEquals(true, adapter.onCreateViewHolder(parent, 1).itemView.findViewById(R.id.item_text) != null);
    }
}
