/*
 * Pager adapter over a fragment list the caller owns, titling each page from the category at the
 * same index.
 */
package activity_shopping;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import tool.http_use.gsonclass.systembaseinfoapi.Category;

/**
 * One shop page per fragment, titled with its category's title. A state adapter, so pages that
 * leave the pager are removed from the FragmentManager and only the list the caller owns (and
 * clears in onDestroyView) keeps them.
 */
public class ViewPagerFragmentAdapter extends FragmentStatePagerAdapter {

	private ArrayList<Fragment> fragments;
	private List<Category> categories;

	public ViewPagerFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments, List<Category> categories) {
		super(fm);
		this.fragments = fragments;
		this.categories = categories;
	}

	@Override
	public Fragment getItem(int position) {
		// Returns the caller's own instance, so the same fragment object comes back whenever the
		// pager recreates that page.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// categories must line up with fragments by index and be at least as long, or this throws
		// IndexOutOfBoundsException.
		return categories.get(position).title;
	}
}
