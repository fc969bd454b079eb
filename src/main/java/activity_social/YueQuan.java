/*
 * Shows a paged list of suggested friends fetched over HTTP, with pull-to-refresh at the top and
 * load-more at the bottom. Each request goes through MyHttp.newFriends with this fragment's
 * handler and a message code, and the handler parses the JSON reply into the shared list that
 * backs the adapter. startNum holds the offset of the next page and needMun the page size.
 * isrefing keeps load-more requests from overlapping until a reply or a two-second timer clears
 * it. The adapter is also given the handler, which accepts code -1 (reload as many rows as are
 * shown, then scroll back to arg1) and code 1 (redraw only).
 */
package activity_social;

import activity_main.Main_InterFace;

import android.graphics.Typeface;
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
import android.widget.TextView;

import com.zalrevan.yourworld.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import listviewadapter.Social_YueQuan_ListView_Adapter;

import package_new.RefreshableView;

import tool.Data;
import tool.MyString;
import tool.ShardPreferencesTool;
import tool.http_use.JsonParser;
import tool.http_use.MyHttp;
import tool.http_use.gsonclass.newfriends.RootNewFriends;

public class YueQuan extends Fragment implements AbsListView.OnScrollListener {
    private ListView yuequan_listview;
    private RefreshableView yuequan_ref;
    /**
     * Offset sent with the next page request; it grows by needMun after each non-empty page and
     * goes back to 0 on refresh or on an empty reply.
     */
    private int startNum = 0;
    private int needMun = 10;
    private Social_YueQuan_ListView_Adapter adapter;
    View v;
    View mFooter;
    /**
     * Row to scroll back to after a -2 reload; it is taken from arg1 of a -1 message.
     */
    int selected = 0;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Replaces the whole list with the reply and restores the saved row; startNum was
                // already set when the -1 request was sent.
                case -2://重新加载完成
                    if (JsonParser.CheckCode((String) msg.obj)) {
                        RootNewFriends root = JsonParser.rootNewFriends((String) msg.obj);
                        list.clear();
                        list.addAll(Data.FormatToList(root));
                        adapter.notifyDataSetChanged();
                        yuequan_listview.setSelection(selected);
                    }
                    break;
                case -1://按当前条数重新加载

                    // Pauses the handler's thread for one second before asking again. For example,
                    // with 25 rows it requests offset 0, count 25 and sets startNum to 25.
                    try {
                        Thread.sleep(1000);
                        selected = msg.arg1;
                        startNum = 0;
                        // ListView.getCount also counts footer views, so a shown footer adds one
                        // to the requested count.
                        int num = yuequan_listview.getCount();
                        MyHttp.newFriends(handler, -2, startNum, num);
                        startNum = startNum + num;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    break;
                // First load or refresh: the reply replaces the list. With startNum 0 and a
                // non-empty page, startNum becomes 10.
                case 0:
                    try {
                        if (JsonParser.CheckCode((String) msg.obj)) {
                            RootNewFriends root = JsonParser.rootNewFriends((String) msg.obj);
                            if (root.newfriends.size() > 0) {
                                list.clear();
                                list.addAll(Data.FormatToList(root));
                                adapter.notifyDataSetChanged();
                                startNum = startNum + needMun;
                            } else {
                                list.clear();
                                adapter.notifyDataSetChanged();
                                startNum = 0;
                            }

                        }
                    } catch (Exception e) {
                    }
                    break;
                // Only redraws, for changes made to the list elsewhere.
                case 1:
                    adapter.notifyDataSetChanged();
                    break;
                // An entry counts as already present when an equal map is in the list. The footer
                // is removed here only if something new was added; otherwise the timer in reback
                // removes it.
                case 2://加载更多，只添加列表中还没有的条目
                    try {
                        if (JsonParser.CheckCode((String) msg.obj)) {
                            RootNewFriends root = JsonParser.rootNewFriends((String) msg.obj);
                            if (root.newfriends.size() > 0) {
                                LISTTEMP.clear();
                                LISTTEMP.addAll(Data.FormatToList(root));
                               List<Map<String,Object>> temp=getMoreDATA(LISTTEMP,list);
                                if (temp.size() != 0) {
                                    list.addAll(temp);
                                    adapter.notifyDataSetChanged();
                                    startNum = startNum + needMun;
                                    if (yuequan_listview.getFooterViewsCount() > 0) {
                                        yuequan_listview.removeFooterView(mFooter);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    // Cleared whenever a code 2 reply is handled, even if it failed to parse.
                    isrefing=false;
                    break;
                default:
                    break;
            }
        }
    };
    private List<Map<String, Object>> list = new ArrayList<>();
    /**
     * Scratch list holding one parsed page before it is filtered against list.
     */
    private List<Map<String, Object>> LISTTEMP = new ArrayList<>();
    private boolean isrefing = false;

    /**
     * Returns, in order, the items of IN that RE does not contain, compared with Map.equals. For
     * example, IN [a,b,c] and RE [b] give [a,c]. Repeats inside IN are all kept.
     */
    private List<Map<String,Object>>getMoreDATA(List<Map<String,Object>>IN, List<Map<String,Object>>RE){
        List<Map<String,Object>>temp=new ArrayList<>();
        int num=IN.size();
        for (int i = 0; i <num ; i++) {
            if (!RE.contains(IN.get(i))){
                temp.add(IN.get(i));
            }
        }
        return temp;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.social_yuequan_item, container, false);
        getActivity().findViewById(R.id.social_bar).setVisibility(View.GONE);
        getActivity().findViewById(R.id.down_fram).setVisibility(View.GONE);
        // Stores 2 under MyString.BACKFRAGMENT before the views are set up.
        ShardPreferencesTool.saveshare(getActivity(), MyString.BACKFRAGMENT, 2);
        findView(v);
        findViewbar(v);
        inIt();
        // Sent after inIt, because the handler's replies need the adapter to exist.
        sendHttp();
        return v;
    }

    private void sendHttp() {
        MyHttp.newFriends(handler, 0, startNum, needMun);
    }

    private void findViewbar(View v) {
        TextView yuequan_back = (TextView) v.findViewById(R.id.social_bar_yuequan_back);
        TextView title = (TextView) v.findViewById(R.id.social_bar_yuequan_title);
        title.setText("推荐好友");
        yuequan_back.setVisibility(View.VISIBLE);
        yuequan_back.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "yanweiapp.ttf"));
        // The character is a private-use code point drawn by the asset font set just above.
        yuequan_back.setText("\ue618");
        yuequan_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
                // After going back, shows the bottom bar again if the activity reports it as
                // hidden.
                if (((Main_InterFace) getActivity()).isYingCang()) {
                    ((Main_InterFace) getActivity()).xianShiDiBu();
                }
            }
        });
    }

    private void findView(View v) {
        yuequan_ref = (RefreshableView) v.findViewById(R.id.social_yuequan_ref);
        yuequan_listview = (ListView) v.findViewById(R.id.social_yuequan_listview);
        try {
            yuequan_listview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }catch (Exception e){
        }
        yuequan_listview.setOnScrollListener(this);
        // The footer is inflated once and reused; LoadMore adds it and the handler or reback
        // removes it.
        mFooter = getActivity().getLayoutInflater().inflate(
                R.layout.topbrace_item, null);
    }

    private void inIt() {
        // The adapter wraps list itself, so every change to list has to be followed by
        // notifyDataSetChanged.
        adapter = new Social_YueQuan_ListView_Adapter(list, getActivity(), yuequan_listview, handler);
        yuequan_listview.setAdapter(adapter);
        yuequan_ref.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    Thread.sleep(500);
                    Refresh();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                yuequan_ref.finishRefreshing();
            }
        }, 122);
    }

    /**
     * Resets the offset and page size, and uses code 0 so the reply replaces the list rather than
     * adding to it.
     */
    private void Refresh() {
        startNum = 0;
        needMun = 10;
        MyHttp.newFriends(handler, 0, startNum, needMun);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads more only when scrolling stops, the last row is visible and at least 6 items are
        // present, so a short list never pages.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1&&list.size()>=6) {
            LoadMore();
        }

    }

    /**
     * isrefing stops a second request while one is pending. An empty list starts paging again from
     * offset 0.
     */
    public synchronized void LoadMore() {
        if (!isrefing) {
            isrefing = true;
            try {
                if (yuequan_listview.getFooterViewsCount() <= 0) {
                    yuequan_listview.addFooterView(mFooter);
                }
                if (list.size() > 0) {
                    MyHttp.newFriends(handler, 2, startNum, needMun);
                } else {
                    startNum = 0;
                    MyHttp.newFriends(handler, 2, startNum, needMun);
                }
                // Scheduled every time, so 2 seconds later isrefing is cleared and the footer
                // removed, whether or not the reply has arrived.
                reback();
            } catch (Exception e) {
                reback();
            }
        }
    }
    private void reback(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isrefing=false;
                if (yuequan_listview.getFooterViewsCount() > 0) {
                    yuequan_listview.removeFooterView(mFooter);
                }
            }
        }, 2000);
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

}
