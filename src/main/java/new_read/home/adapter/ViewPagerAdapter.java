/*
 * Feeds a ViewPager with one fragment and one title per position, taken from two parallel lists
 * that setItems swaps in together.
 */
package new_read.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the news home, one fragment and one tab title per channel. Every page reports
 * POSITION_NONE, so after setItems the pager drops all old pages and builds the new ones.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Keeps the passed lists themselves, not copies. Titles must be at least as long as fragments,
     * since getPageTitle indexes it with the same positions.
     */
    public void setItems(List<Fragment> fragments, List<String> titles) {
        this.fragments = fragments;
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // The pager calls this when it needs a page, and it returns the prepared instance rather
        // than creating one.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
