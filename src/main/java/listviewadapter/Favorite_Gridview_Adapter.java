/*
 * Shows one cell per column in data and keeps the picked ones in data_like, toggling a column on
 * each tap and redrawing so every cell's selected state follows. addILike then walks data_like in
 * pick order and builds both the id string it returns and the JSON text in my_lanmu, so it must
 * run before my_lanmu is read.
 */
package listviewadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrevan.yourworld.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The guide's column grid: a tap picks or drops a column. addILike gives the picked ids after the
 * fixed first column 推荐 (id 2), as SetTool.getId does for all columns.
 */
public class Favorite_Gridview_Adapter extends BaseAdapter {
	private Context con;
	private List<Map<String, Object>> data;
	private List<Map<String, Object>> data_like = new ArrayList<Map<String, Object>>();
	/** The picked columns as {"guide_columns":[...]}, set by addILike. */
	public String my_lanmu = "";

	public Favorite_Gridview_Adapter(Context con, List<Map<String, Object>> data) {
		this.con = con;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(con).inflate(R.layout.favorite_gridview_item, parent, false);
		}
		final Map<String, Object> column = data.get(position);
		TextView title = (TextView) convertView.findViewById(R.id.favorite_item_title);
		title.setText(column.get("title").toString());
		// Selection is recomputed on every bind, so a recycled cell never keeps another column's
		// highlight.
		title.setSelected(data_like.contains(column));
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// remove returns false only when the column was not picked, so one tap either
				// drops it or adds it.
				if (!data_like.remove(column)) {
					data_like.add(column);
				}
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	/** "2_<id>_<id>..." for the picked columns, or "" when more than three are picked. */
	public String addILike() {
		// Four or more picks return "" and leave my_lanmu as the last successful call set it.
		if (data_like.size() > 3) {
			return "";
		}
		String mylike_id = "2";
		my_lanmu = "{\"guide_columns\":[{\"id\":2,\"parent_id\":0,\"title\":\"推荐\"}";
		for (Map<String, Object> column : data_like) {
			// Column 2 already leads both results, so picking it adds nothing; picks 5, 2, 9 give
			// "2_5_9".
			if (Integer.parseInt(column.get("id").toString()) != 2) {
				mylike_id = mylike_id + "_" + column.get("id");
				my_lanmu = my_lanmu + ",{\"id\":" + column.get("id") + ",\"parent_id\":" + column.get("parent_id")
						+ ",\"title\":\"" + column.get("title") + "\"}";
			}
		}
		my_lanmu = my_lanmu + "]}";
		return mylike_id;
	}
}
