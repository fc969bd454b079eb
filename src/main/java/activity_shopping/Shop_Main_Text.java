/*
 * Builds a shop page with a title bar fragment on top, a horizontally scrolling row of category
 * tabs and a ViewPager holding one fragment per category. onCreateView first adds the bar, then
 * parses the stored "baseConfig" JSON into colums, then builds the tabs and the pager from
 * colums.category, so that parse must come before inIt. The page-change callbacks move a small
 * indicator image under the tabs by summing measured tab widths, and resize it to the selected
 * tab's text width. Tapping a tab switches the pager to the index kept in that tab's tag.
 */
package activity_shopping;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tool.AddFrament;
import tool.ShardPreferencesTool;
import tool.http_use.JsonParser;
import tool.http_use.gsonclass.systembaseinfoapi.RootBase;

public class Shop_Main_Text extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener{
	private HorizontalScrollView mHorizontalScrollView;// 上方列表的锚点
	private ViewPager pager;//滑动的Fragment
	private LinearLayout mLinearLayout;// 上方列表的锚点父布局
	private ImageView mImageView;// 上方列表的小三角图片
	
	/**
	 * Set while the pager is settling, so onPageScrolled stops moving the indicator until the next
	 * drag starts.
	 */
	private boolean isEnd; // 记录滚动状态的标志位
	private int item_width; // 上方列表锚点的宽度
	private int mScreenWidth; // 屏幕宽度
	
	/**
	 * Target x offset of the indicator translation, kept between callbacks so the next animation
	 * starts where the last one ended.
	 */
	private int endPosition; // 移动的终点位置
	private int beginPosition; // 移动的起点位置
	private int currentFragmentIndex; // 当前页编号
	
	private int tsWhite = Color.parseColor("#FFFFFF");//设置上方列表文字颜色
	
	/**
	 * Index-aligned with the tabs: entry i is tab i's measured text width, used as the indicator
	 * width when tab i is selected.
	 */
	private List<Integer> myWith=new ArrayList<Integer>();//保存标题的每个字宽度	
	/**
	 * Entry i is tab i's full measured width including padding; getWidth sums these to find a
	 * tab's left edge.
	 */
	private List<Integer> myrlWith=new ArrayList<Integer>();//保存标题的每个容器宽度	
	private List<TextView> myTextView=new ArrayList<TextView>();//保存标题布局内的标题背景
	private List<View> data;
	
	List<Map<String, Object>> Goods_list = null;//商品信息的数据
	
	RootBase colums;//栏目
	int position=0;//当前显示在第几个VIEW
	/**
	 * Static, so the list is shared by every instance; initViewPager clears and replaces it, and
	 * onDestroyView clears it.
	 */
	public static ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private static Fragment fragment_Shop_Main_Bar;//标题栏目用的Fragment
	
	AddFrament AF=new AddFrament();
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 
	        Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.shop_main_text_item, container, false);
		addMainBar();//添加标题栏
		getLanMu();
		inIt(v);
		// Loads the footprint data for the current openid into the shared AppWord.foot_list each
		// time the view is created.
		AppWord.foot_list=AppWord.LoadFileData("FootDate"+AppWord.myopenid,-2);//显示足迹
		return v;
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	/**
	 * 获取栏目
	 */
	private void getLanMu() {
		String xml=ShardPreferencesTool.getshare(getActivity(), "baseConfig", "");
		// initNav and initViewPager both iterate colums.category, so this parse has to succeed
		// before inIt runs.
		colums=JsonParser.SystemBaseInfoAPI(xml);//获取栏目首页的栏目
		colums.category.size();//计算栏目有多少个		
	}

	private Fragment getFragment_Shop_Main_Bar() {
		return fragment_Shop_Main_Bar==null?new Shop_Main_Bar():fragment_Shop_Main_Bar;
	}
	/**
	 * 添加标题栏
	 */
	private void addMainBar() {	
		AF.ShowFramentAll(getActivity(), R.id.shop_bar, 
				getFragment_Shop_Main_Bar(),"Shop_Main_Bar");
	}
	/**
	 * 初始化
	 * @param v
	 */
	private void inIt(View v) {//初始化		
		DisplayMetrics dm = new DisplayMetrics();
		// Fills dm with the default display's size in pixels.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
	    mScreenWidth = dm.widthPixels;
		mHorizontalScrollView = (HorizontalScrollView) v.findViewById(R.id.hsv_view);
		mLinearLayout = (LinearLayout) v.findViewById(R.id.hsv_content);
		mImageView = (ImageView) v.findViewById(R.id.img1);
		//初始化小三角的宽度
		item_width = (int) (mScreenWidth / 5.0 + 1.5);
		mImageView.getLayoutParams().width = item_width;
		//滑动的FRAGMENT
		pager = (ViewPager) v.findViewById(R.id.shop_text_pager);
		
		initNav();//加载标题栏
	}
	/**
	 * 添加标题栏
	 */
	private void initNav() {
		int shu_laing=colums.category.size();//计算栏目有多少个	
		for (int i = 0; i < shu_laing; i++) {
			 RelativeLayout rl=new RelativeLayout(getActivity());
			 TextView tv=new TextView(getActivity());
		     tv.setText(colums.category.get(i).title.toString());
		     tv.setTextSize(15);
		     tv.setTextColor(tsWhite);
		     tv.setSingleLine();    
		     RelativeLayout.LayoutParams rlp=new 
		    		 RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);//设置文字的位置
		     rlp.addRule(RelativeLayout.CENTER_IN_PARENT);//把文字设为在中间						 
		     rl.addView(tv, rlp);
		     myTextView.add(tv);//保存标题的容器内的标题背景		     
		     //以下是用来设置标题容器的宽度的
		     final float scale = this.getActivity().getResources().getDisplayMetrics().density; 
		     // Converts 10 dp to pixels; at density 3.0 this gives 10 * 3 + 0.5 = 30.5, cast to
		     // 30.
		     int width=(int) (10 * scale + 0.5f);
		     rl.setPadding(width, 0, width, 0);
			 mLinearLayout.addView(rl,ViewGroup.LayoutParams.WRAP_CONTENT, mLinearLayout.getHeight()-4);
			 // UNSPECIFIED specs let the tab measure to its natural size, so the widths stored
			 // below are known before layout.
			 int w = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
		     int h = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED); 
		     rl.measure(w, h);
		     int testViewwidth=tv.getMeasuredWidth();
		     myrlWith.add(rl.getMeasuredWidth());//保存标题的每个容器宽度
		     myWith.add(testViewwidth);//保存标题的每个字宽度
		     
		     rl.setOnClickListener(this);
		     // onClick reads this index back to pick the pager page.
		     rl.setTag(i);
		}		
		// With no categories the lists are empty, so the indicator keeps its screen-based width.
		if(myWith.size()!=0)
		mImageView.getLayoutParams().width = myWith.get(0);//设置第一个小三角的宽和第一个标题的字宽度一样
		//加载滑动的Fragment
		initViewPager();
	}
	/**
	 * 加载滑动的Fragment
	 */
	private void initViewPager() {
		fragments.clear();
		fragments = new ArrayList<Fragment>();
		int shu_laing=colums.category.size();//计算栏目有多少个	
		for(int i=0;i<shu_laing;i++){//这里有几个栏目就创建几个Fragment对象
			Fragment f;
			// Page 0 always gets a NewFirstShop with a fixed id and "ShopFirstData" data; every
			// other page gets a NewOtherShop whose id comes from the category.
			if(i==0){
				//更改商品内容的Fragment
				int Fid = 29;
				f=new NewFirstShop().setFragID(Fid,//新的Fragment文件
						AppWord.LoadFileData("ShopFirstData"+ShardPreferencesTool.getshare(getActivity(), "openId", ""), Fid));
			}else{
				// Category ids are parsed as int, so a non-numeric id throws NumberFormatException
				// here.
				int Fid = Integer.parseInt(colums.category.get(i).id);//这个是下面的条目
				f=new NewOtherShop().setFragID(Fid,//新的Fragment文件
						AppWord.LoadFileData("ShopData"+ShardPreferencesTool.getshare(getActivity(), "openId", ""), Fid));
 			}
			fragments.add(f);
		}
		
		AppWord.shop_id=0;
		ViewPagerFragmentAdapter adpater = new ViewPagerFragmentAdapter(getFragmentManager(), 
				fragments,colums.category);		
		pager.setAdapter(adpater);
		pager.setOnPageChangeListener(this);
		pager.setCurrentItem(0);
		// ViewPager raises limits below 1 to its default of 1, so neighbouring pages are still
		// kept.
		pager.setOffscreenPageLimit(0);		
	}
	
	/**
     * 返回每个item的宽度
     * @param position
     * @return
     */
    private Integer getWidth(int position) {
        // Returns the left edge of tab position: with widths [100, 120, 90], getWidth(2) = 220 and
        // getWidth(0) = 0. If position is past the last tab, the index exception is caught and the
        // sum so far is returned.
        int pos = 0;
        try {
            for (int i = 0; i < position; i++) {
                pos += myrlWith.get(i);
            }
        }catch (Exception e){

        }
        return pos;
    }
    /**
	 * OnPageChangeListener的三个方法
	 */
	@Override
	public void onPageSelected(int position) {
		this.position = position;
		// Zero duration with fillAfter jumps the indicator from its last end point to the selected
		// tab's left edge and keeps it there.
		Animation mAnimation = new TranslateAnimation(endPosition, getWidth(position), 0.0f, 0.0f);
		beginPosition = getWidth(position);
		currentFragmentIndex = position;
		if (mAnimation != null) {
			mAnimation.setFillAfter(true);
			mAnimation.setDuration(0);
			mImageView.startAnimation(mAnimation);
			//偏移控件的滚动位置
			mHorizontalScrollView.smoothScrollTo(getWidth(currentFragmentIndex-1), 0);
		}
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();	
		linearParams.width = myWith.get(position);
        mImageView.setLayoutParams(linearParams);
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (!isEnd) {
			// Example with widths [100, 120, 90] and current tab 1: a drag toward page 2 at offset
			// 0.5 gives 100 + 120 * 0.5 = 160.
			if (currentFragmentIndex == position) {
				// 向左滚动
				endPosition = (int) (getWidth(currentFragmentIndex) + myrlWith.get(currentFragmentIndex)* positionOffset);
			}
			// Same widths, current tab 1, position 0 at offset 0.75: 100 - 120 * 0.25 = 70.
			if (currentFragmentIndex == position + 1) {
				// 向右滚动
				endPosition = (int) (getWidth(currentFragmentIndex) - myrlWith.get(currentFragmentIndex)* (1 - positionOffset));
			}
			Animation mAnimation = new TranslateAnimation(beginPosition, endPosition, 0.0f, 0.0f);
			mAnimation.setFillAfter(true);
			mAnimation.setDuration(0);
			mImageView.startAnimation(mAnimation);
			mHorizontalScrollView.invalidate();
			beginPosition = endPosition;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// ViewPager state 1 is dragging and 2 is settling; idle (0) changes nothing here.
		if (state == 1) {
			isEnd = false;
		} else if (state == 2) {
			isEnd = true;
			beginPosition = getWidth(currentFragmentIndex);
			// Only snaps when the settled page is the already selected one, so a cancelled swipe
			// returns the indicator to that tab's left edge.
			if (pager.getCurrentItem() == currentFragmentIndex) {
				mImageView.clearAnimation();
				Animation mAnimation = new TranslateAnimation(endPosition, getWidth(currentFragmentIndex), 0.0f, 0.0f);
				mAnimation.setFillAfter(true);
				mAnimation.setDuration(0);
				mImageView.startAnimation(mAnimation);
				mHorizontalScrollView.invalidate();
				endPosition = getWidth(currentFragmentIndex);
			}
		}
	}
	
	/*
	 * 切换回第一页
	 */
	public void setCurrentOne() {
		// pager is only set once the view is created, so calls before that do nothing.
		if(pager != null)
			pager.setCurrentItem(0);
	}
	
	@Override
	public void onClick(View v) {
		pager.setCurrentItem((Integer) v.getTag());
	}
	@Override
	public void onDestroyView() {
		// Removing the tab views and clearing the shared fragment list leaves the next
		// onCreateView to rebuild them.
		fragments.clear();
		mHorizontalScrollView.removeAllViews();
		mLinearLayout.removeAllViews();
		System.gc();
		super.onDestroyView();
	}
}
