/*
 * Shows news channels as pages of a ViewPager under a MagicIndicator tab strip. onCreate builds
 * the HomePresenter, which must exist before initViews attaches the pager adapter and calls
 * presenter.getData(). loadData, the INewsMainView callback, turns the channel list into one
 * NewsFragment per channel and rebuilds the tabs. Data is requested again from updateViews, and
 * when the channel settings screen returns result 202.
 */
package activity_reading;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.zalrevan.yourworld.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import new_read.constant.bean.base_bean.lanmu.LanmuBean;
import new_read.home.ChannelActivity;
import new_read.home.NewsFragment;
import new_read.home.adapter.ViewPagerAdapter;
import new_read.home.base.BaseHomeFragment;
import new_read.home.base.INewsMainView;
import new_read.home.event.ChannelEvent;
import new_read.home.presenter.HomePresenter;
import new_read.home.search.NewsSearchActivity;
import new_read.view.YanweiTextView;

import new_util.Logl;

public class Read_Main extends BaseHomeFragment implements INewsMainView {
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tv_lanmu_set)
    YanweiTextView tvLanmuSet;
    @BindView(R.id.tv_search)
    YanweiTextView tvSearch;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    @BindColor(R.color.mall_red)
    int colorRed;
    @BindColor(R.color.mall_black)
    int colorBlack;


    /**
     * Created in initViews; each loadData call replaces its pages and titles.
     */
    ViewPagerAdapter mPagerAdapter;


    public static Fragment fragment_MainBarTop;
    /**
     * Holds the fragment from the latest getFragment_MainBarDown call; being static, it is shared
     * by every Read_Main instance.
     */
    public static Fragment fragment_MainBarDown;
    HomePresenter presenter;


    @Override
    protected int attachLayoutRes() {

        return R.layout.fragment_news_main;
    }


    @Override
    protected void initViews() {

        // The adapter gets the activity's fragment manager, not this fragment's child fragment
        // manager.
        mPagerAdapter = new ViewPagerAdapter(getActivity().getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        tvLanmuSet.setText("\ue654");
        tvSearch.setText("\ue60e");
        presenter.getData();
    }

    // opens the channel settings screen; its result is handled in onActivityResult
    @OnClick(R.id.tv_lanmu_set)
    public void onClick() {
        // Request code 201 is the value onActivityResult checks before reloading the channels.
        startActivityForResult(new Intent(mContext, ChannelActivity.class), 201);
    }

    @OnClick(R.id.tv_search)
    public void onSearch() {
        NewsSearchActivity.launch(mContext);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // realm comes from BaseHomeFragment; creating the presenter here, before initViews runs,
        // is what lets initViews call getData.
        presenter = new HomePresenter(this, realm);
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // Data is fetched again whether or not isRefresh is set.
        presenter.getData();
        Logl.e("updateViews");

    }

    @Override
    public void loadData(final List<LanmuBean> checkList) {
        Logl.e("loadData");
        // Titles and fragments are added in the same order, so page i shows entry i of checkList
        // under its title; an empty list gives no pages and no tabs.
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (LanmuBean bean : checkList) {
            titles.add(bean.title);
            fragments.add(NewsFragment.newInstance(bean.columnsId));
        }
        mPagerAdapter.setItems(fragments, titles);


        // A new navigator is built on every call, so the tabs follow the latest list; the adapter
        // below keeps checkList and reads its size and titles from it when asked.
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return checkList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(colorBlack);
                colorTransitionPagerTitleView.setSelectedColor(colorRed);
                colorTransitionPagerTitleView.setText(checkList.get(index).title);
                colorTransitionPagerTitleView.setTextSize(15);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);

                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(colorRed);
                return indicator;
            }

        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding passes the pager's scroll and selection events to the indicator, so the
        // underline and the title colours follow swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 201 with result 202 triggers a reload; any other pair, such as a cancelled
        // return, changes nothing.
        super.onActivityResult(requestCode, resultCode, data);
        Logl.e("来到fragment中的：onActivityResult，好开心啊");
        // 202 is returned when the channel selection was changed
        if (requestCode == 201 && resultCode == 202) {
            presenter.getData();
        }
    }

    /**
     * Only eventType 302 is handled, by going back to the first page; other types have no effect.
     */
    private void _handleChannelEvent(ChannelEvent channelEvent) {
        switch (channelEvent.eventType) {
            case 302: {
                mViewPager.setCurrentItem(0);
                break;

            }
        }

    }

    /**
     * Each call creates a new MainBarDown and overwrites the static field.
     */
    public static Fragment getFragment_MainBarDown() {
        fragment_MainBarDown = new MainBarDown();
        return fragment_MainBarDown;

    }


}
