/*
 * Shows a list of column maps as grid cells labelled with each map's title. The list is the
 * caller's own object, not a copy, so changes made outside show up after the next refresh.
 */
package activity_reading.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrevan.yourworld.R;

import java.util.List;
import java.util.Map;

/**
 * Grid of one group of columns that are not liked yet; a tap in Read_CliskAdapter2 moves the
 * column to the liked grid.
 */
public class OtherAdapter extends BaseAdapter {

	/**
	 * Protected so DragAdapter can read and change the same list.
	 */
	protected FragmentActivity con;
	protected List<Map<String, Object>> channels;

	public OtherAdapter(FragmentActivity con, List<Map<String, Object>> channels) {
		this.con = con;
		this.channels = channels;
	}

	@Override
	public int getCount() {
		return channels.size();
	}

	@Override
	public Map<String, Object> getItem(int position) {
		return channels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(con).inflate(R.layout.item_grid_tuijian, parent, false);
		}
		((TextView) convertView.findViewById(R.id.item_text)).setText(String.valueOf(channels.get(position).get("title")));
		return convertView;
	}
}
