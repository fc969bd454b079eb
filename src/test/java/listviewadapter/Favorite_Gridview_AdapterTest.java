/*
 * Builds Favorite_Gridview_Adapter over five columns and clicks the rows it makes to pick columns.
 * addILike then gives the picked ids joined by underscores, always led by the first column, and
 * my_lanmu holds the same pick as JSON. A tap on a picked column drops it, and four picks give an
 * empty result.
 */
package listviewadapter;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The guide's column pick: 推荐 first, then the picked columns, and no more than three picks. */
@RunWith(RobolectricTestRunner.class)
public class Favorite_Gridview_AdapterTest {

    private final List<Map<String, Object>> columns = new ArrayList<>();
    private Favorite_Gridview_Adapter adapter;
    private GridView grid;

    private void column(int id, String title) {
        Map<String, Object> m = new HashMap<>();
        m.put("id", id);
        m.put("title", title);
        m.put("parent_id", 0);
        columns.add(m);
    }

    private void tap(int position) {
        // A row built from scratch each time is enough here, since the pick outlives the view that
        // was clicked.
        adapter.getView(position, null, grid).performClick();
    }

    @Test
    public void pickedColumnsFollowTheFixedFirstOne() {
        column(2, "推荐");
        column(5, "体育");
        column(7, "财经");
        column(9, "科技");
        column(11, "汽车");
        grid = new GridView(RuntimeEnvironment.getApplication());
        adapter = new Favorite_Gridview_Adapter(RuntimeEnvironment.getApplication(), columns);

        tap(1);
        tap(2);
        assertEquals("2_5_7", adapter.addILike());
        assertEquals("财经", JSON.parseObject(adapter.my_lanmu).getJSONArray("guide_columns").getJSONObject(2).getString("title"));

        tap(2);
        assertEquals("2_5", adapter.addILike());

        tap(2);
        // With 体育 still picked, these three taps make four picks, one more than allowed.
        tap(3);
        tap(4);
        assertEquals("", adapter.addILike());
    }
}
