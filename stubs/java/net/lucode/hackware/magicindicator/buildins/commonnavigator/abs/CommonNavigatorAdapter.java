// Stand-in for MagicIndicator (not served by the registries here): supplies a CommonNavigator's tab count,
// title views and indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * The library's adapter also has notifyDataSetChanged and observer registration, which this stub
 * lacks.
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
