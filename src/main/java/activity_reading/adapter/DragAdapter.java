/*
 * Extends OtherAdapter with editing support: a delete mark on items flagged isdelete, a two-step
 * removal by position, appending, and hiding of the last cell.
 */
package activity_reading.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrevan.yourworld.R;

import java.util.List;
import java.util.Map;

/**
 * Grid of the liked columns in the column editor. It works on the caller's list itself, so
 * removals and additions here are what Read_CliskAdapter2 saves.
 */
public class DragAdapter extends OtherAdapter {

	/**
	 * -1 means no item is marked; calling remove() before setRemove would pass -1 to List.remove
	 * and throw.
	 */
	private int removePosition = -1;
	private boolean lastVisible = true;

	public DragAdapter(FragmentActivity con, List<Map<String, Object>> channels) {
		super(con, channels);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(con).inflate(R.layout.item_grid_mine, parent, false);
		}
		Map<String, Object> channel = channels.get(position);
		TextView title = (TextView) convertView.findViewById(R.id.item_text);
		// The flag is compared with Boolean.TRUE, so a missing or non-Boolean isdelete counts as
		// not deleted.
		if (Boolean.TRUE.equals(channel.get("isdelete"))) {
			// "\uE804" is the delete mark of the icon font
			title.setText(channel.get("title") + "  \uE804");
		} else {
			title.setText(String.valueOf(channel.get("title")));
		}
		// Visibility is set on every call because cells are recycled; only the last position can
		// be hidden.
		convertView.setVisibility(!lastVisible && position == channels.size() - 1 ? View.INVISIBLE : View.VISIBLE);
		return convertView;
	}

	/** Marks the item that the next remove() takes out. */
	public void setRemove(int position) {
		removePosition = position;
	}

	public void remove() {
		channels.remove(removePosition);
		removePosition = -1;
		notifyDataSetChanged();
	}

	/** Shows or hides the last cell (a column that has just been added). */
	public void setVisible(boolean visible) {
		// Does not call notifyDataSetChanged, so the change shows only at the next redraw.
		lastVisible = visible;
	}

	public void addItem(Map<String, Object> channel) {
		channels.add(channel);
		notifyDataSetChanged();
	}
}
