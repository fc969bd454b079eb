// Stand-in for MagicIndicator (not served by the registries here): a horizontally scrollable row of the
// adapter's title views with the adapter's indicator drawn behind them; the selected page's title is told
// it is selected, the others that they are not, and the row scrolls to show it.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private final HorizontalScrollView mScrollView;
    private final FrameLayout mContent;
    private final LinearLayout mTitleContainer;
    private final List<PositionData> mPositions = new ArrayList<>();
    private IPagerIndicator mIndicator;
    private int mSelectedIndex;
    private boolean mScrollPending;

    public CommonNavigator(Context context) {
        super(context);
        mScrollView = new HorizontalScrollView(context);
        mScrollView.setHorizontalScrollBarEnabled(false);
        mScrollView.setFillViewport(true);
        mContent = new FrameLayout(context);
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        mScrollView.addView(mContent, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Builds the titles and the indicator from the adapter at once; the first title starts selected. */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        // The library builds the row when the navigator is attached and rebuilds it on the
        // adapter's notifyDataSetChanged; this stub builds it once here, so later adapter changes
        // show only after another setAdapter.
        mContent.removeAllViews();
        mTitleContainer.removeAllViews();
        mPositions.clear();
        mIndicator = null;
        mSelectedIndex = 0;
        if (adapter == null) {
            return;
        }
        Context context = getContext();
        mIndicator = adapter.getIndicator(context);
        if (mIndicator != null) {
            mContent.addView((View) mIndicator, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View title = (View) adapter.getTitleView(context, i);
            mTitleContainer.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        mContent.addView(mTitleContainer, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        updateTitles();
        mScrollPending = true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The library also passes the scroll fraction to the titles and scrolls the row along with
        // it; here only the indicator hears it.
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mSelectedIndex = position;
        updateTitles();
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
        if (mPositions.isEmpty()) {
            mScrollPending = true;
        } else {
            scrollToSelected(true);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mPositions.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData d = new PositionData();
            d.mLeft = v.getLeft();
            d.mRight = v.getRight();
            d.mContentLeft = d.mLeft;
            d.mContentRight = d.mRight;
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                int inner = v.getWidth() - v.getPaddingLeft() - v.getPaddingRight();
                int textWidth = Math.min(inner, (int) tv.getPaint().measureText(tv.getText().toString()));
                d.mContentLeft = d.mLeft + v.getPaddingLeft() + (inner - textWidth) / 2;
                d.mContentRight = d.mContentLeft + textWidth;
            }
            mPositions.add(d);
        }
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositions);
        }
        if (mScrollPending && !mPositions.isEmpty()) {
            mScrollPending = false;
            scrollToSelected(false);
        }
    }

    private void updateTitles() {
        int count = mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) mTitleContainer.getChildAt(i);
            if (i == mSelectedIndex) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
    }

    /** Scrolls the row so the selected title sits in the middle (as far as the row allows). */
    private void scrollToSelected(boolean smooth) {
        if (mSelectedIndex < 0 || mSelectedIndex >= mPositions.size()) {
            return;
        }
        PositionData d = mPositions.get(mSelectedIndex);
        int x = (d.mLeft + d.mRight) / 2 - mScrollView.getWidth() / 2;
        if (smooth) {
            mScrollView.smoothScrollTo(x, 0);
        } else {
            mScrollView.scrollTo(x, 0);
        }
    }
}
