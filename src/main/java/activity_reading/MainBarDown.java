/*
 * Shows a horizontally scrolling strip of column titles above a ViewPager with one NewFragment per
 * column, plus a highlight bar that follows paging. The column list comes from a server call that
 * answers through the handler, or from the shared-preference configs "baseConfig" and
 * "baseConfig2". addDatebySstrng parses that JSON into data_title, and it must run before initNav
 * and addAdapterForViewPager, because both index data_title. initNav fills the width lists myWith
 * and myrlWith, which the page-change callbacks then use to place and size the bar. The static
 * fragments list and AppWord.hander and AppWord.data_title are shared with other code.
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
import android.util.Log;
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

import belvonor.Logl;

import tool.AddFrament;
import tool.AddNewWebView;
import tool.CopeAndPaste;
import tool.MemoryDemo;
import tool.MyLog;
import tool.ShardPreferencesTool;
import tool.http_use.JsonParser;
import tool.http_use.MyHttp;
import tool.http_use.gsonclass.advertisebannercolumnlistapi.RootAdvertiseBannerColumnListAPI;
import tool.http_use.gsonclass.systembaseinfoapi.RootBase;
import tool.titlepopupwindow.Util;

public class MainBarDown extends Fragment implements View.OnClickListener,
		ViewPager.OnPageChangeListener {
	/** 定义HorizontalScrollView，和ViewPager的Linear，动画的ImageView */
	private HorizontalScrollView mHorizontalScrollView;
	/**
	 * Holds one RelativeLayout tab per column; tab i carries tag i, which onClick uses as the page
	 * index.
	 */
	private LinearLayout mLinearLayout;
	private TextView mImageView;
	/**
	 * The bar container that the page callbacks move with zero-duration TranslateAnimations.
	 */
	private RelativeLayout relativeLayout;
	/** 分别记录上次滑动的坐标 */
	private int beginPosition;
	/** 当前页卡编号 */
	private int currentFragmentIndex;
	private List<View> data, data2;
	private int item_width;
	/** 一个页卡对应一个Fragment */
	public static List<Fragment> fragments = null;
	/** 得到屏幕宽度 */
	private int mScreenWidth;
	private ViewPager pager;
	private FrameLayout read_fram;
	private int title_id;
	/** 最后停止的坐标（手指抬起） */
	private int endPosition;
	View v;
	private boolean isEnd;
	int buttonPoint = 0;
	private RelativeLayout button;
	private TextView button_tv;
	/**
	 * what 0 carries the first column reply, what 1 builds the strip and pager, and what 2
	 * rebuilds everything from a column JSON string.
	 */
	private Handler hander = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				Logl.e("TAG", "handler中的msg.obj::" + msg.obj.toString());
				// 服务端返回空栏目时使用默认栏目
				if("{\"columns\":[]}".equals(msg.obj.toString())){
					// Only an exact match on the empty-list reply is replaced; any other reply,
					// even a malformed one, goes on to addLanMu.
					msg.obj ="{\"columns\":[{\"id\":2,\"parent_id\":1,\"title\":\"推荐\"},{\"id\":56,\"parent_id\":34,\"title\":\"网球\"},{\"id\":30,\"parent_id\":28,\"title\":\"美食\"},{\"id\":33,\"parent_id\":31,\"title\":\"自驾\"},{\"id\":91,\"parent_id\":31,\"title\":\"房车\"},{\"id\":92,\"parent_id\":34,\"title\":\"高尔夫\"},{\"id\":64,\"parent_id\":34,\"title\":\"垂钓\"},{\"id\":32,\"parent_id\":31,\"title\":\"要闻\"},{\"id\":71,\"parent_id\":31,\"title\":\"海外游\"},{\"id\":52,\"parent_id\":34,\"title\":\"健康\"},{\"id\":39,\"parent_id\":28,\"title\":\"育儿\"},{\"id\":86,\"parent_id\":31,\"title\":\"影视\"},{\"id\":80,\"parent_id\":31,\"title\":\"国内游\"},{\"id\":76,\"parent_id\":31,\"title\":\"羽毛球\"},{\"id\":47,\"parent_id\":34,\"title\":\"历史\"},{\"id\":67,\"parent_id\":31,\"title\":\"娱乐\"},{\"id\":37,\"parent_id\":28,\"title\":\"时尚\"},{\"id\":16,\"parent_id\":1,\"title\":\"趣闻\"},{\"id\":38,\"parent_id\":28,\"title\":\"美容\"},{\"id\":88,\"parent_id\":31,\"title\":\"理财\"}]}" ;
				}
				
				addLanMu((String) msg.obj);
				// Building is deferred to a separate message, so data_title is filled before inIt
				// reads it.
				hander.sendEmptyMessage(1);
				break;
			case 1:
				// Clearing this flag stops the 3-second fallback in inItTitle from loading the
				// columns a second time.
				isLanmuJiaZai=false;
				inIt(v);
				break;
			case 2:
				RebackInIt((String) msg.obj);
				break;
			}
		};
	};

	private void addLanMu(String string) {
		// A null or failed reply falls back to the stored "baseConfig", so data_title is still
		// filled.
		if (string != null && JsonParser.CheckCode(string)) {
			addDatebySstrng(string);
		} else {
			Toast.makeText(getActivity(), "服务器连接异常，个人栏目获取失败！", Toast.LENGTH_SHORT)
					.show();
			addDatebySstrng(ShardPreferencesTool
					.getshare(getActivity(), "baseConfig", "").toString());
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.mainbardown_item, container, false);
		// The padding must be in pixels before any tab is built; 6 dp becomes tv_xxp pixels for
		// both the title and its tab.
		tv_xxp = Util.dip2px11(getActivity(), TV_PADIGN);
		// Publishes the handler, so other code can post column messages to this fragment.
		AppWord.hander=hander;
		findView(v);
		// 添加栏目数据
		addDate();
		settingOnClick();
		AppWord.news_readIds=AppWord.LoadFileData2("news_readIds"+AppWord.myopenid, -11);
		AppWord.news_other_readIds=AppWord.LoadFileData2("news_other_readIds"+AppWord.myopenid, -11);
		openWebByCope();
		return v;
	}

	// 处理剪贴板中复制的商品或商铺口令
	private void openWebByCope() {
       try{
    	   CopeAndPaste copeAndPaste=new CopeAndPaste(getActivity());
           String s = copeAndPaste.paste();
           // A text such as "ywgoods-123" gives tar[1] = "123", which is appended to the goods
           // detail path; "ywshop" texts use the business path instead.
           if(s!=null&&s.length()>0){
           	if(s.contains("ywgoods")){//商品
           		String[] tar=s.split("-");
           		String url=HttpFile.head+HttpFile.shangpingxiangxi+tar[1];
           		addWeb(url);
           		// Emptying the clipboard stops the same token from opening the page again on the
           		// next onCreateView.
           		copeAndPaste.copy("");
           	}else if(s.contains("ywshop")){//商铺
           		String[] tar=s.split("-");
           		String url=HttpFile.head+HttpFile.business+tar[1];
           		addWeb(url);
           		copeAndPaste.copy("");
           	}
           	
           }
       }catch(Exception e){
    	   
       }
	}

	// 打开网页
	private void addWeb(String url) {
		AddNewWebView.NewWebView(getActivity(), url);
	}

	// 重新获取栏目的方法
	public void reback(List<Integer> removeposition,
			List<Integer> addposition, String data) {
		// Only the shared-preference key in data is used; the two position lists are ignored.
		String string = ShardPreferencesTool.getshare(getActivity(), data, "");
		RebackInIt(string);
	}

	// 重新加载栏目
	public void RebackInIt(final String string) {
		// Nulls data_title, so the addLanMu call that follows must refill it before initNav runs.
		clear();
		// Reset, so initNav sizes the highlight from the first title of the new list.
		current_position = 0;
		// 添加栏目数据
		addLanMu(string);
		initNav();
		relativeLayout.clearAnimation();
		pager.removeAllViews();
		final FragmentTransaction Ft = getActivity()
				.getSupportFragmentManager().beginTransaction();
		// The detach runs at once, before the new adapter attaches the pages it finds by tag.
		int num = fragments.size();
		for (int i = 0; i < num; i++) {
			Ft.detach(fragments.get(i));
		}
		Ft.commitNowAllowingStateLoss();
		// The old page fragments are detached and committed before the list is cleared, so the new
		// adapter starts from an empty list.
		MemoryDemo.kill(AppWord.MainActivity);
		System.gc();
		fragments.clear();
		addAdapterForViewPager();
	}

	// 登陆后重新获取 栏目的方法
	public void loginReback() {
		final String openid = ShardPreferencesTool.getshare(getActivity(),
				"openId", "");
		// The reply arrives as what 2 and goes straight to RebackInIt, without the empty-list
		// default applied to what 0.
		MyHttp.UserColumnsAPI(hander, 2, openid);
	}

	// 注销后重新获取 栏目的方法
	public void outLoginReback() {
		Message msg = new Message();
		msg.what = 2;
		String baseConfig = ShardPreferencesTool.getshare(getActivity(),
				"baseConfig", "").toString();
		msg.obj = baseConfig;
		hander.sendMessage(msg);
	}

	/**
	 * Any exception from building is only logged; an empty data_title, for example, makes initNav
	 * fail on myWith.get(0).
	 */
	private void inIt(final View v) {
		try {
			inItho(v);
		} catch (Exception e) {
			Log.e("TAG", "这里还是在报错：MainBarDown");

		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void addAnimation() {

	}

	/**
	 * Horizontal padding in pixels, applied to each title and again to its tab container.
	 */
	private int tv_xxp = 0;
	private int current_position = 0;
	private static int TV_PADIGN = 6;

	@Override
	public void onClick(View v) {
		// The tapped tab's tag is its index, so the pager moves to that page and onPageSelected
		// updates the bar.
		pager.setCurrentItem((Integer) v.getTag());
	}

	public List<Fragment> fragmentList = null;

	/** 放置标题的宽度集合 */
	private List<Integer> myWith = new ArrayList<Integer>();
	/** 放置视图的宽度集合 */
	private List<Integer> myrlWith = new ArrayList<Integer>();

	/** 获取标题 数据 */
	public List<Map<String, Object>> data_title = null;

	/**
	 * Parses the banner-column JSON into one map per column with seven fields; the list is local
	 * to this call.
	 */
	public void addlanmugg(String t) {
		RootAdvertiseBannerColumnListAPI columns = JsonParser
				.AdvertiseBannerColumnListAPI(t);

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
			map.put("out_addr", columns.columns.get(i).out_addr);
			lanmuGG_date.add(map);
		}
	}

	private boolean isLanmuJiaZai=true;
	private void findView(View v) {
		button_tv = (TextView) v.findViewById(R.id.mainbardownimagebutton_tv);
		button = (RelativeLayout) v.findViewById(R.id.mainbardownimagebutton);
		mImageView = (TextView) v.findViewById(R.id.read_img1);
		mHorizontalScrollView = (HorizontalScrollView) v
				.findViewById(R.id.read_hsv_view);
		mLinearLayout = (LinearLayout) v.findViewById(R.id.read_hsv_content);
		relativeLayout = (RelativeLayout) v.findViewById(R.id.read_img1_rl);
		mImageView.setBackgroundResource(R.drawable.radius_read_lanmu_line_item);
		Typeface font = Typeface.createFromAsset(getActivity().getAssets(),
				"yanweiapp.ttf");
		button_tv.setTypeface(font);
		// The text is a single private-use character, drawn with the asset font set on the line
		// above.
		button_tv.setText("\ue61b");
	}

	private void findViewAndInIt(View v) {

		inItho(v);
	}

	public Fragment getFragmentBarDown_Button_Click() {
		BarDown_Button_Click2 FDFG = (BarDown_Button_Click2) getActivity()
				.getSupportFragmentManager().findFragmentByTag(
						"BarDown_Button_Click");
		// An existing fragment under the tag is reused and told to refresh through reBackThis;
		// only when none exists is a new one made.
		if (FDFG == null) {
			FDFG = new BarDown_Button_Click2();
		} else {
			FDFG.reBackThis();
		}
		return FDFG;
	}

	private void settingOnClick() {
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Copies the current columns into the shared list, so the fragment swapped in sees
				// the same order.
				AppWord.data_title.clear();
				AppWord.data_title.addAll(data_title);
				new AddFrament().switchContent(getActivity(),
						R.id.reading_bar_down, Read_Main.getFragment_MainBarDown(),
						getFragmentBarDown_Button_Click(),
						"BarDown_Button_Click");
				((Main_InterFace) getActivity()).yingCangDiBu();

			}
		});
	}

	private void inItho(final View v) {
		relativeLayout.clearAnimation();
		mHorizontalScrollView.setOnClickListener(this);
		// The pager is only looked up here, so it stays null until the first build or the first
		// inIt.
		pager = (ViewPager) v.findViewById(R.id.mainbardown_viewpager);
		// 初始化头标
		initNav();
		// 初始化ViewPager
		initViewPager();
	}

	private void clear() {
		if (data_title != null) {
			data_title.clear();
		}
		data_title = null;
		// Removes the old tabs at once, so stale titles are not left showing while the new list
		// loads.
		mLinearLayout.removeAllViews();
	}

	private void initNav() {
		// Both width lists are rebuilt in index order, so entry i always matches tab i and page i.
		myrlWith.clear();
		myWith.clear();
		mLinearLayout.removeAllViews();
		int num = data_title.size();
		for (int i = 0; i < num; i++) {
			addViewFormLinearLayout(i);
		}
		// 初始化箭头View的宽度
		final RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mImageView
				.getLayoutParams();
		// 所在位置的图标长度赋值
		linearParams.width = myWith.get(current_position);
		mImageView.setLayoutParams(linearParams);
	}

	private void addViewFormLinearLayout(int i) {
		RelativeLayout rl = new RelativeLayout(getActivity());
		TextView v = new TextView(getActivity());
		v.setText(data_title.get(i).get("title").toString());
		v.setTextSize(14);
		// The same padding is set on the text and its container; with tv_xxp 12 and text 56 px
		// wide, the TextView measures 80 and the tab 104.
		v.setPadding(tv_xxp, 0, tv_xxp, 0);
		v.setTextColor(Color.WHITE);
		v.setSingleLine();
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		rl.addView(v, rlp);

		rl.setPadding(tv_xxp, 0, tv_xxp, 0);
		mLinearLayout.addView(rl, ViewGroup.LayoutParams.WRAP_CONTENT,
				mLinearLayout.getHeight() - 4);

		// UNSPECIFIED specs measure each tab at its natural width before layout, so the widths are
		// known at once.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		rl.measure(w, h);
		int wi = v.getMeasuredWidth();
		myrlWith.add(rl.getMeasuredWidth());
		myWith.add(wi);
		rl.setOnClickListener(this);
		rl.setTag(i);
	}

	private void initViewPager() {
		addAdapterForViewPager();
	}

	private void addAdapterForViewPager() {
		fragments = null;
		fragments = new ArrayList<Fragment>();
		String Fid = null;
		for (int i = 0, num = data_title.size(); i < num; i++) {
			Fid = data_title.get(i).get("id").toString();
			// Each page gets its column id and the cached news stored for that id under "NewsData"
			// plus the openId.
			Fragment fragment = new NewFragment().setFragID(
					Integer.parseInt(Fid),
					AppWord.LoadFileData(
							"NewsData"
									+ ShardPreferencesTool.getshare(
											getActivity(), "openId", ""),
							Integer.parseInt(Fid)));
			fragments.add(fragment);
		}
		// 获得当前第一栏
		AppWord.title = Integer.parseInt(data_title.get(0).get("id")
				.toString());
		adpater = null;
		adpater = new ViewPagerFragmentAdapter(getFragmentManager(), fragments,
				data_title);
		pager.setOnPageChangeListener(this);
		pager.setAdapter(adpater);
		pager.setCurrentItem(0);
		// Keeps one page on each side of the current page alive.
		pager.setOffscreenPageLimit(1);
	}

	ViewPagerFragmentAdapter adpater;

	private void inItTitle() {
		final String openid = ShardPreferencesTool.getshare(getActivity(),
				"openId", "");
		// With no openId, the columns are parsed from stored config at once, preferring
		// "baseConfig2" over "baseConfig".
		if (openid.length() == 0) {
			String str22 = ShardPreferencesTool.getshare(getActivity(),
					"baseConfig2", "");
			Logl.e("str22", str22);
			if (str22.length() == 0) {
				addDatebySstrng(ShardPreferencesTool
						.getshare(getActivity(), "baseConfig", "").toString());
			} else {
				addDatebySstrng(ShardPreferencesTool
						.getshare(getActivity(), "baseConfig2", "").toString());
			}
			Message msgg = new Message();
			msgg.what = 1;
			// The build runs 300 ms later through what 1, since it goes through the handler like
			// the server path.
			hander.sendMessageDelayed(msgg, 300);
		} else {
			MyHttp.UserColumnsAPI(hander, 0, openid);
			// If no reply has cleared isLanmuJiaZai after 3 s, the stored "baseConfig" is sent as
			// what 0; a reply arriving after that can build the strip a second time.
			hander.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					// 超时仍未加载到栏目时使用本地配置
					if(isLanmuJiaZai){
					Message msg = new Message();
					msg.what = 0;
					String baseConfig = ShardPreferencesTool
							.getshare(getActivity(), "baseConfig", "");
					msg.obj = baseConfig;
					Logl.e("TAG","MainBarDown:msg.obj: "+ msg.obj.toString());
					hander.sendMessage(msg);
					}
				}
			}, 3000);
		}
	}

	public void addDatebySstrng(final String t) {
		String s = t;
		// Turns a reply in "columns" form into the "guide_columns" form expected by
		// SystemBaseInfoAPI; every occurrence of "columns" is renamed.
		if (!s.contains("guide_columns")) {
			s = s.replace("columns", "guide_columns");
		}
		MyLog.L("baseConfig==" + s);
		RootBase colums = JsonParser.SystemBaseInfoAPI(s);
		data_title = null;
		data_title = new ArrayList<Map<String, Object>>();
		String factor_column = "";

		try {
			int num;
			Boolean flag = false;
			num = colums.guide_columns.size();
			int point = -1;
			// Column id 2 must come first: if it is at index 0 the list is kept as it is,
			// otherwise its last position is noted for removal.
			for (int i = 0; i < num; i++) {
				if (i == 0
						&& Integer.parseInt(colums.guide_columns.get(i).id
								.toString()) == 2) {
					flag = true;
					break;
				} else if (i != 0
						&& Integer.parseInt(colums.guide_columns.get(i).id
								.toString()) == 2) {
					point = i;
				}
			}
			if (point != -1) {
				colums.guide_columns.remove(point);
			}
			// Ids [2,5] are kept, giving factor_column "2|5"; ids [5,2,7] drop the 2 and take the
			// else branch, giving [2,5,7] and "2|5|7".
			if (flag) {
				int nun = colums.guide_columns.size();
				for (int i = 0; i < nun; i++) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("id", colums.guide_columns.get(i).id);
					map.put("title", colums.guide_columns.get(i).title);
					map.put("parent_id", colums.guide_columns.get(i).parent_id);
					if (i == nun - 1) {
						factor_column = factor_column
								+ colums.guide_columns.get(i).id;
					} else {
						factor_column = factor_column
								+ colums.guide_columns.get(i).id + "|";
					}
					data_title.add(map);
				}
			} else {
				// One more slot than the parsed list, because slot 0 is the fixed id 2 column and
				// slot i takes parsed entry i-1.
				int nun = colums.guide_columns.size() + 1;
				for (int i = 0; i < nun; i++) {
					Map<String, Object> map = null;
					if (i == 0) {
						map = new HashMap<String, Object>();
						map.put("id", 2);
						map.put("title", "推荐");
						map.put("parent_id", 1);

						// If guide_columns is empty here, "推荐" is the only column.
						if (i == nun - 1) {
							factor_column = factor_column + 2;
						} else {
							factor_column = factor_column + 2 + "|";
						}
					} else {
						map = new HashMap<String, Object>();
						map.put("id", colums.guide_columns.get(i - 1).id);
						map.put("title", colums.guide_columns.get(i - 1).title);
						map.put("parent_id",
								colums.guide_columns.get(i - 1).parent_id);
						if (i == nun - 1) {
							factor_column = factor_column
									+ colums.guide_columns.get(i - 1).id;
						} else {
							factor_column = factor_column
									+ colums.guide_columns.get(i - 1).id + "|";
						}
					}
					data_title.add(map);
				}
			}
		} catch (Exception e) {
			Toast.makeText(getActivity(), "栏目加载异常！", Toast.LENGTH_SHORT).show();
			for (int i = 0; i < 1; i++) {
				Map<String, Object> map = null;
				isLanmuJiaZai=true;
				map = new HashMap<String, Object>();
				map.put("id", 2);
				map.put("title", "推荐");
				map.put("parent_id", 1);

				factor_column = factor_column + 2;
				data_title.add(map);
			}
		}
		MyLog.L("factor_column=" + factor_column);
		// The pipe-joined ids are stored per user, and data_title is mirrored into
		// AppWord.data_title.
		ShardPreferencesTool.saveshare(getActivity(), "factor_column"
				+ AppWord.myopenid, factor_column);
		AppWord.data_title.clear();
		AppWord.data_title.addAll(data_title);
	}

	// 添加数据
	private void addDate() {
		inItTitle();
	}

	// 页面滑动时的回调
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// Follows the finger only while dragging; the settling state sets isEnd and stops this
		// tracking.
		if (!isEnd) {
			if (currentFragmentIndex == position) {
				// Dragging toward the next page: with tab widths 104 and 90, current 0 and offset
				// 0.5, the bar goes to 0 + 104 × 0.5 = 52.
				endPosition = (int) (getWidth(currentFragmentIndex)
						.intValue() + (myrlWith
						.get(currentFragmentIndex) * positionOffset));
			}
			if (currentFragmentIndex == position + 1) {
				// Dragging toward the previous page: current 1 at offset 104, position 0 and
				// offset 0.75 give 104 - 90 × 0.25 = 81.5, stored as 81.
				endPosition = (int) (getWidth(currentFragmentIndex)
						.intValue() - (myrlWith
						.get(currentFragmentIndex) * (1 - positionOffset)));
			}

			final Animation mAnimation = new TranslateAnimation(
					beginPosition, endPosition, 0, 0);
			mAnimation.setFillAfter(true);// true:图片停在动画结束位置
			// A zero-duration animation with fillAfter moves the bar at once and leaves it there,
			// from the last x to the new x.
			mAnimation.setDuration(0);
			relativeLayout.startAnimation(mAnimation);
			mHorizontalScrollView.invalidate();
			beginPosition = endPosition;
		}
	}

	/** 得到滑动距离 */
	private Integer getWidth(int p) {
		int width = 0;
		for (int i = 0; i < p; i++) {
			try {
				width = width + myrlWith.get(i);
			} catch (Exception e) {
				break;
			}
		}
		if (p == 0) {
			// Each call also records whether index 0 is the one being measured.
			ShardPreferencesTool.saveshare(getActivity(), "isTuijian", true);
		} else {
			ShardPreferencesTool.saveshare(getActivity(), "isTuijian", false);
		}

		return width;
	}

	@Override
	public void onPageSelected(final int p) {
		current_position = p;
		final Animation mAnimation = new TranslateAnimation(endPosition,
				getWidth(p), 0, 0);
		beginPosition = getWidth(p);
		currentFragmentIndex = p;
		if (mAnimation != null) {
			mAnimation.setFillAfter(true);
			mAnimation.setDuration(0);
			relativeLayout.startAnimation(mAnimation);
			// Scrolls so the tab before the selected one sits at the left edge; for page 0,
			// getWidth(-1) is 0.
			mHorizontalScrollView.smoothScrollTo(
					getWidth(currentFragmentIndex - 1), 0); // 注意：滚动条位置
			ShardPreferencesTool.saveshare(getActivity(), "isTuijian", p == 0);
		}
		// 初始化箭头View的宽度
		final RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mImageView
				.getLayoutParams();
		// 所在位置的图标长度赋值
		linearParams.width = myWith.get(p);
		mImageView.setLayoutParams(linearParams);

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		// 1 and 2 are ViewPager's dragging and settling states; dragging turns on tracking in
		// onPageScrolled.
		if (arg0 == 1) {
			isEnd = false;
		} else if (arg0 == 2) {
			isEnd = true;
			beginPosition = getWidth(currentFragmentIndex);// 重置界标位置
			// When the pager settles back on the same page after a drag, the bar snaps back to
			// that tab's offset.
			if (pager.getCurrentItem() == currentFragmentIndex) {
				relativeLayout.clearAnimation();
				final Animation amAnimation = new TranslateAnimation(
						endPosition, getWidth(currentFragmentIndex)
								.intValue(), 0, 0);
				amAnimation.setFillAfter(true);
				amAnimation.setDuration(0);
				relativeLayout.startAnimation(amAnimation);
				mHorizontalScrollView.invalidate();
				endPosition = getWidth(currentFragmentIndex);
			}
		}
	}

	@Override
	public void onDestroyView() {
		// The static page list is cleared along with the views.
		if (fragments != null)
			fragments.clear();
		if (mHorizontalScrollView != null)
			mHorizontalScrollView.removeAllViews();
		if (mLinearLayout != null)
			mLinearLayout.removeAllViews();
		System.gc();
		super.onDestroyView();
	}

}
