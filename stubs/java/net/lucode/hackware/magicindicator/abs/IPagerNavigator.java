// Stand-in for MagicIndicator (not served by the registries here): what a MagicIndicator hands the pager events to.
package net.lucode.hackware.magicindicator.abs;

/**
 * The library's interface also declares onPageScrollStateChanged, attach and detach hooks, and
 * notifyDataSetChanged.
 */
public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
