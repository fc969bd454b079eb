/*
 * Shows a goods list for one store category: it first shows the goods passed in through setFragID,
 * then fetches the first page for its shop_id and adds further pages as the user scrolls to the
 * bottom. A refresh runs on a worker thread. It sends MyHttp.StoreKindsListAPI a request whose
 * reply the handler gets as message 11, waits until the parsed result is in GOODSDATA_TEMP, then
 * posts RefreshPageData back to the handler. RefreshPageData replaces the adapter's InDATA and
 * saves it per openId and FragID. Load-more replies arrive as message 23 and are merged by the
 * handler. isrefing keeps a refresh and a load-more from overlapping, and delayed timers release
 * it if no reply arrives.
 */
package activity_shopping;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import listviewadapter.Shop_ListViewAdapter;

import package_new.RefreshableView;

import tool.MyDialogStyle;
import tool.MyLog;
import tool.ShardPreferencesTool;
import tool.http_use.JsonParser;
import tool.http_use.MyHttp;
import tool.http_use.gsonclass.storekindslistapi.RootStoreKindsListAPI;

public class NewOtherShop extends Fragment implements AbsListView.OnScrollListener {
	/**
	 * Each category page keeps its own paging offset; RefreshUpdate and onDestroyView reset it to 0.
	 */
	int LoadStartNUM = 0;
	public ListView listView;
	public RefreshableView refreshableView;
	public Shop_ListViewAdapter adapter1;
	public List<Map<String, Object>> other_list = new ArrayList<Map<String, Object>>();
	TextView noclisk, background;
	RelativeLayout shopo_logo_load, click_button;
	View v;
	View mFooter;
	private String style = "default";
	private String moreOrLess = "desc";
	/**
	 * Handoff flag between the thread that formats message 11 and the waiting RefreshData worker;
	 * volatile so the worker's poll loop sees the write.
	 */
	volatile Boolean flag1 = false;
	int shop_id = 0;
	public int FragID = 0;
	/**
	 * Formatted result of the latest fetch: message 11 replaces it, message 23 appends to it, and
	 * RefreshPageData and load-more take slices of it.
	 */
	List<Map<String, Object>> GOODSDATA_TEMP = new ArrayList<Map<String, Object>>();
	Boolean isfirst = true;
	/**
	 * Busy guard shared by RefreshData and LoadMore; it is cleared by RefreshUpdate,
	 * UpdateListView and the LoadMore timers.
	 */
	private boolean isrefing = false;
	boolean reloaed = false;
	Boolean isref = false;
	/**
	 * LoadMore starts only while this is true.
	 */
	boolean refAPed = true;
	private int startnum = 0;
	/**
	 * MoreLoadSize is the size of each load-more request; PageSize sizes the first page and the
	 * slices taken from GOODSDATA_TEMP.
	 */
	public int MoreLoadSize = 10;
	private int PageSize = 10;
	List<Map<String, Object>> GOODSDATA = new ArrayList<Map<String, Object>>();
	private int visibleLastIndex = 0;
	private int visibleItemCount;
	/**
	 * Goods handed in by setFragID; selectAll builds the first adapter over this list.
	 */
	List<Map<String, Object>> DATAIN = new ArrayList<Map<String, Object>>();
	/**
	 * Starts true; message 0 sets it false, and after that the 10-second timeouts posted by
	 * RefreshData send nothing.
	 */
	private Boolean update_over = true;
	/**
	 * Bound to the looper of the thread that creates the fragment. Message 0 marks a finished
	 * refresh, -1 a timed-out one, 99 a failed one, 11 a first-page reply and 23 a load-more
	 * reply.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				try {
					// Timeout path: stops the pull-to-refresh header and resets paging so that a
					// new refresh or load-more can start.
					refreshableView.finishRefreshing();
				} catch (Exception e) {
				}
				;
				RefreshUpdate();
				MyLog.L("urlgoodsurltuijian==取消-1");
				break;
			case 0:
				UpdateListView();
				// The loading logo stays visible while the adapter holds no items.
				if (adapter1.InDATA.size() > 0) {
					shopo_logo_load.setVisibility(View.GONE);
				} else {
					shopo_logo_load.setVisibility(View.VISIBLE);
				}
				try {
					refreshableView.finishRefreshing();
					// Disarms the pending 10-second timeout before RefreshUpdate releases the busy
					// guard.
					update_over = false;
					RefreshUpdate();
				} catch (Exception e) {
					MyLog.L("urlgoodsurltuijian==加载更新" + e.toString());
				}

				MyLog.L("urlgoodsurltuijian==加载更新");
				break;
			case 99:
				try {
					refreshableView.finishRefreshing();
				} catch (Exception e) {
				}
				;
				MyLog.L("urlgoodsurltuijian==取消99");
				RefreshUpdate();

				Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
				UpdateListView();
				if (adapter1.InDATA.size() > 0) {
					shopo_logo_load.setVisibility(View.GONE);
				} else {
					shopo_logo_load.setVisibility(View.VISIBLE);
				}
				break;

			case 11:
				MyLog.L("urlgoodsurltuijian==" + msg.obj);
				// Parsing happens here, but formatting runs on a new thread; flag1 tells the
				// RefreshData worker when GOODSDATA_TEMP holds the new list.
				RootStoreKindsListAPI root0 = JsonParser
						.StoreKindsListAPI(msg.obj.toString());
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							GOODSDATA_TEMP = AppWord.Data
									.FormatToList(root0);
							flag1 = true;
						} catch (Exception e) {
						}
					}
				}).start();
				break;
			case 23:
				RootStoreKindsListAPI root4 = JsonParser
						.StoreKindsListAPI((String) msg.obj);
				// Appends the new items to GOODSDATA_TEMP and takes the slice starting at
				// LoadStartNUM; getMoreDATA then keeps only maps the adapter does not show yet.
				GOODSDATA_TEMP.addAll(AppWord.Data
						.FormatToList(root4));
				List<Map<String, Object>> NEWSlist = AppWord.Data
						.SelectListMap(GOODSDATA_TEMP, "", "",
								LoadStartNUM, PageSize, false);
				other_list.addAll(NEWSlist);
				List<Map<String, Object>> tem = new ArrayList<Map<String, Object>>();
				tem = getMoreDATA(other_list, adapter1.InDATA);
				adapter1.InDATA.addAll(tem);
				UpdateListView();
				// Advances the offset by the number of items actually selected, e.g. LoadStartNUM
				// 10 plus 10 new items gives 20, so the next LoadMore asks from 20.
				LoadStartNUM += NEWSlist.size();
				break;
			}
		};
	};

	/**
	 * Must be called before the view is created, because onCreateView reads FragID and DATAIN; it
	 * returns this so it can be chained after the constructor.
	 */
	public NewOtherShop setFragID(int FragID,
			List<Map<String, Object>> OTHER_Goods) {
		this.FragID = FragID;
		this.shop_id = FragID;
		this.DATAIN = OTHER_Goods;
		return this;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Order matters: addOther finds the widgets in v, then selectAll builds the adapter on
		// them and starts the first refresh.
		v = inflater.inflate(
				R.layout.shop_text_pager_item2,
				container, false);
		addOther(v, 1);
		shop_id = FragID;
		selectAll();
		return v;
	}

	/**
	 * Called after the adapter's data has changed: closes the shared dialog, redraws, releases the
	 * busy guard and removes the load-more footer.
	 */
	private void UpdateListView() {
		// 关闭对话框
		if(MyDialogStyle.dialog!=null&&MyDialogStyle.dialog.isShowing())
			MyDialogStyle.closeDialog();
		refAPed = false;
		adapter1.notifyDataSetChanged();
		isrefing = false;
		refAPed = true;
		// A failing removeFooterView is ignored, since a LoadMore timer may already have removed
		// the footer.
		if (listView.getFooterViewsCount() > 0) {
			try {
				listView.removeFooterView(mFooter);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * @param IN
	 *            全部数据IN_ALL
	 * @param RE
	 *            在界面已经显示的数据OUT_IN
	 * @return List<Map<String,Object>> 返回新数据
	 * */
	private List<Map<String, Object>> getMoreDATA(
			List<Map<String, Object>> IN, List<Map<String, Object>> RE) {
		// Returns the maps of IN that RE does not contain, in IN's order, compared with
		// Map.equals; e.g. IN [a, b, c] and RE [a] give [b, c]. A map repeated in IN and absent
		// from RE is kept each time.
		List<Map<String, Object>> temp = new ArrayList<Map<String, Object>>();
		int num = IN.size();
		for (int i = 0; i < num; i++) {
			Map<String, Object> data = IN.get(i);
			if (RE.contains(data))
				;
			else {
				temp.add(data);
			}

		}
		return temp;

	}

	private void addOther(View v, int position) {
		// Looks up the pull-to-refresh wrapper, list and empty-state views, inflates the footer
		// shown during load-more, and registers this fragment as the scroll listener.
		refreshableView = (RefreshableView) v.findViewById(R.id.shop_refreshable_view2);// 初始化刷新头部控件
		mFooter = getActivity().getLayoutInflater().inflate(
				R.layout.topbrace_item, null);
		listView = (ListView) v.findViewById(R.id.shop_list_view2);// 初始化listview成员变量
		try {
			listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		} catch (Exception e) {
		}
		listView.setDivider(new ColorDrawable(0XFFEFEFEF));
		listView.setDividerHeight(2);

		noclisk = (TextView) v.findViewById(R.id.shop_none_click);
		click_button = (RelativeLayout) v
				.findViewById(R.id.shop_none_click_button);

		shopo_logo_load = (RelativeLayout) v.findViewById(R.id.shopo_logo_load);
		TextView web_logo_load_icon = (TextView) v
				.findViewById(R.id.shopo_logo_load_icon);
		// 设置图标字体
		web_logo_load_icon.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
				"yanweiapp.ttf"));
		web_logo_load_icon.setText("\ue62c");
		// The loading logo stays until message 0 or 99 finds items in the adapter.
		shopo_logo_load.setVisibility(View.VISIBLE);

		addOnClickLiner();

		listView.setOnScrollListener(this);

		// Pulling down starts RefreshData; shop_id here is the value set by setFragID, because
		// onCreateView copies FragID only after addOther returns.
		refreshableView
				.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
					public void onRefresh() {
						RefreshData();
					}
				}, shop_id);
	}

	private void setAdapter() {
		adapter1 = new Shop_ListViewAdapter(other_list,
				getActivity());
		listView.setAdapter(adapter1);
	}

	/**
	 * Replaces the adapter with one over the given list, so cached goods show before any fetch
	 * returns.
	 */
	private void addInItDate(List<Map<String, Object>> DATAIN) {
		adapter1 = new Shop_ListViewAdapter(DATAIN, getActivity());
		listView.setAdapter(adapter1);
	}

	private void selectAll() {
		// With cached goods, message 0 draws them at once and the refresh follows after a 50 ms
		// sleep on the calling thread; otherwise the refresh starts straight away.
		addInItDate(DATAIN);
		if (DATAIN.size() > 0) {
			handler.sendEmptyMessage(0);
			try {
				Thread.sleep(50);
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
	 * Rebuilds the visible list from the slice SelectListMap returns for start 0 and PageSize,
	 * then saves it for the current user.
	 */
	public void RefreshPageData(List<Map<String, Object>> GOODSDATAIN,
			boolean clear) {
		if (clear)
			clearData();
		List<Map<String, Object>> list = AppWord.Data
				.SelectListMap(GOODSDATAIN, "", "", 0, PageSize,
						false);
		if (list.size() > 0) {
			other_list.addAll(list);
		}
		// InDATA is replaced rather than appended to, so a refresh always resets the list to the
		// first page.
		if (adapter1.InDATA != null && list.size() >= 0) {
			if (listView.getFooterViewsCount() > 0) {
				try {
					listView.removeFooterView(mFooter);
				} catch (Exception e) {
				}
			}
			adapter1.InDATA.clear();
			adapter1.InDATA.addAll(list);
		}
		// RefreshData hands this call to the main thread; the list redraw goes through the handler.
		handler.sendEmptyMessage(0);
		// 判断-内容为空就显示点击刷新文字
		if (adapter1.InDATA.size() == 0) {
			noclisk.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
					"yanweiapp.ttf"));
			noclisk.setText("\ue63c");
			click_button.setVisibility(View.VISIBLE);
			// Each empty result sets a new listener, replacing the previous one; tapping retries
			// RefreshData.
			click_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RefreshData();
				}
			});
		} else {
			click_button.setVisibility(View.GONE);
		}
		// APP多用户，保存到本地要加openid
		AppWord.SaveFileData(
				"ShopData"
						+ ShardPreferencesTool.getshare(getActivity(),
								"openId", ""), FragID, adapter1.InDATA);
	}

	public void clearData() {
		other_list.clear();
	}

	/**
	 * Does nothing while another refresh or load-more holds isrefing. The waiting happens on a
	 * worker thread so the main thread stays free.
	 */
	public void RefreshData() {
		if (isrefing == false) {
			isrefing = true;
			final Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					
					try {
						// Each refresh asks for offset 0 with the current style and moreOrLess.
						startnum = 0;
						isref = true;
						flag1 = false;
						MyHttp.StoreKindsListAPI(handler,11, shop_id, style, moreOrLess, startnum, PageSize);
						// Safety net: if message 0 has not disarmed update_over within 10 s,
						// message -1 releases the busy guard.
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (update_over) {
									handler.sendEmptyMessage(-1);
									MyLog.L("urlgoodsurltuijian==取消加载");
								}
							}
						}, 10000);
						// Waits until message 11 has been parsed and flag1 is set, giving up after
						// 10 seconds.
						long waitStart = System.currentTimeMillis();
						while (flag1 == false) {
							if (System.currentTimeMillis() - waitStart > 10000) {
								// Giving up here leaves the release to the 10-second timer posted
								// above.
								return;
							}
							Thread.sleep(50);
						}
						// The list's data changes on the main thread.
						handler.post(new Runnable() {
							@Override
							public void run() {
								try {
									RefreshPageData(GOODSDATA_TEMP);
								} catch (Exception e) {
									MyLog.L("urlgoodsurltuijian==加载更新22" + e.toString());
								}
							}
						});

					} catch (Exception e) {
						// A failed request schedules the same 10-second release.
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (update_over) {
									handler.sendEmptyMessage(-1);
									MyLog.L("urlgoodsurltuijian==加载异常");
								}
							}
						}, 10000);
					}

				}
			});
			thread.start();
		}
	}

	/**
	 * 更新刷新
	 */
	private void RefreshUpdate() {
		// Releases the busy guard and resets the load-more offset, so the next LoadMore raises it
		// to PageSize and asks from there.
		isfirst = false;
		isrefing = false;
		LoadStartNUM = 0;
	}

	/**
	 * Wires the three sort tabs. Each tap resets the tabs with reCheck, highlights the tapped one,
	 * sets style and moreOrLess, and calls RefreshData, which is ignored if a refresh is already
	 * running.
	 */
	private void addOnClickLiner() {
		final TextView shop_sort = (TextView) v.findViewById(R.id.shop_sort);
		final TextView shop_sort_time = (TextView) v
				.findViewById(R.id.shop_sort_time);
		final TextView shop_sort_price = (TextView) v
				.findViewById(R.id.shop_sort_price);

		final RelativeLayout shop_sort_time_rl = (RelativeLayout) v
				.findViewById(R.id.shop_sort_time_rl);
		final RelativeLayout shop_sort_price_rl = (RelativeLayout) v
				.findViewById(R.id.shop_sort_price_rl);

		final TextView shop_up_time = (TextView) v
				.findViewById(R.id.shop_up_time);
		final TextView shop_down_time = (TextView) v
				.findViewById(R.id.shop_down_time);

		final TextView shop_up_price = (TextView) v
				.findViewById(R.id.shop_up_price);
		final TextView shop_down_price = (TextView) v
				.findViewById(R.id.shop_down_price);

		Typeface font = Typeface.createFromAsset(getActivity().getAssets(),
				"yanweiapp.ttf");
		shop_up_time.setTypeface(font);
		shop_up_time.setText("\ue649");
		shop_down_time.setTypeface(font);
		shop_down_time.setText("\ue64a");

		shop_up_price.setTypeface(font);
		shop_up_price.setText("\ue649");
		shop_down_price.setTypeface(font);
		shop_down_price.setText("\ue64a");
		shop_sort.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reCheck(shop_sort, shop_sort_time, shop_sort_price,
						shop_sort_time_rl, shop_sort_price_rl);
				shop_sort.setBackgroundResource(R.drawable.radius_shop_checkbutton_item);
				shop_sort.setTextColor(-2802626);
				style = "default";
				moreOrLess = "desc";
				RefreshData();
			}
		});

		shop_sort_time_rl.setOnClickListener(new View.OnClickListener() {
			// Per-listener toggle: the first tap sorts asc, the next desc, and so on; the price
			// tab keeps its own separate toggle.
			int flag = 0;

			@Override
			public void onClick(View v) {
				reCheck(shop_sort, shop_sort_time, shop_sort_price,
						shop_sort_time_rl, shop_sort_price_rl);
				shop_sort_time_rl
						.setBackgroundResource(R.drawable.radius_shop_checkbutton_item);
				shop_sort_time.setTextColor(-2802626);
				if (flag == 0) {
					flag = 1;
					shop_up_time.setTextColor(-2802626);
					shop_down_time.setTextColor(-6974059);
					moreOrLess = "asc";
				} else {
					flag = 0;
					shop_up_time.setTextColor(-6974059);
					shop_down_time.setTextColor(-2802626);
					moreOrLess = "desc";
				}
				style = "ison";
				RefreshData();
			}
		});

		shop_sort_price_rl.setOnClickListener(new View.OnClickListener() {
			int flag = 0;

			@Override
			public void onClick(View v) {
				reCheck(shop_sort, shop_sort_time, shop_sort_price,
						shop_sort_time_rl, shop_sort_price_rl);
				shop_sort_price_rl
						.setBackgroundResource(R.drawable.radius_shop_checkbutton_item);
				shop_sort_price.setTextColor(-2802626);
				if (flag == 0) {
					flag = 1;
					shop_up_price.setTextColor(-2802626);
					shop_down_price.setTextColor(-6974059);
					moreOrLess = "asc";
				} else {
					flag = 0;
					shop_up_price.setTextColor(-6974059);
					shop_down_price.setTextColor(-2802626);
					moreOrLess = "desc";
				}
				style = "pc";
				RefreshData();
			}
		});
	}

	/**
	 * Sets all three tabs to the unchecked background and text color; the arrow glyph colors are
	 * left as they were.
	 */
	private void reCheck(TextView sort, TextView sort_time,
			TextView sort_price, RelativeLayout sort_time_rl,
			RelativeLayout sort_price_rl) {
		sort.setBackgroundResource(R.drawable.radius_shop_uncheckbutton_item);
		sort_time_rl.setBackgroundResource(R.drawable.radius_shop_uncheckbutton_item);
		sort_price_rl.setBackgroundResource(R.drawable.radius_shop_uncheckbutton_item);

		sort_time.setTextColor(-6974059);
		sort_price.setTextColor(-6974059);
		sort.setTextColor(-6974059);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Load-more starts only when scrolling stops on the last row, no footer is showing and the
		// list holds at least 3 items.
		if (scrollState == SCROLL_STATE_IDLE) {
			if (view.getLastVisiblePosition() == view.getCount() - 1
					&& listView.getFooterViewsCount() <= 0) {
				if (adapter1.InDATA.size() < 3) {
					return;
				}
				LoadMore();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		// E.g. firstVisibleItem 5 with 4 visible rows gives visibleLastIndex 8.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
	}

	/**
	 * Requests the next MoreLoadSize items, whose reply arrives as message 23, and shows the
	 * footer meanwhile.
	 */
	public synchronized void LoadMore() {
		if (isrefing == false && refAPed) {
			isrefing = true;
			try {
				listView.addFooterView(mFooter);
				// The first page covered offsets 0 to PageSize-1, so load-more never asks from
				// below PageSize: with PageSize 10, an offset of 0 becomes 10.
				if (LoadStartNUM < PageSize) {
					LoadStartNUM = PageSize;
				}
				// With nothing loaded yet, the request starts from offset 0 instead.
				if (other_list.size() > 0) {
					MyHttp.StoreKindsListAPI(handler,23, shop_id, style, moreOrLess, LoadStartNUM, MoreLoadSize);

				} else {
					LoadStartNUM = 0;
					MyHttp.StoreKindsListAPI(handler,23, shop_id, style, moreOrLess, LoadStartNUM, MoreLoadSize);

				}
				// Releases the guard and footer after 3 s whether or not message 23 has arrived,
				// so a lost reply does not block further loads.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						isrefing = false;
						refAPed = true;
						listView.removeFooterView(mFooter);
					}
				}, 3000);
			} catch (Exception e) {
				handler.postDelayed(new Runnable() {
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
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Foucs records that the page has been shown to the user at least once.
		if (isVisibleToUser) {
			if (v != null && adapter1 != null && adapter1.InDATA.size() < 1) {

			}
			Foucs = true;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		startnum = 0;
		LoadStartNUM = 0;
		DATAIN.clear();
		// Drops pending timeouts and posted RefreshPageData calls so that none of them touch the
		// destroyed view.
		handler.removeCallbacksAndMessages(null);
	}

	

	private void DestoryData() {
		if (adapter1 != null) {
			if (adapter1.InDATA.size() > 0) {
				adapter1.InDATA.clear();
				adapter1.AllView.clear();
			}
			clearData();
			adapter1.notifyDataSetChanged();
			adapter1.notifyDataSetInvalidated();
			System.gc();
		}
	}

	public boolean Foucs = false;

}
