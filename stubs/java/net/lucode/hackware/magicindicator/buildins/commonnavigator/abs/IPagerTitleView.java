// Stand-in for MagicIndicator (not served by the registries here): a tab title of a CommonNavigator
// (implemented by a View), told when its tab becomes selected or stops being selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * The library's interface also declares onEnter and onLeave, which are called with the scroll
 * fraction.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
