/*
 * Shows the reading screen's column tabs above a ViewPager with one NewFragment per column, and
 * slides an indicator under the tabs as pages move. Column JSON comes either from the user-columns
 * request or from stored preferences, and addDatebySstrng turns it into data_title, which the tab
 * builder and the adapter both read. The handler orders startup: message 0 parses columns, message
 * 1 closes the loading dialog and builds tabs and pages, and message 2 tears them down and
 * rebuilds them after a login change. Tab widths measured while the tabs are built feed the
 * indicator arithmetic in the page callbacks, so tabs are built before the adapter.
 */
package activity_reading;

import activity_main.Main_InterFace;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;

import httpurl.HttpFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tool.AddFrament;
import tool.AddNewWebView;
import tool.CopeAndPaste;
import tool.MemoryDemo;
import tool.MyDialogStyle;
import tool.MyLog;
import tool.ShardPreferencesTool;
import tool.http_use.JsonParser;
import tool.http_use.MyHttp;
import tool.http_use.gsonclass.advertisebannercolumnlistapi.RootAdvertiseBannerColumnListAPI;
import tool.http_use.gsonclass.systembaseinfoapi.RootBase;

public class MainBarDownCopy extends Fragment 
implements View.OnClickListener, ViewPager.OnPageChangeListener {
	/**
	 * Rebuilt in addAdapterForViewPager whenever the column list changes.
	 */
	ViewPagerFragmentAdapter adpater;
	private List<View> data2;
	private RelativeLayout button;//更多跳转按钮
	private TextView button_tv;
	private FrameLayout read_fram;
	/**
	 * Not read anywhere in this class.
	 */
	int buttonPoint=0;
	/**
	 * Root view kept so that handler message 1, which arrives after onCreateView has returned, can
	 * still find the pager inside it.
	 */
	View v;
	/**
	 * Published to AppWord.hander in onCreateView, so code outside this fragment can post these
	 * same message codes.
	 */
	private Handler hander = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Column JSON from the user-columns request, or the stored baseConfig after the
			// 5-second timeout. It is parsed first, and then message 1 builds the UI from the
			// result.
			case 0:
				addLanMu((String) msg.obj);
				hander.sendEmptyMessage(1);
				break;
			case 1:
				MyDialogStyle.closeDialog();
				inIt(v);
				break;
			// Used by loginReback and outLoginReback to swap in a new column set while the
			// fragment is already showing.
			case 2:
				RebackInIt((String)msg.obj);
				break;
			default:
				break;
			}
		};
	};
	/**
	 * A null reply, or one that JsonParser.CheckCode rejects, falls back to the stored baseConfig,
	 * so data_title is filled either way.
	 */
	private void addLanMu(String obj) {
		if(obj != null && JsonParser.CheckCode(obj)) {
			addDatebySstrng(obj);
		}else {
			Toast.makeText(getActivity(), "服务器连接异常，个人栏目获取失败！",
					Toast.LENGTH_SHORT).show();
			addDatebySstrng(ShardPreferencesTool.getshare(getActivity(), "baseConfig","").toString());
		}
	}
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.mainbardown_item, container, false);
		MyDialogStyle.openDialog(0,getActivity());
		AppWord.hander = hander;
		findView(v);
		addDate();
		settingOnClick();
		AppWord.news_readIds = AppWord.LoadFileData2("news_readIds"+AppWord.myopenid,-11);//初始化已阅读文章文件夹
		AppWord.news_other_readIds = AppWord.LoadFileData2("news_other_readIds"+AppWord.myopenid,-11);//初始化其他文件夹已阅读文章文件夹
		openWebByCope();
		return v;
	}
	// 剪贴板中有商品或店铺口令时打开对应网页
	private void openWebByCope(){
		try {
			CopeAndPaste copeAndPaste = new CopeAndPaste(getActivity());
			String s = copeAndPaste.paste();
			if (s!=null && s.length()>0) {
				if (s.contains("ywgoods")) {
					String[] tar = s.split("-");
					String url = HttpFile.head+HttpFile.shangpingxiangxi+tar[1];
					addWeb(url);
					copeAndPaste.copy("");
				} else if (s.contains("ywshop")) {
					String[] tar = s.split("-");
					String url = HttpFile.head+HttpFile.business+tar[1];
					addWeb(url);
					copeAndPaste.copy("");
				}
			}
		} catch (Exception e) {
		
		}
	}
	private void addWeb(String url) {
		AddNewWebView.NewWebView(getActivity(), url);
	}
	/**
	 * Only the preference key in date is used. The two position lists are ignored, and the whole
	 * column set is rebuilt from the string stored under that key.
	 */
	public void reback(List<Integer> removeposition,
			List<Integer> addposition, String date) {
		String lanmu = ShardPreferencesTool.getshare(getActivity(), date, "");
		RebackInIt(lanmu);
	}
	/**
	 * Clearing data_title and the tab views before parsing keeps old tabs from mixing with new
	 * ones. Old page fragments are detached and the transaction committed now, before fragments is
	 * cleared and a new adapter is built, so the manager no longer holds the previous pages.
	 */
	public void RebackInIt(String lanmu){
		clear();
		addLanMu(lanmu);
		initNav();
		relativeLayout.clearAnimation();
		pager.removeAllViews();
		FragmentTransaction Ft = getFragmentManager().beginTransaction();
		int num = fragments.size();
		for(int i=0;i<num;i++){
			Ft.detach(fragments.get(i));
		}
		Ft.commitNowAllowingStateLoss();
		MemoryDemo.kill(AppWord.MainActivity);
		System.gc();
		fragments.clear();
		addAdapterForViewPager();
	}

	/**
	 * Requests the user's columns with message code 2, so the reply goes straight to RebackInIt
	 * rather than the startup path.
	 */
	public void loginReback() {
		MyHttp.UserColumnsAPI(hander, 2, ShardPreferencesTool.getshare(getActivity(), "openId", ""));
	}

	/**
	 * Rebuilds from the default baseConfig through the handler instead of calling RebackInIt
	 * directly.
	 */
	public void outLoginReback() {
		Message msg = new Message();
		msg.what = 2;
		msg.obj = ShardPreferencesTool.getshare(getActivity(), "baseConfig", "").toString();
		hander.sendMessage(msg);
	}
	private void inIt(View v) {
		findViewAndInIt(v);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void addAnimation() {
	}

	@Override
	public void onClick(View v) {
		// 点击栏目时切换到对应页
		pager.setCurrentItem((Integer) v.getTag());
	}

	// 频道列表
	private HorizontalScrollView mHorizontalScrollView;
	private LinearLayout mLinearLayout;
	/**
	 * The indicator line. Its width is set to the selected tab's text width in onPageSelected.
	 */
	private TextView mImageView;// 设置动画view
	private ViewPager pager; // 对应的viewPager
	private int mScreenWidth = 0; // 屏幕的宽度
	private int item_width = 0; // 每个item的宽度
	/**
	 * Container of the indicator. It is moved by zero-length TranslateAnimations with fillAfter,
	 * so its layout position stays at x=0 and only the drawn offset changes.
	 */
	private RelativeLayout relativeLayout;
	/**
	 * Static, so it is shared by every instance and cleared in onDestroyView and RebackInIt.
	 */
	public static List<Fragment> fragments = null; // Viewpager显示的内容
	public List<Fragment> fragmentList = null;
	/**
	 * Measured text width of each tab, indexed like data_title.
	 */
	private List<Integer> myWith = new ArrayList<Integer>();
	/**
	 * Measured full width of each tab including padding, indexed like data_title. Summed by
	 * getWidth to find a tab's left edge.
	 */
	private List<Integer> myrlWith = new ArrayList<Integer>();
	public List<Map<String, Object>> data_title=null;
	// 当前fragmentPagerindex
	private int currentFragmentIndex; // item的下标索引
	/**
	 * Indicator x offsets in pixels: where the last animation started and where it ended.
	 */
	private int beginPosition;
	private int endPosition;

	/**
	 * Copies each advertisement column into a map keyed by field name. The list is local and
	 * nothing is stored or returned.
	 */
	public void addlanmugg(String obj) {
		RootAdvertiseBannerColumnListAPI columns = JsonParser.AdvertiseBannerColumnListAPI(obj);
		List<Map<String, Object>> lanmuGG_date = new ArrayList<Map<String, Object>>();
		int num = columns.columns.size();
		for (int i = 0; i < num; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("ad_id", columns.columns.get(i).ad_id);
			map.put("title", columns.columns.get(i).title);
			map.put("pic", columns.columns.get(i).pic);
			map.put("type", columns.columns.get(i).type);
			map.put("business_id", columns.columns.get(i).business_id);
			map.put("goods_id", columns.columns.get(i).goods_id);
			map.put("out_addr",columns.columns.get(i).out_addr);
			lanmuGG_date.add(map);
		}
	}
	private void findView(View v) {
		// 找布局上的view控件
		button_tv = (TextView) v.findViewById(R.id.mainbardownimagebutton_tv);
		button =(RelativeLayout) v.findViewById(R.id.mainbardownimagebutton);
		mHorizontalScrollView = (HorizontalScrollView) v
				.findViewById(R.id.read_hsv_view);
		mLinearLayout = (LinearLayout) v.findViewById(R.id.read_hsv_content);
		mImageView = (TextView) v.findViewById(R.id.read_img1);
		relativeLayout = (RelativeLayout) v.findViewById(R.id.read_img1_rl);

		mImageView.setBackgroundResource(R.drawable.radius_read_lanmu_line_item);
		Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "yanweiapp.ttf");
		button_tv.setTypeface(font);
		// The glyph is a private-use code point that only renders with the icon font set above.
		button_tv.setText("\ue61b");
	}

	private void findViewAndInIt(View v) {
		inItho(v);
	}

	/**
	 * Reuses the fragment already registered under "BarDown_Button_Click" and calls its
	 * reBackThis, or creates a new one when none exists.
	 */
	public Fragment getFragmentBarDown_Button_Click() {
		BarDown_Button_Click2 FDFG = (BarDown_Button_Click2)getActivity().getSupportFragmentManager().findFragmentByTag("BarDown_Button_Click");
		if(FDFG == null) {
			FDFG = new BarDown_Button_Click2();
		}else {
			FDFG.reBackThis();
		}
		return FDFG;
	}
	private void settingOnClick() {
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The column editor reads AppWord.data_title, so the current columns are copied
				// there before switching.
				AppWord.data_title.clear();
				AppWord.data_title.addAll(data_title);
				new AddFrament().switchContent(getActivity(), R.id.reading_bar_down,
						Read_Main.getFragment_MainBarDown(), getFragmentBarDown_Button_Click(),"BarDown_Button_Click");
				((Main_InterFace)getActivity()).yingCangDiBu();
			}
		});
	}
	private void inItho(View v) {
		relativeLayout.clearAnimation();

		DisplayMetrics dm = new DisplayMetrics();
		// 利用DisplayMetrics来获取屏幕的分辨率
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		mHorizontalScrollView.setOnClickListener(this);
		// The integer division runs before adding 0.5f, so the result is truncated: a 1080 px
		// screen gives 1080/7 = 154, then 154.5, then 154. The indicator line then becomes
		// 154*2/3-14 = 88 px.
		item_width = (int) (mScreenWidth / 7 + 0.5f);
		mImageView.getLayoutParams().width = item_width * 2 / 3 - 14;
		relativeLayout.getLayoutParams().width = item_width;
		// 初始化viewpager
		pager = (ViewPager) v.findViewById(R.id.mainbardown_viewpager);
		// initNav must run before the adapter, because attaching the adapter can trigger page
		// callbacks that read myrlWith and myWith.
		initNav();
		initViewPager();
	}
	/**
	 * Leaves data_title null, so a following initNav needs addLanMu to have refilled it first.
	 */
	private void clear(){
		if(data_title!=null) {
			data_title.clear();
		}
		data_title=null;
		mLinearLayout.removeAllViews();
	} 
	private void initNav() // 初始化导航栏
	{
		// Both width lists are cleared along with the views, so their indexes keep matching the
		// rebuilt tabs.
		myrlWith.clear();
		myWith.clear();
		mLinearLayout.removeAllViews();
		int num = data_title.size();
		for (int i = 0; i < num; i++) {
			addViewFormLinearLayout(i);
		}
	}

	private void addViewFormLinearLayout(int i) {
		RelativeLayout r1 = new RelativeLayout(getActivity());
		TextView v = new TextView(getActivity());
		v.setText(data_title.get(i).get("title").toString());
		v.setTextSize(15);
		v.setTextColor(Color.WHITE);
		v.setSingleLine(true);
		android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		r1.addView(v, params);
		float scale = getActivity().getResources().getDisplayMetrics().density;  
		// Ten density-independent pixels, rounded. For example, density 3.0 gives 30 px of padding
		// on each side.
		int padding = (int) (10 * scale + 0.5f);
		r1.setPadding(padding, 0, padding, 0);  
		mLinearLayout.addView(r1, ViewGroup.LayoutParams.WRAP_CONTENT,
				mLinearLayout.getHeight() - 4);
		// Measuring with UNSPECIFIED gives the natural width of the tab and its text before layout
		// has run, which is what the indicator arithmetic needs.
		int w = View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		r1.measure(w, h);
		int width = v.getMeasuredWidth();
		myrlWith.add(r1.getMeasuredWidth());
		myWith.add(width);
		r1.setOnClickListener(this);
		r1.setTag(i);
	}

	private void initViewPager() {
		addAdapterForViewPager();
	}

	/**
	 * Each page gets its column id and the cached data stored under "NewsData" plus openId. An
	 * empty data_title throws at get(0) when AppWord.title is set.
	 */
	private void addAdapterForViewPager() {
		fragments=null;
		fragments = new ArrayList<Fragment>();
		int num=data_title.size();
		for (int i = 0; i < num; i++) {
			String Fid = data_title.get(i).get("id").toString();
			Fragment d = new NewFragment().setFragID(Integer.parseInt(Fid),AppWord.LoadFileData("NewsData"+ShardPreferencesTool.getshare(getActivity(), "openId", ""),Integer.parseInt(Fid)));// 每个栏目对应的fragment页面
			fragments.add(d);
		}
		AppWord.title = Integer.parseInt(
				data_title.get(0).get("id").toString());
		adpater=null;
		adpater = new ViewPagerFragmentAdapter(getFragmentManager(), fragments,
				data_title); // viewpager的适配
		pager.setOnPageChangeListener(this);
		pager.setAdapter(adpater);
		// The adapter gets getFragmentManager(), the same manager RebackInIt detaches through.
		pager.setCurrentItem(0);
		// Keeps one page on each side of the current page alive.
		pager.setOffscreenPageLimit(1);

	}

	/**
	 * Without an openId, columns come from baseConfig2 if it is non-empty, otherwise from
	 * baseConfig, and the UI is built at once. With an openId, the request is sent and the loading
	 * dialog stays up until message 0 arrives.
	 */
	private void inItTitle() {
		String uid = ShardPreferencesTool.getshare(getActivity(), "openId", "");
		if (uid.length() == 0) {
			if (ShardPreferencesTool.getshare(getActivity(), "baseConfig2", "").toString().length() != 0) {
				addDatebySstrng(ShardPreferencesTool.getshare(getActivity(), "baseConfig2", "").toString());
			}else {
				addDatebySstrng(ShardPreferencesTool.getshare(getActivity(), "baseConfig", "").toString());
			}
			
			hander.sendEmptyMessage(1);
		} else {
			MyHttp.UserColumnsAPI(hander, 0, uid);
			// 5秒后仍在加载则改用本地栏目配置
			hander.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					if(MyDialogStyle.dialog!=null&&MyDialogStyle.dialog.isShowing()) {
						Message msg = new Message();
						msg.what = 0;
						msg.obj = ShardPreferencesTool.getshare(getActivity(), "baseConfig", "");
						hander.sendMessage(msg);
					}
				}
			}, 5000);
		}
		
	}

	/**
	 * A payload that lacks "guide_columns" has "columns" renamed so the parser finds the list.
	 * Column id 2 always ends up first. If it is already first, the list is used as is; otherwise
	 * the later id 2 entry is removed and a fixed "推荐" entry is put in front. For example, ids
	 * [5,2,7] become [2,5,7] with factor_column "2|5|7".
	 */
	public void addDatebySstrng(String obj) {
		if(!obj.contains("guide_columns")) {
			obj = obj.replace("columns", "guide_columns");
		}
		MyLog.L("baseConfig==" + obj);
		RootBase colums = JsonParser.SystemBaseInfoAPI(obj);
		data_title=null;
		data_title=new ArrayList<Map<String, Object>>();
		String factor_column = "";
		try {
			int num;
			Boolean bool = false;
			num = colums.guide_columns.size();
			int point = -1;
			for (int j = 0; j < num; j++) {
				// The break stops the scan as soon as id 2 is found first, so no later duplicate
				// of id 2 is removed in that case.
				if( j==0 && Integer.parseInt(colums.guide_columns.get(j).id.toString()) == 2){
					bool = true;//直接添加
					break;
				}else if( j!=0 && Integer.parseInt(colums.guide_columns.get(j).id.toString()) == 2){
					point = j;//移除
				}
			}
			if(point!=-1){
				colums.guide_columns.remove(point);
			}
			if(bool){
				int n=colums.guide_columns.size();
				for (int m = 0; m < n; m++) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("id", colums.guide_columns.get(m).id);
					map.put("title",
							colums.guide_columns.get(m).title);
					map.put("parent_id",
							colums.guide_columns.get(m).parent_id);
					if(m==n-1) {
						factor_column = factor_column+colums.guide_columns.get(m).id;
					}else {
						factor_column = factor_column+colums.guide_columns.get(m).id+"|";
					}
					data_title.add(map);
				}
			}else{

				int n=colums.guide_columns.size()+1;
				for (int m = 0; m < n; m++) {
					if(m==0){
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("id", 2);
						map.put("title", "推荐");
						map.put("parent_id", 1);
						// This appends 2 to factor_column; with an empty column list it is the
						// only id.
						factor_column = factor_column + 2 + (n > 1 ? "|" : "");
						data_title.add(map);
					}else{
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("id", colums.guide_columns.get(m-1).id);
						map.put("title",
								colums.guide_columns.get(m-1).title);
						map.put("parent_id",
								colums.guide_columns.get(m-1).parent_id);

						if(m==n-1) {
							factor_column = factor_column+colums.guide_columns.get(m-1).id;
						}else {
							factor_column = factor_column+colums.guide_columns.get(m-1).id+"|";
						}
						data_title.add(map);
					}
				}
			}

		} catch (Exception e) {
			Toast.makeText(getActivity(), "栏目加载异常！", Toast.LENGTH_SHORT).show();
			int n=1;
			for (int m = 0; m < n; m++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("id", 2);
				map.put("title", "推荐");
				map.put("parent_id", 1);
				factor_column = factor_column+2;
				data_title.add(map);
			}

		}
		MyLog.L("factor_column="+factor_column);
		// Saved per user, as "factor_column" followed by the openid, in the form "2|5|7".
		ShardPreferencesTool.saveshare(getActivity(), "factor_column"+AppWord.myopenid, factor_column);
		AppWord.data_title.clear();
		AppWord.data_title.addAll(data_title);
	}

	private void addDate() {
		inItTitle();
	}


	@Override
	public void onPageScrolled(int position, float positionOffset,
							   int positionOffsetPixels) {
		// isEnd is false only while the user is dragging, so the indicator follows the finger and
		// does not move during settling.
		if (isEnd == false) {
			// When dragging toward the next page, the indicator moves right from the current tab's
			// left edge by that tab's width times the offset. With tab widths [120,150], page 0
			// and offset 0.5, it sits at 0 + 120*0.5 = 60.
			if (currentFragmentIndex == position) {
				float f = (float) getWidth(currentFragmentIndex).intValue();
				endPosition = (int) (f + (float) myrlWith.get(
						currentFragmentIndex).intValue()
						* positionOffset);

			}
			// When dragging toward the previous page, position is one less than the current index,
			// and the indicator moves left from the current tab's edge. Page 1 at offset 0.5 gives
			// 120 - 150*0.5 = 45.
			if (currentFragmentIndex == (position + 1)) {
				endPosition = (int) (getWidth(currentFragmentIndex).intValue() - ((float) myrlWith
						.get(currentFragmentIndex).intValue() * (1 - positionOffset)));
			}
			TranslateAnimation mAnimation = new TranslateAnimation(
					beginPosition, endPosition, 0.0f, 0.0f);
			mAnimation.setFillAfter(true);
			mAnimation.setDuration(0);
			relativeLayout.startAnimation(mAnimation);
			mHorizontalScrollView.invalidate();
			// The next frame starts where this one ended, so successive zero-length animations
			// join into a smooth motion.
			beginPosition = endPosition;

		}

	}

	/**
	 * Returns the left edge of tab position, the sum of the full widths of the tabs before it. For
	 * example, widths [120,150,90] give 270 for position 2, and -1 or 0 gives 0. It also saves
	 * "isTuijian" as whether position is 0.
	 */
	private Integer getWidth(int position) {
		// 得到第i个viewpager对应item的偏移量
		int addwidth = 0;// 定义偏移变量
		try {
			for (int i = 0; i < position; i++) {
				addwidth += myrlWith.get(i).intValue();
			}
		} catch (Exception e) {
		}
		if (position == 0) {
			ShardPreferencesTool.saveshare(getActivity(), "isTuijian", true);
		} else {
			ShardPreferencesTool.saveshare(getActivity(), "isTuijian", false);
		}
		return addwidth;
	}

	@Override
	public void onPageSelected(int position) {
		// Runs from the indicator's last drag position to the selected tab's left edge.
		TranslateAnimation animation = new TranslateAnimation(endPosition,
				getWidth(position), 0f, 0f);

		beginPosition = getWidth(position);
		currentFragmentIndex = position;
		if (animation != null) {
			animation.setFillAfter(true);// 图片停在动画结束位置
			animation.setDuration(0);
			relativeLayout.startAnimation(animation);
			// Scrolls the strip so the tab before the selected one is at the left edge. That
			// getWidth call overwrites "isTuijian" for position-1, so the next line must run after
			// it to store the right value.
			mHorizontalScrollView.smoothScrollTo(
					getWidth(currentFragmentIndex - 1), 0);
			ShardPreferencesTool.saveshare(getActivity(), "isTuijian", position == 0);
		}
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mImageView
				.getLayoutParams(); // 取控件mImageView当前的布局参数
		linearParams.width = myWith.get(position);
		mImageView.setLayoutParams(linearParams);// 使设置好的布局参数应用到控件mImageView
	}

	private boolean isEnd;

	@Override
	public void onPageScrollStateChanged(int state) {
		// 1 and 2 are ViewPager's dragging and settling states. Dragging turns on finger tracking;
		// settling stops it, and if the page did not change the indicator snaps back to the
		// current tab's left edge.
		if (state == 1) {
			isEnd = false;
		} else if (state == 2) {
			isEnd = true;
			beginPosition = getWidth(currentFragmentIndex);
			if (pager.getCurrentItem() == currentFragmentIndex) {
				relativeLayout.clearAnimation();
				TranslateAnimation mAnimation = new TranslateAnimation(
						endPosition, getWidth(currentFragmentIndex), 0.0f, 0.0f);
				mAnimation.setFillAfter(true);
				mAnimation.setDuration(0);
				relativeLayout.startAnimation(mAnimation);
				mHorizontalScrollView.invalidate();
				endPosition = getWidth(currentFragmentIndex);
			}
		}
	}

	@Override
	public void onDestroyView() {
		// fragments is static, so it is cleared here so the page list does not outlive the view.
		if(fragments !=null ) {
			fragments.clear();
		}
		if(mHorizontalScrollView != null) {
			mHorizontalScrollView.removeAllViews();
		}
		if(mLinearLayout != null) {
			mLinearLayout.removeAllViews();
		}
		System.gc();
		super.onDestroyView();
	}
}
