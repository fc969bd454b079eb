/*
 * Serves a fragment list supplied by the caller to the pager. fragments and titles are read at the
 * same position, so both lists must match in length and order.
 */
package activity_reading;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;
import java.util.Map;

/**
 * Pages of MainBarDown: one NewFragment per column. The tab strip is drawn by MainBarDown itself,
 * so the column maps only give each page its id.
 */
public class ViewPagerFragmentAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments;
	private List<Map<String, Object>> titles;

	public ViewPagerFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<Map<String, Object>> titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	/**
	 * The column id, not the position: when the columns are rebuilt with the same fragment
	 * manager, a page is only reused for the same column.
	 */
	@Override
	public long getItemId(int position) {
		// Example: a column map with id "12" gives item id 12. An id that is not a whole number
		// throws NumberFormatException.
		return Long.parseLong(titles.get(position).get("id").toString());
	}
}
