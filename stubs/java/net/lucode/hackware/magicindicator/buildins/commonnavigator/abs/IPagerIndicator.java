// Stand-in for MagicIndicator (not served by the registries here): the mark a CommonNavigator draws under
// its titles (implemented by a View); it gets the titles' bounds and the pager's position.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    /** The bounds of each title, in the indicator's coordinates, after every layout. */
    void onPositionDataProvide(List<PositionData> dataList);
}
