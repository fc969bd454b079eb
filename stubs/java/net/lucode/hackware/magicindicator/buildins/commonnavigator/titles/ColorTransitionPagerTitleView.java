// Stand-in for MagicIndicator (not served by the registries here): a centred tab title whose text takes
// the selected colour while its tab is selected and the normal colour otherwise.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ColorTransitionPagerTitleView extends TextView implements IPagerTitleView {
    private int mNormalColor;
    private int mSelectedColor;
    private boolean mTabSelected;

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        mNormalColor = getCurrentTextColor();
        mSelectedColor = mNormalColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
        applyColor();
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
        applyColor();
    }

    /**
     * The library's version fades between the two colours in onEnter and onLeave as the pager
     * scrolls and does nothing on select; this stub switches colour only here.
     */
    @Override
    public void onSelected(int index, int totalCount) {
        mTabSelected = true;
        applyColor();
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        mTabSelected = false;
        applyColor();
    }

    private void applyColor() {
        setTextColor(mTabSelected ? mSelectedColor : mNormalColor);
    }
}
