// Stand-in for MagicIndicator (not served by the registries here): the bounds of one tab title, and of its
// text inside it, that a CommonNavigator hands to its indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/**
 * The library's class also keeps top and bottom edges, and helpers such as width().
 */
public class PositionData {
    public int mLeft;
    public int mRight;
    public int mContentLeft;
    public int mContentRight;
}
