/*
 * Runs a shop goods list screen as a fragment: a ListView with a header of shortcut buttons,
 * pull-to-refresh for the first page, and paging when the user scrolls to the bottom. A refresh
 * starts a worker thread that asks MyHttp for the first page with reply code 11. The thread spins
 * until the handler has turned the reply into GOODSDATA_TEMP or marked the request aborted, then
 * posts RefreshPageData back to the main thread. Paging asks for reply code 23, which the handler
 * appends to the adapter while advancing the static LoadStartNUM offset. The isrefing and refAPed
 * flags keep a refresh and a page load from overlapping.
 */
package activity_shopping;

import activity_mine.My_ScoreDuiHuan;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;

import httpurl.HttpFile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import listviewadapter.Shop_ListViewAdapter_1;

import package_new.MyViewPager;
import package_new.RefreshableView;

import belvonor.Score_Duihuan_Huafei;

import tool.AddFrament;
import tool.AddNewWebView;
import tool.Data;
import tool.MyDialogStyle;
import tool.MyLog;
import tool.ShardPreferencesTool;
import tool.http_use.JsonParser;
import tool.http_use.MyHttp;
import tool.http_use.gsonclass.storekindslistapi.RootStoreKindsListAPI;
import tool.stylecolor.MyColor;

/**
 * Implements the scroll listener itself so that stopping at the last row can trigger LoadMore.
 */
public class NewFirstShop extends Fragment implements AbsListView.OnScrollListener {
	View v;
	MyViewPager viewPager;
	List<Map<String, Object>> first_list = new ArrayList<Map<String, Object>>();
	public Shop_ListViewAdapter_1 adapter_list;
	public int FragID = 0;
	int shop_id;
	/**
	 * Cleared only while UpdateListView notifies the adapter; LoadMore does not start while it is
	 * false.
	 */
	boolean refAPed = true;
	private int PageSize = 10, startnum = 0;
	public int MoreLoadSize = 10;
	/**
	 * Set by the parsing thread of message 11 once GOODSDATA_TEMP holds the first page; volatile
	 * because the refresh worker polls it in a loop.
	 */
	volatile Boolean flag1 = false;
	/**
	 * Set by message 99 or by a parse failure, so the polling refresh worker stops waiting and
	 * returns without touching the list.
	 */
	private volatile boolean refAborted = false;
	/**
	 * Rows from the latest first-page reply; message 23 appends each further page, so it grows
	 * with paging.
	 */
	List<Map<String, Object>> GOODSDATA_TEMP = new ArrayList<Map<String, Object>>();
	Boolean isfirst = true;
	/**
	 * Set when a refresh or page load starts and cleared by the handler or UpdateListView;
	 * RefreshData and LoadMore do nothing while it is true.
	 */
	private boolean isrefing = false;
	public ListView listView;
	boolean reloaed = false;
	FragmentActivity context;
	public RefreshableView refreshableView;
	Boolean isref = false;
	View mHeader, mFooter;
	private int visibleLastIndex = 0; // 最后的可视项索引
	private int visibleItemCount; // 当前窗口可见项总数
	private static Fragment fragment_MyFoot, scorefragment;
	List<Map<String, Object>> DATAIN = new ArrayList<Map<String, Object>>();
	/**
	 * Stores the id and the initial rows, but shop_id ends up as 29 whatever id is passed. DATAIN
	 * keeps the caller's list by reference, so when onDestroyView clears it, the caller's list is
	 * emptied as well.
	 */
	public NewFirstShop setFragID(int FragID, List<Map<String, Object>> FIRST_Goods) {
		this.FragID = FragID;
		this.shop_id = FragID;
		this.shop_id = 29;
		this.context = getActivity();
		this.DATAIN = FIRST_Goods;
		return this;
	}

	/**
	 * Ends a load on the main thread. It closes the shared dialog if it is showing, redraws the
	 * adapter, clears isrefing and removes the loading footer; with no footer attached,
	 * onScrollStateChanged can trigger the next page.
	 */
	private void UpdateListView() {
		if (MyDialogStyle.dialog != null) {
			if (MyDialogStyle.dialog.isShowing()) {
				MyDialogStyle.closeDialog();
			}
		}
		refAPed = false;
		adapter_list.notifyDataSetChanged();
		isrefing = false;
		refAPed = true;
		if (listView.getFooterViewsCount() > 0) {
			try {
				listView.removeFooterView(mFooter);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Returns the rows of IN that RE does not contain, in IN's order, using Map equality. For IN
	 * [a, b, c] and RE [a] it returns [b, c]. Each row is checked against all of RE.
	 */
	private List<Map<String, Object>> getMoreDATA(List<Map<String, Object>> IN,
			List<Map<String, Object>> RE) {
		List<Map<String, Object>> temp = new ArrayList<Map<String, Object>>();
		int num = IN.size();
		for (int i = 0; i < num; i++) {
			Map<String, Object> data = IN.get(i);
			if (!RE.contains(data)) {
				temp.add(data);
			}
		}
		return temp;
	}

	/**
	 * Offset of the next page to request. It is static, so all instances share it; messages -1, 99
	 * and 0 and onDestroyView reset it to 0.
	 */
	static int LoadStartNUM = 0;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.shop_text_pager_item, container, false);
		addReComMend();
		// addReComMend has already registered the refresh listener with the shop_id value from
		// before this line.
		shop_id = 29;
		// Needs the list and adapter views that addReComMend has just looked up.
		selectDate();
		return v;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void addReComMend() {
		refreshableView = (RefreshableView) v.findViewById(R.id.shop_refreshable_view);
		listView = (ListView) v.findViewById(R.id.shop_list_view);
		shopf_logo_load = (RelativeLayout) v.findViewById(R.id.shopf_logo_load);
		shopf_logo_load.setVisibility(View.GONE);
		TextView web_logo_load_icon = (TextView) v.findViewById(R.id.shopf_logo_load_icon);
		// Loads the icon font from assets and shows one of its glyphs on the loading indicator.
		web_logo_load_icon.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "yanweiapp.ttf"));
		web_logo_load_icon.setText("\ue62c");
		try {
			listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		} catch (Exception e) {
		}
		listView.setDivider(new ColorDrawable(0xffefefef));
		listView.setDividerHeight(2);
		mHeader = getActivity().getLayoutInflater().inflate(R.layout.shop_viewpager_text_item, null);
		mFooter = getActivity().getLayoutInflater().inflate(R.layout.topbrace_item, null);
		SimpleDraweeView sls = ((SimpleDraweeView) mHeader.findViewById(R.id.shop_add_pager));
		sls.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		addButtonOnclick(mHeader);
		setFonts(mHeader);
		listView.setOnScrollListener(this);
		// The guard keeps a second header from being added when the view is built again.
		if (listView.getHeaderViewsCount() <= 0) {
			listView.addHeaderView(mHeader);
		}


		// A pull on the refreshable view starts RefreshData; shop_id is passed along with the
		// listener.
		refreshableView.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
			@Override
			public void onRefresh() {
				RefreshData();
			}
		}, shop_id);
	}

	private void addInItDate(List<Map<String, Object>> DATAIN) {
		adapter_list = new Shop_ListViewAdapter_1(DATAIN, getActivity());
		listView.setAdapter(adapter_list);
	}

	private void selectDate() {
		// Shows the rows from setFragID at once, then always fetches a fresh first page. When
		// there are rows, message 0 is queued, and it runs only after onCreateView returns. This
		// thread then sleeps 500 ms before RefreshData.
		addInItDate(DATAIN);
		if (DATAIN.size() > 0) {
			hand.sendEmptyMessage(0);
			try {
				Thread.sleep(500);
				RefreshData();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} else {
			RefreshData();
		}
		reloaed = true;
	}

	public void RefreshPageData(List<Map<String, Object>> GOODSDATAIN_IN) {
		RefreshPageData(GOODSDATAIN_IN, true);
	}
	/**
	 * Replaces the shown list with the first page of GOODSDATAIN. The slice SelectListMap returns
	 * for start 0 and size PageSize goes into first_list and replaces the adapter's rows. Message
	 * 0 then redraws the list, and the rows are saved under a key built from the stored openId and
	 * FragID.
	 */
	public void RefreshPageData(List<Map<String, Object>> GOODSDATAIN, boolean clear) {
		if (clear) {
			clearData();
		}
		List<Map<String, Object>> NEWSlist = AppWord.Data.SelectListMap(GOODSDATAIN, "", "", 0, PageSize, false);
		if (NEWSlist.size() > 0) {
			first_list.addAll(NEWSlist);
		}
		if (adapter_list.InDATA != null && NEWSlist.size() >= 0) {
			if (listView.getFooterViewsCount() > 0) {
				try {
					listView.removeFooterView(mFooter);
				} catch (Exception e) {
				}
			}
			adapter_list.InDATA.clear();
			adapter_list.InDATA.addAll(NEWSlist);
		}
		hand.sendEmptyMessage(0);
		AppWord.SaveFileData("ShopFirstData" + ShardPreferencesTool.getshare(getActivity(), "openId", ""), FragID, adapter_list.InDATA);
	}

	public void clearData() {
		first_list.clear();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Resets the paging offsets and drops messages and delayed runnables already queued on
		// hand.
		startnum = 0;
		LoadStartNUM = 0;
		DATAIN.clear();
		hand.removeCallbacksAndMessages(null);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			if(v!=null){
				if(adapter_list!=null){
					if(adapter_list.InDATA.size()<1){
					}
				}
			}
			// Stays true once set; nothing in this class sets it back to false.
			Foucs=true;
		}
	}

	/**
	 * Empties the adapter's rows, its cached views and first_list, then tells the list both that
	 * the data changed and that it is invalid.
	 */
	private void DestoryData() {
		if (adapter_list != null) {
			if (adapter_list.InDATA.size() > 0) {
				adapter_list.InDATA.clear();
				adapter_list.AllView.clear();
			}
			clearData();
			adapter_list.notifyDataSetChanged();
			adapter_list.notifyDataSetInvalidated();
			System.gc();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void RefreshData() {
		if (!isrefing) {
			isrefing = true;
			// update_over stays true until message 0 ends the refresh; the 10 s runnables below
			// read it to tell whether the load already finished.
			update_over = true;
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						startnum = 0;
						isref = true;
						flag1 = false;
						refAborted = false;
						// The reply comes back on hand as message 11, requested from offset 0.
						MyHttp.StoreKindsListAPI(hand, 11, shop_id, style, moreOrLess, startnum, PageSize);
						// wait until message 11 has parsed the result into GOODSDATA_TEMP, or the
						// request has failed
						while (!flag1 && !refAborted) {
						}
						// Aborted: the handler has already ended the refresh, so nothing is
						// posted.
						if (!flag1) {
							return;
						}
						// The list's data changes on the main thread.
						hand.post(new Runnable() {
							@Override
							public void run() {
								try {
									RefreshPageData(GOODSDATA_TEMP);
								} catch (Exception e) {
									hand.sendEmptyMessage(0);
								}
							}
						});
						// Timeout: if message 0 has not cleared update_over within 10 s, message
						// -1 ends the refresh state without changing the rows.
						hand.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (update_over) {
									hand.sendEmptyMessage(-1);
									MyLog.L("urlgoodsurltuijian==取消加载");
								}
							}
						}, 10000);
					} catch (Exception e) {
						hand.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (update_over) {
									hand.sendEmptyMessage(-1);
									MyLog.L("urlgoodsurltuijian==加载异常");
								}
							}
						}, 10000);
					}
				}
			}).start();
		}
	}

	RelativeLayout shopf_logo_load;

	private Boolean update_over = true;

	/**
	 * Bound to the looper of the thread that creates the fragment. The codes are: -1 ends a load
	 * with no data, 99 a network failure, 0 the first page shown, 11 a first-page reply, and 23 a
	 * next-page reply.
	 */
	Handler hand = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case -1:
					try {
						refreshableView.finishRefreshing();
					} catch (Exception e) {
					}
					MyLog.L("urlgoodsurltuijian==取消-1");
					isfirst = false;
					isrefing = false;
					LoadStartNUM = 0;
					break;
				case 99:
					try {
						refreshableView.finishRefreshing();
					} catch (Exception e) {
					}
					MyLog.L("urlgoodsurltuijian==取消99");
					// Releases the refresh worker from its wait loop.
					refAborted = true;
					isfirst = false;
					isrefing = false;
					LoadStartNUM = 0;
					UpdateListView();
					Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
					break;
				case 0:
					UpdateListView();
					if (adapter_list.InDATA.size() > 0) {
						shopf_logo_load.setVisibility(View.GONE);
					} else {
						shopf_logo_load.setVisibility(View.GONE);
					}
					try {
						refreshableView.finishRefreshing();
						// Cleared only if finishRefreshing did not throw; once cleared, the
						// pending 10 s timeout does nothing.
						update_over = false;
					} catch (Exception e) {
					}
					MyLog.L("urlgoodsurltuijian==加载更新");
					isfirst = false;
					isrefing = false;
					LoadStartNUM = 0;
					break;
				case 11:
					// The JSON is parsed here on the main thread. Turning it into rows runs on
					// another thread, which sets flag1 to wake the refresh worker.
					final RootStoreKindsListAPI root0 = JsonParser.StoreKindsListAPI(msg.obj.toString());
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								GOODSDATA_TEMP = Data.FormatToList(root0);
								flag1 = true;
							} catch (Exception e) {
								refAborted = true;
								hand.sendEmptyMessage(-1);
							}
						}
					}).start();
					break;
				case 23:
					RootStoreKindsListAPI root4 = JsonParser.StoreKindsListAPI((String) msg.obj);
					// Appends the new page to GOODSDATA_TEMP and takes the slice starting at
					// LoadStartNUM. Only rows of first_list that the adapter does not already hold
					// are added. If the slice has 10 rows, LoadStartNUM moves from 10 to 20.
					GOODSDATA_TEMP.addAll(Data.FormatToList(root4));
					List<Map<String, Object>> NEWSlist23 = AppWord.Data.SelectListMap(GOODSDATA_TEMP, "", "", LoadStartNUM, PageSize, false);
					first_list.addAll(NEWSlist23);
					List<Map<String, Object>> LIsa = getMoreDATA(first_list, adapter_list.InDATA);
					adapter_list.InDATA.addAll(LIsa);
					UpdateListView();
					LoadStartNUM = LoadStartNUM + NEWSlist23.size();
					isrefing = false;
					refAPed = true;
					listView.removeFooterView(mFooter);
					break;
			}
		}

		;
	};
	public boolean Foucs = false;// 是否是当前界面获得了焦点

	/**
	 * Applies the asset icon font to the four header icons and sets a glyph on each.
	 */
	private void setFonts(View mHeader) {
		TextView seek = (TextView) mHeader.findViewById(R.id.shop_seek);
		TextView brand = (TextView) mHeader.findViewById(R.id.shop_brand);
		TextView footprint = (TextView) mHeader.findViewById(R.id.shop_footprint);
		TextView indent = (TextView) mHeader.findViewById(R.id.shop_indent);

		Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "yanweiapp.ttf");
		seek.setTypeface(font);
		brand.setTypeface(font);
		indent.setTypeface(font);
		footprint.setTypeface(font);
		footprint.setText("\ue619");
		seek.setText("\ue60e");
		brand.setText("\ue63b");
		indent.setText("\ue602");
	}

	/**
	 * Sort settings sent with every list request, both refresh and paging.
	 */
	private String style = "default";
	private String moreOrLess = "desc";

	private void addViewpagerAdapter(final MyViewPager viewpager, View mHeader) {
	}

	/**
	 * Wires the header shortcuts. Search, brand and indent open a web view at HttpFile.head plus a
	 * path; footprint swaps the fragment shown in shop_main_text; the score link starts an
	 * activity.
	 */
	private void addButtonOnclick(View mHeader) {
		LinearLayout shop_serch_button = (LinearLayout) mHeader.findViewById(R.id.shop_serch_button);
		LinearLayout shop_brand_button = (LinearLayout) mHeader.findViewById(R.id.shop_brand_button);
		LinearLayout shop_footprint_button = (LinearLayout) mHeader.findViewById(R.id.shop_footprint_button);
		LinearLayout shop_indent_button = (LinearLayout) mHeader.findViewById(R.id.shop_indent_button);
		mHeader.findViewById(R.id.tiao_dao_score).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().startActivity(new Intent(getActivity(), Score_Duihuan_Huafei.class));
			}
		});
		setMyTextColor();
		shop_serch_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = HttpFile.shangchengshoushuo;
				url = HttpFile.head + url;
				AddNewWebView.NewWebView(getActivity(), url);
			}
		});
		shop_brand_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = HttpFile.shangchengpingpai;
				url = HttpFile.head + url;
				AddNewWebView.NewWebView(getActivity(), url);
			}
		});
		shop_footprint_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Replaces the fragment tagged Shop_Main_Text in the shop_main_text container with
				// the MyFoot fragment, under the tag MyFoot.
				new AddFrament().switchContent(getActivity(), R.id.shop_main_text,
						getActivity().getSupportFragmentManager().findFragmentByTag("Shop_Main_Text"),
						getFragment_MyFoot(), "MyFoot");
			}
		});
		shop_indent_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddNewWebView.NewWebView(getActivity(), HttpFile.head + HttpFile.dingdan);
			}
		});
	}

	public void setMyTextColor() {
		TextView shop_seek_text = (TextView) mHeader.findViewById(R.id.shop_seek_text);
		TextView shop_brand_text = (TextView) mHeader.findViewById(R.id.shop_brand_text);
		TextView shop_footprint_text = (TextView) mHeader.findViewById(R.id.shop_footprint_text);
		TextView shop_indent_text = (TextView) mHeader.findViewById(R.id.shop_indent_text);
		shop_seek_text.setTextColor(MyColor.nowlisttitle);
		shop_brand_text.setTextColor(MyColor.nowlisttitle);
		shop_footprint_text.setTextColor(MyColor.nowlisttitle);
		shop_indent_text.setTextColor(MyColor.nowlisttitle);
	}

	private Fragment getFragment_MyFoot() {
		// Returns a new MyFoot whenever the static field is null.
		return fragment_MyFoot == null ? new MyFoot() : fragment_MyFoot;
	}

	private Fragment getFragment_MyScoreDuiHuan() {
		return scorefragment == null ? new My_ScoreDuiHuan() : scorefragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// getCount includes the header row, so the last visible position equals getCount - 1
			// only at the bottom. An attached footer means a page load is under way, so a second
			// one does not start; with fewer than 2 rows, no paging is tried.
			if (view.getLastVisiblePosition() == (view.getCount() - 1) && listView.getFooterViewsCount() <= 0) {
				if (adapter_list.InDATA.size() >= 2) {
					LoadMore();
				}
			}
		}

	}

	/**
	 * Adds the footer and asks for the next page with reply code 23.
	 */
	public synchronized void LoadMore() {
		if (!isrefing&&refAPed) {
			isrefing = true;
			try {
				if (listView.getFooterViewsCount() <= 0) {
					listView.addFooterView(mFooter);
				}
				// The first page covers offsets 0 to PageSize - 1, so paging starts at PageSize at
				// least; with PageSize 10 and LoadStartNUM 0, the request starts at 10.
				if (LoadStartNUM < PageSize) {
					LoadStartNUM = PageSize;
				}
				if (first_list.size() > 0) {
					MyHttp.StoreKindsListAPI(hand, 23, shop_id, style, moreOrLess, LoadStartNUM, PageSize);
				} else {
					// With no first page loaded, the request starts from offset 0 instead.
					LoadStartNUM = 0;
					MyHttp.StoreKindsListAPI(hand, 23, shop_id, style, moreOrLess, LoadStartNUM, PageSize);
				}
			} catch (Exception e) {
				// If the request throws, the flags reset and the footer comes off after 2 s, so a
				// later scroll can try again.
				hand.postDelayed(new Runnable() {
					@Override
					public void run() {
						isrefing = false;
						refAPed = true;
						listView.removeFooterView(mFooter);
					}
				}, 2000);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Records the visible row count and the index of the last visible row; for example, first
		// row 5 with 4 rows visible gives 8.
		this.visibleItemCount = visibleItemCount;
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
	}
}
