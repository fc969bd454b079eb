/*
 * Shows one article column as a pull-to-refresh ListView that fills first from a cached JSON reply
 * and then from the network. onCreateView reads style and ad settings from shared preferences,
 * wires up the refresh frame, builds the adapter from the cache and schedules an automatic
 * refresh. MyHttp requests report back through the handler, and the message code picks the
 * parsing, caching and adapter update to run. A pull-down refresh asks for the first page with
 * code 22, and scrolling to the bottom asks for the next page with code 23. The isrefing flag is
 * the single busy marker both paths share. Helper methods turn raw map lists into typed rows,
 * slider entries and interleaved ad rows.
 */
package activity_reading;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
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
import com.zalrevan.yourworld.TagView;

import httpurl.HttpFile;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import listviewadapter.Read_ListViewAdapter;

import belvonor.Logl;

import tool.AddNewWebView;
import tool.MyLog;
import tool.ShardPreferencesTool;
import tool.StyleSetting;
import tool.ggurl.GGUrl;
import tool.http_use.JsonParser;
import tool.http_use.MyHttp;
import tool.http_use.gsonclass.articlebannercolumnslistapi.ClArticle;
import tool.http_use.httpurl.HttpUrl;

/**
 * Gets scroll callbacks from its own list to track the visible window and to start paging when the
 * bottom is reached.
 */
public class NewFragment extends Fragment implements AbsListView.OnScrollListener {
    public ListView listView;//内嵌的listview控件
    public Read_ListViewAdapter adapter1 = null;

    /**
     * flag1 to flag3 are set by message cases 11, 12 and 21, some from short worker threads, and
     * RefreshData sets all four at once.
     */
    Boolean flag1 = false;
    Boolean flag2 = false;
    Boolean flag3 = false;
    Boolean flag4 = false;
    Boolean isfirst = true;

    /**
     * Paging cursor values: onCreateView and onDestroyView reset them to zero, and RefreshData
     * resets the counts and the time before it asks for page one.
     */
    int xw_down_id = 0;
    String xw_down_time = "0";
    int DOWN_GG_NUM = 0;
    int DOWN_NEWS_NUM = 0;


    /**
     * Also forms the key suffix of the cached reply and is handed to the adapter.
     */
    public int FragID = 0;// fragID的值，就是每一个fragment的id值，用于刷新，获取不同的新闻
    /**
     * PageSize is the size of the first page; MoreLoadSize is how many items each load-more asks
     * for and how far LoadStartNUM moves after a good reply.
     */
    public int PageSize = 10;
    public int MoreLoadSize = 10;
    /**
     * Filled in onCreateView from preference "10002", default 2, the same value FormatDATA reads
     * as its ad interval.
     */
    public int InsertADgav = 0;// 广告的间隔数
    public boolean Foucs = false;
    /**
     * Holds the last good load-more reply, set in case 23; LoadMore sends its first article's id
     * with the next request.
     */
    private ClArticle root4;// 获取到的新Json
    /**
     * Both are set in styleInIt, where a preference value of 2 gives false and any other value
     * gives true.
     */
    Boolean isListzhuanji;// 判断是不是专辑样式
    Boolean isbannerzhuanji;// 判断banner是不是专辑样式
    private int title_id;
    private boolean isInit;
    /**
     * Set to true by RefreshData's worker thread.
     */
    Boolean isref = false;
    public PtrFrameLayout refreshableView;
    /**
     * False only while UpdateListView notifies the adapter, or while a failed LoadMore waits for
     * its delayed reset; LoadMore runs only when it is true.
     */
    boolean refAPed = true; // 获取数据是否执行
    /**
     * Busy flag shared by refresh and load-more: RefreshData and LoadMore set it, and the reply
     * cases, UpdateListView and the delayed resets clear it.
     */
    private boolean isrefing = false;

    RelativeLayout click_button;
    RelativeLayout news_logo_load;
    TextView noclisk;
    View v;
    View mFooter; // 底部加载更多

    /**
     * Updated in onScroll as first visible position plus visible count minus one; for example, 3 +
     * 6 - 1 = 8.
     */
    private int visibleLastIndex = 0;   //最后的可视项索引
    private int visibleItemCount;        // 当前窗口可见项总数

    View sliderShow;// listview的头部
    int point = 0;


    //save读取到的id
    String newsfirst_id = "0";
    /**
     * Set by selectDate once the adapter has been built.
     */
    boolean reloaed = false;


    /**
     * Offset for the next load-more. RefreshData sets it back to 0, LoadMore raises it to at least
     * PageSize, and case 23 adds MoreLoadSize after each good page, so with the defaults the
     * offsets run 10, 20, 30.
     */
    int LoadStartNUM = 0;//更多加载开始准备num值

    /**
     * isYinYin lets case 22 hide the loading logo on its first good reply only.
     */
    private boolean isYiyi = true;
    private boolean isYinYin = true;

    private static final int MIN_WAIT_TIME = 6 * 1000;


    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, so
     * every case touches views on that thread. MyHttp calls answer through it with the code they
     * were given.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Closes the refresh header and clears the busy flag; any exception, such as one
                // from a view that does not exist yet, is swallowed.
                case -1:// 刷新完成

                    try {
                        refreshableView.refreshComplete();
                        isrefing = false;
                    } catch (Exception e) {

                    }
                    break;

                // Plain redraw: closes the header, notifies the adapter through UpdateListView and
                // hides the loading logo once rows exist.
                case 0:// 一般的刷新

                    try {
                        refreshableView.refreshComplete();
                    } catch (Exception e) {
                    }


                    UpdateListView();
                    if (adapter1.InDATA.size() > 0) {
                        news_logo_load.setVisibility(View.GONE);
                    }

                    break;


                // Banner reply: parsed as album or column data depending on isbannerzhuanji, after
                // which flag1 is marked done. A bad code marks it done without parsing.
                case 11: // banner数据
                    if(JsonParser.CheckCode((String) msg.obj)){
                    if (isbannerzhuanji) {
                        JsonParser.rootAlbum((String) msg.obj);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    flag1 = true;
                                } catch (Exception e) {
                                }
                            }
                        }).start();
                    } else {
                        JsonParser.AdvertiseBannerColumnListAPI((String) msg.obj);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    flag1 = true;
                                } catch (Exception e) {
                                }
                            }
                        }).start();
                    }
                    }else{
                        flag1 = true;
                    }
                    break;
                // Same pattern as case 11, for list data: isListzhuanji picks the parser and flag2
                // records completion.
                case 12: // 列表数据

                    MyLog.L("urlurlurlurlurlmsg.obj==" + msg.obj);
                    if(JsonParser.CheckCode((String) msg.obj)) {
                    if (isListzhuanji) {
                        JsonParser.rootAlbum((String) msg.obj);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    flag2 = true;
                                } catch (Exception e) {
                                }
                            }
                        }).start();
                    } else {
                        JsonParser.AdvertiseBannerColumnListAPI((String) msg.obj);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    flag2 = true;
                                } catch (Exception e) {
                                }
                            }
                        }).start();
                    }
                    }else{
                        flag2 = true;
                    }
                    break;

                // Replaces the adapter's articles with a first page without caching it; a bad code
                // only sets flag3 and leaves the header open.
                case 21: // 获取文章列表
                    if(JsonParser.CheckCode((String) msg.obj)) {

                    ClArticle root_new = JsonParser.ArticleColumnsListAPI((String) msg
                            .obj);
                    adapter1.shuxinData(root_new.clArticle);


                    refreshableView.refreshComplete();
                    isrefing = false;

                    }else {
                        flag3 = true;
                        break;
                    }

                    break;

                // Reply to the request RefreshData makes. A good reply is stored under
                // "wenzhang_list_save" plus FragID, so addInItDate can show it on the next start
                // before the network answers.
                case 22: // 获取文章列表 用于刷新
                    MyLog.L("url.obj栏目列表返回==:" + msg.obj);
                    // An empty or null reply, or one with a bad code, closes the pull header and
                    // frees isrefing without touching the cache.
                    if (msg.obj == null || "".equals(msg.obj.toString()) || !JsonParser.CheckCode((String) msg.obj)) {
                        Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                        refreshableView.refreshComplete();
                        isrefing = false;
                        break;
                    }
                    if (isYinYin) {
                        isYinYin = false;
                        news_logo_load.setVisibility(View.GONE);
                    }
                    ShardPreferencesTool.saveshare(getActivity(),"wenzhang_list_save"+FragID,msg.obj.toString());
                    ClArticle root_new1 = JsonParser.ArticleColumnsListAPI((String) msg.obj);
                    adapter1.shuxinData(root_new1.clArticle);


                    // The header closes and isrefing clears only after the adapter holds the new
                    // rows, which lets the next pull or load-more begin.
                    refreshableView.refreshComplete();
                    isrefing = false;


                    break;
                // Load-more reply: appends the page, moves the offset forward and removes the
                // footer.
                case 23: // 获取文章列表 用于加载更多
                    if(JsonParser.CheckCode((String) msg.obj)) {
                        Logl.e("TAG", "加载更多obj==" + msg.obj);

                        root4 = JsonParser.ArticleColumnsListAPI((String) msg
                                .obj);

                        adapter1.addShuxinData(root4.clArticle);

                        isrefing = false;
                        // The offset only moves forward after a good reply. A failed page frees
                        // isrefing but keeps the offset, so the next load-more asks again.
                        LoadStartNUM += MoreLoadSize;
                        isrefing = false;
                        refAPed = true;
                        // Removing the footer matters because onScrollStateChanged calls LoadMore
                        // only while no footer is attached.
                        if (listView.getFooterViewsCount() > 0) {
                            listView.removeFooterView(mFooter);
                        }
                    }else{
                        if (listView.getFooterViewsCount() > 0) {
                            listView.removeFooterView(mFooter);
                        }
                        isrefing = false;
                        Logl.e("TAG", "加载更多是不是异常了，return了");
                    }

                    break;
                // Sends a points log entry through MyHttp and routes its reply to case 112, which
                // only logs it.
                case 111:
                    MyHttp.CONSLOGMANGER(handler,112,"2","1", "10024","阅读广告获取积分","");
                    break;
                case 112:
                    MyLog.L("friends:"+msg.obj);

                    break;
                // Shows the retry button when the adapter has no rows; otherwise shows the list
                // and hides the button.
                case 233:

                    if (adapter1.InDATA.size() == 0) {
                        setNoDate();
                    } else {
                        refreshableView.setVisibility(View.VISIBLE);

                        click_button.setVisibility(View.GONE);
                    }

                    break;

                // Forwards to case 0, so anyone holding only the handler can force a redraw.
                case 99:
                    // 刷新数据
                    handler.sendEmptyMessage(0);
                    break;
            }
        }
    };

    int ii = 0;
    int ggnum = 0;
    int xwnum = 0;
    private Boolean isneedsave = true;

    Runnable update = new Runnable() {
        @Override
        public void run() {
            MyLog.L("更新更新更新更新更新更新更新更新更新" + FragID);
        }
    };

    /**
     * refAPed stays false while the adapter redraws, so a LoadMore that fires during
     * notifyDataSetChanged is refused. Afterwards both flags are reset and any load-more footer is
     * removed.
     */
    private void UpdateListView() {

        refAPed = false;
        adapter1.notifyDataSetChanged();
        isrefing = false;
        refAPed = true;

            ClearLoadingView();
    }

    /**
     * Swallows exceptions, so it can run even before findView has set listView.
     */
    private void ClearLoadingView() {
        try {
            if (listView.getFooterViewsCount() > 0) {
                listView.removeFooterView(mFooter);
            }
        }catch (Exception e){}
    }

    /**
     * When isDown is true, clears the adapter's rows and writes that list to the "NewsData" store
     * keyed by openId and FragID. The cached view map is cleared in both cases.
     */
    public void UpdateDATA(boolean isDown) {
        if (isDown) {
            adapter1.InDATA.clear();
        }

        if (isDown) {
            // 保存到本地
            AppWord.SaveFileData("NewsData"
                    + ShardPreferencesTool.getshare(getActivity(), "openId", ""), FragID, adapter1.InDATA);
        }

        adapter1.AllView.clear();
    }

    /**
     * Turns ITEMTYPE values that came back as decimals into ints, so "2.0" becomes 2. Rows without
     * the key throw inside the try and are left as they are.
     */
    public List<Map<String, Object>> FormatInData(List<Map<String, Object>> In) {
        int num = In.size();
        for (int i = 0; i < num; i++) {
            try {
                if (In.get(i).get("ITEMTYPE").toString().indexOf(".") > -1) {
                    In.get(i).put("ITEMTYPE",
                            (int) Double.parseDouble((In.get(i).get("ITEMTYPE").toString())));
                }
            } catch (Exception e) {
            }
        }
        return In;
    }

    /**
     * 格式化数据
     *
     * @param GG
     * @param XW
     */
    private List<Map<String, Object>> FormatDATA(
            List<Map<String, Object>> GG, List<Map<String, Object>> XW) {

        // Interleaves ads into the news rows: after every flag-th news item the next unused ad is
        // added, for as long as ads remain. For example, with flag 2, four news items and one ad,
        // the result is news 0, news 1, ad 0, news 2, news 3, because at i = 3 ad index 1 does not
        // exist.
        int flag=Integer.parseInt(String.valueOf(ShardPreferencesTool.getshare(getActivity(), "10002", 2)));//广告间隔条数
        List<Map<String, Object>> RE = new ArrayList<Map<String, Object>>();

        if (XW.size() == 0) {
        } else {
            int num = XW.size();
            int size = GG.size();
            for (int i = 0; i < num; i++) {

                Map<String, Object> xwitem = XW.get(i);

                // Row types are checked in order: is_special containing "1" gives 5, then format
                // containing "102" gives 1, then "103" gives 3, and anything else gives 0. A value
                // only needs to contain the code to match.
                if (xwitem.get("is_special") != null && xwitem.get("is_special").toString().contains("1")) {
                    xwitem.put("ITEMTYPE", 5);

                } else if (xwitem.get("format").toString().contains("102")) {
                    xwitem.put("ITEMTYPE", 1);
                } else if (xwitem.get("format").toString().contains("103")) {
                    xwitem.put("ITEMTYPE", 3);
                } else {
                    xwitem.put("ITEMTYPE", 0);
                }
                RE.add(xwitem);
                if (i > 0 && (i + 1) % flag == 0) {
                    if (size >= (i + 1) / flag) {
                        Map<String, Object> ggitem = GG.get((i + 1) / flag - 1);
                        // Ads take type 4 in album list style and type 2 otherwise.
                        if (isListzhuanji) {
                            ggitem.put("ITEMTYPE", 4);
                        } else {
                            ggitem.put("ITEMTYPE", 2);
                        }
                        RE.add(ggitem);
                    }
                }
            }
        }
        return RE;

    }


    /**
     * 获取上拉加载的数据
     *
     * @param IN
     * @param RE
     * @return
     */
    private List<Map<String, Object>> getMoreDATA(List<Map<String, Object>> IN,
                                                  List<Map<String, Object>> RE) {

        // Keeps the items of IN that RE does not already hold, in IN's order. The check uses
        // Map.equals, so a different map object with the same keys and values counts as already
        // present.
        List<Map<String, Object>> temp = new ArrayList<>();
        int num = IN.size();
        for (int i = 0; i < num; i++) {
            if (!RE.contains(IN.get(i))) {
                temp.add(IN.get(i));
            }
        }
        return temp;
    }

    public void clearData() {

    }

    public int getTitle_id() {
        return title_id;
    }

    /**
     * Entry point for a refresh, called by the pull handler and by the no-data retry button.
     */
    public void RefreshData() {

        Logl.e("TAG", "isrefing:" + isrefing);

        // A refresh or load-more is already running. The header closes at once, and the busy flag
        // is forced clear after 3 seconds, so a reply that never arrives cannot block refreshing
        // for good.
        if (isrefing) {
            refreshableView.refreshComplete();

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isrefing = false;
                    refreshableView.refreshComplete();
                }
            }, 3000);// 3秒

        } else {

            Logl.e("TAG", "RefreshData:调用了！！！");
            isrefing = true;
            try {

                // Removes every message and runnable still queued on the handler, such as a
                // pending 3-second reset, before the new request starts.
                handler.removeCallbacksAndMessages(null);
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            // Page-one parameters: offset 0, first id "0" and time "0".
                            DOWN_GG_NUM = 0;
                            DOWN_NEWS_NUM = 0;
                            newsfirst_id = "0";
                            xw_down_time = "0";//刷新的时候设置为0，上啦的时候特有

                            isref = true;// 设置为刷新

                            // Leaves flag1 to flag3 true and flag4 false.
                            flag4 = flag3 = flag2 = flag1 = true;

                            flag4 = false;

                            // Saves the read ids before the first page is requested.
                            getId_readIds(FragID);

                                Logl.e("TAG", "这里刷新文章网络请求");
                                MyHttp.ArticleColumnsListAPI(handler, 22, title_id,
                                        DOWN_NEWS_NUM, PageSize, newsfirst_id, xw_down_time);

                        } catch (Exception e) {

                        }
                    }
                }).start();

            } catch (Exception e) {
            }
            // Resets the load-more offset, so the first page loaded after this refresh starts
            // again from PageSize.
            isfirst = false;
            LoadStartNUM = 0;
        }
    }

    /**
     * Stores the read article ids under keys built from AppWord.myopenid, each id followed by a
     * comma, so ids a and b give "a,b,".
     */
    private void getId_readIds(int id) {
        StringBuffer sb =new StringBuffer();
        for(String item:AppWord.news_readIds){
            sb.append(item+",");
        }
        ShardPreferencesTool.saveshare(AppWord.MainActivity,AppWord.myopenid + "readIds",
                sb.toString());


        // The buffer is not reset, so the other_readIds value begins with the news ids and then
        // adds the other ids.
        for(String item:AppWord.news_other_readIds){
            sb.append(item+",");
        }
        ShardPreferencesTool.saveshare(AppWord.MainActivity,AppWord.myopenid + "other_readIds",sb.toString());
    }


    /**
     * 刷新页面数据
     */
    public void RefreshPageData(List<Map<String, Object>> list_GG_TOP_IN,
                                List<Map<String, Object>> list_GG_DOWN_IN,
                                List<Map<String, Object>> list_TEXT_TOP_IN,
                                List<Map<String, Object>> list_TEXT_DOWN_IN,
                                List<Map<String, Object>> banner_Album_TOP_IN,
                                List<Map<String, Object>> list_Album_IN) {

        // Delegates with clear set to true.
        RefreshPageData(list_GG_TOP_IN, list_GG_DOWN_IN, list_TEXT_TOP_IN, list_TEXT_DOWN_IN,
                banner_Album_TOP_IN, list_Album_IN, true);
    }


    public void RefreshPageData(List<Map<String, Object>> list_GG_TOP_IN,
                                List<Map<String, Object>> list_GG_DOWN_IN,
                                List<Map<String, Object>> list_TEXT_TOP_IN,
                                List<Map<String, Object>> list_TEXT_DOWN_IN,
                                List<Map<String, Object>> banner_Album_TOP_IN,
                                List<Map<String, Object>> list_Album_IN, boolean clear) {

    }


    /**
     * Shows the retry button in the icon font, and a click on it calls RefreshData; nothing
     * happens when noclisk is null.
     */
    private void setNoDate() {

        Logl.e("TAG", "setNoDate调用，怎么这么怪");
        try {
            if (noclisk != null) {
                noclisk.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
                        "yanweiapp.ttf"));
                click_button.setVisibility(View.VISIBLE);
                click_button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Logl.e("TAG", "setNoDate调用，怎么这么怪111");
                        RefreshData();
                    }
                });
            }
        } catch (Exception e) {
        }

    }

    /**
     * Formats epoch milliseconds with the given SimpleDateFormat pattern in the default time zone.
     */
    public String getFormatedDateTime(String pattern, long dateTime) {
        SimpleDateFormat sDateFormat = new SimpleDateFormat(pattern);
        return sDateFormat.format(new Date(dateTime));
    }

    /**
     * Same, but first reads the time through the Date(String) constructor, which throws
     * IllegalArgumentException for text it cannot parse.
     */
    public String getFormatedDateTime(String pattern, String dateTime) {
        SimpleDateFormat sDateFormat = new SimpleDateFormat(pattern);
        return sDateFormat.format(new Date(dateTime));
    }

    /**
     * The column id also becomes title_id, the id sent with article requests. Returning this lets
     * the call be chained after construction.
     */
    public NewFragment setFragID(int FragID, List<Map<String, Object>> DATAIN) {
        this.FragID = FragID;

        title_id = FragID;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: findView creates listView and the refresh frame that the header block and
        // inIt use, and inIt builds the adapter before the delayed auto-refresh runs.
        v = inflater.inflate(R.layout.read_headline_item, container, false);
        InsertADgav = Integer.parseInt(String.valueOf(ShardPreferencesTool.getshare(getActivity(), "10002", 2)));//广告间隔条数
        isInit = true;
        xw_down_id = 0;
        xw_down_time = "0";
        DOWN_GG_NUM = 0;
        DOWN_NEWS_NUM = 0;
        styleInIt();
        findView(v);


        // Column 2 also gets a search header whose click opens the search page in a web view; it
        // is added after the slider header that findView already attached.
        if(getTitle_id()==2){
            View listHeader = inflater.inflate(R.layout.read_listview_header, null);

            TextView searchIcon = (TextView) listHeader.findViewById(R.id.read_listview_header_search);
            Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "yanweiapp.ttf");
            searchIcon.setTypeface(font);
            searchIcon.setText("\ue60e");
            listHeader.findViewById(R.id.rl_read_header_search).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddNewWebView.NewWebView(getActivity(), HttpFile.head+HttpFile.wenzhangshoushuo);
                }
            });
            listView.addHeaderView(listHeader);

        }

        inIt(v);
        return v;
    }

    //设置样式
    private void styleInIt() {

        // A preference value of 2, which is also the default, selects the plain style; any other
        // value selects the album style.
        if (ShardPreferencesTool.getshare(getActivity(), "10004", 2)==2) {
            isListzhuanji = false;
        } else {
            isListzhuanji = true;
        }
        if (ShardPreferencesTool.getshare(getActivity(), "10003", 2)==2) {
            isbannerzhuanji = false;
        } else {
            isbannerzhuanji = true;
        }
        Logl.e("TAG", "isListzhuanji:" + isListzhuanji + "isbannerzhuanji:" + isbannerzhuanji);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Rounds dp to the nearest pixel: at density 1.5, 8 dp gives 12 + 0.5 = 12.5, truncated to 12,
     * and 10 dp gives 15.5, truncated to 15.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    private void findView(View v) {

        // ggnum and xwnum come from preferences "10009" and "10008", with defaults 2 and 4.
        ggnum=ShardPreferencesTool.getshare(getActivity(),"10009",2);
        xwnum=ShardPreferencesTool.getshare(getActivity(),"10008",4);
        refreshableView = (PtrFrameLayout) v.findViewById(R.id.refreshable_view);

        // Keeps the header visible for at least 500 ms; closing it takes 800 ms.
        refreshableView.setLoadingMinTime(500);
        MaterialHeader materialHeader = new MaterialHeader(getActivity());


        materialHeader.setPadding(0, dip2px(getActivity(), 8), 0, dip2px(getActivity(), 10));

        refreshableView.setDurationToCloseHeader(800);

        refreshableView.setHeaderView(materialHeader);
        refreshableView.addPtrUIHandler(materialHeader);
        // checkCanDoRefresh allows a pull only when the content is scrolled to its top.
        refreshableView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);

            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                RefreshData();//刷新数据
                isneedsave = true;

            }
        });
        // The auto-refresh is posted 200 ms later, after onCreateView has returned and inIt has
        // already built the adapter that the reply handlers use.
        refreshableView.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshableView.autoRefresh();
            }
        }, 200);
        listView = (ListView) v.findViewById(R.id.list_view);
        news_logo_load = (RelativeLayout) v.findViewById(R.id.news_logo_load);
        TextView web_logo_load_icon = (TextView) v.findViewById(R.id.news_logo_load_icon);
        web_logo_load_icon.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
                "yanweiapp.ttf"));
        web_logo_load_icon.setText("\ue667");
        try {
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        } catch (Exception e) {
        }
        StyleSetting.setListViewStyle(listView, refreshableView);

        noclisk = (TextView) v.findViewById(R.id.news_none_click);
        click_button = (RelativeLayout) v.findViewById(R.id.news_none_click_button);


        // mFooter is the load-more indicator; while it is attached, no second load-more can start.
        mFooter = getActivity().getLayoutInflater().inflate(R.layout.topbrace_item, null);

        // ListView头部
        sliderShow = getActivity().getLayoutInflater().inflate(R.layout.read_viewpager_item, null);

        listView.setOnScrollListener(this);

        // The slider header is added only when no header is attached yet.
        if (listView.getHeaderViewsCount() <= 0) {

            try {

                listView.addHeaderView(sliderShow);
            } catch (Exception e) {

            }
        }

    }

    /**
     * With the JSON that case 22 cached, the list shows the last rows at once and the loading logo
     * is hidden. With no cache, the adapter starts empty.
     */
    private void addInItDate() {
        Log.e("addInItDate", "addInItDate:调用次数");
        String chucun=ShardPreferencesTool.getshare(getActivity(),"wenzhang_list_save"+FragID,"");
        if(chucun!=null&&!"".equals(chucun)) {
            ClArticle root_new = JsonParser.ArticleColumnsListAPI(chucun);
            adapter1 = new Read_ListViewAdapter(getActivity(),
                    listView, isListzhuanji, FragID, handler,root_new.clArticle);
            news_logo_load.setVisibility(View.GONE);
        }else{
            adapter1 = new Read_ListViewAdapter(getActivity(),
                    listView, isListzhuanji, FragID, handler);
        }
        listView.setAdapter(adapter1);
    }

    @Override
    public void onResume() {
        Logl.e("TAG", "onResume NewFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        // Records this column as the current one in AppWord each time the fragment starts.
        AppWord.isnewsid = FragID;
        super.onStart();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

    }


    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // Resets the paging cursors, so a recreated view starts from the first page.
        xw_down_id = 0;
        xw_down_time = "0";
        DOWN_GG_NUM = 0;
        DOWN_NEWS_NUM = 0;
    }

    /**
     * Empties the adapter's rows and view map and invalidates the adapter; it is skipped when no
     * adapter was ever built.
     */
    private void DestoryData() {
        if (adapter1 != null) {
            if (adapter1.InDATA.size() > 0) {
                adapter1.InDATA.clear();
                adapter1.AllView.clear();

            }
            clearData();
            adapter1.notifyDataSetInvalidated();
        }
    }

    @Override
    public void onDestroy() {
        DestoryData();

        super.onDestroy();
    }

    /**
     * On becoming visible, sets Foucs and clears isneedsave; becoming hidden changes nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isneedsave = false;
            Foucs = true;
            Logl.e("TAG", "handler已经准备:" + isfirstIn);
        }
    }


    Boolean isfirstIn = true;

    /**
     * Sets title_id again from FragID before the cache is loaded.
     */
    private void inIt(View v) {
        title_id = FragID;
        selectDate();
    }

    private void selectDate() {

        addInItDate();// 获取数据
        reloaed = true;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        this.visibleItemCount = visibleItemCount;

        visibleLastIndex = firstVisibleItem + visibleItemCount - 1;

    }

    boolean clearListViewImaged = true;

    /**
     * Puts the default placeholder into the images of cached row views whose TagView tag id lies
     * outside the window from contentVisiblePosition. The clearListViewImaged guard blocks nested
     * runs, exceptions are swallowed, and the guard is restored afterwards.
     */
    public void clearListViewImage() {
        if (clearListViewImaged) {
            clearListViewImaged = false;
            try {
                privcontentVisibalPosition = contentVisiblePosition();
                if (adapter1.AllView != null && adapter1.AllView.size() > 0) {
                    for (String key : adapter1.AllView.keySet()) {
                        TagView view = adapter1.AllView.get(key);
                        if (view != null && view.getView().getTag() != null
                                && !privcontentVisibalPosition.contains(Integer.toString(view.getTagID()))) {

                            // Each holder type has different image views, so the tag's class is
                            // compared exactly; a subclass of a holder would match none of the
                            // cases.
                            if (view.getView().getTag().getClass() == Read_ListViewAdapter.NewsHolder.class) {

                                Read_ListViewAdapter.NewsHolder newsHolder = (Read_ListViewAdapter.NewsHolder) view
                                        .getView().getTag();
                                newsHolder.dantu_article_thumb.setImageResource(R.mipmap.indexlistdefault);

                            } else if (view.getView().getTag().getClass() == Read_ListViewAdapter.SantuHolder.class) {

                                Read_ListViewAdapter.SantuHolder santuHolder = (Read_ListViewAdapter.SantuHolder) view
                                        .getView().getTag();
                                santuHolder.santushi_pic1.setImageResource(R.mipmap.indexlistdefault);
                                santuHolder.santushi_pic2.setImageResource(R.mipmap.indexlistdefault);
                                santuHolder.santushi_pic3.setImageResource(R.mipmap.indexlistdefault);
                            } else if (view.getView().getTag().getClass() == Read_ListViewAdapter.GGHolder.class) {

                                Read_ListViewAdapter.GGHolder ggHolder = (Read_ListViewAdapter.GGHolder) view
                                        .getView().getTag();
                                ggHolder.guanggao_pic.setImageResource(R.mipmap.indexlistdefault);
                                ggHolder.guanggao_icon.setImageResource(R.mipmap.indexlistdefault);

                            } else if (view.getView().getTag().getClass() == Read_ListViewAdapter.VideoHolder.class) {

                                Read_ListViewAdapter.VideoHolder videoHolder = (Read_ListViewAdapter.VideoHolder) view
                                        .getView().getTag();
                                videoHolder.shiping_item_imag.setImageResource(R.mipmap.indexlistdefault);
                            } else if (view.getView().getTag().getClass() == Read_ListViewAdapter.TopicHolder.class) {

                                Read_ListViewAdapter.TopicHolder topicHolder = (Read_ListViewAdapter.TopicHolder) view
                                        .getView().getTag();
                                topicHolder.zhuanti_special_pic.setImageResource(R.mipmap.indexlistdefault);

                            } else if (view.getView().getTag().getClass() == Read_ListViewAdapter.ZhuanjiHolder.class) {

                                Read_ListViewAdapter.ZhuanjiHolder zhuanjiHolder = (Read_ListViewAdapter.ZhuanjiHolder) view
                                        .getView().getTag();
                                zhuanjiHolder.zhuanji_pic.setImageResource(R.mipmap.indexlistdefault);
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
            clearListViewImaged = true;
        }
    }

    boolean scrolled = true;

    @Override
    public void onScrollStateChanged(AbsListView viewlast, int scrollState) {
        // Load-more runs only when scrolling stops with the last position in view, no footer
        // attached and at least two articles loaded.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && viewlast.getLastVisiblePosition() == viewlast.getCount() - 1) {

            //加载下一页数据
            if (listView.getFooterViewsCount() <= 0 && adapter1.clArticle.size() >= 2) {
                LoadMore();
            }
        }

    }

    List<String> privcontentVisibalPosition = new ArrayList<>();

    /**
     * Window of positions around the first visible row: first visible 3 gives "2" to "6", and
     * first visible 0 gives "0" to "3". The list is empty when the start is not below the size of
     * AllView.
     */
    public List<String> contentVisiblePosition() {
        //第一个可以见的位置.-1
        List<String> re = new ArrayList<>();
        int tempint = listView.getFirstVisiblePosition()-1;
        int length = 5;
        if (tempint < 0) {
            tempint = 0;
            length = 4;
        }
        for (int i = tempint; i < tempint + length && tempint < adapter1.AllView.size(); i++) {
            re.add(Integer.toString(i));
        }
        return re;
    }

    /**
     * Runs only when no refresh or load-more is busy and refAPed is true; it sets isrefing right
     * away, so a second scroll event is refused.
     */
    public synchronized void LoadMore() {

        Logl.e("TAG", "LoadMore: isrefing:"+isfirstIn+"  refAPed:"+refAPed);
        if (!isrefing && refAPed) {
            isrefing = true;

            Logl.e("TAG", "Loadmore:1");

            try {
                if (listView.getFooterViewsCount() <= 0) {
                    listView.addFooterView(mFooter);
                }

                // The first load-more after a refresh starts past the first page, so an offset of
                // 0 becomes 10.
                if (LoadStartNUM < PageSize) {
                    LoadStartNUM = PageSize;
                }


                // When a previous page exists, its first article's id and publish time are used;
                // otherwise both become "0".
                if (root4 != null && root4.clArticle.size() > 0) {
                    newsfirst_id = root4.clArticle.get(0).article_id;
                    Logl.e("root4 ID", "id::--->" + root4.clArticle.get(0).article_id);
                    Logl.e("TAG", "Loadmore:+" + root4.clArticle.get(0).publish_time);

                    xw_down_time = getFormatedDateTime("yyyy-MM-dd HH:mm:ss", root4.clArticle.get(0).publish_time);

                    Logl.e("TAG", "SIZI大于0，handler传了没有:" + xw_down_time);

                    MyHttp.ArticleColumnsListAPI(handler, 23, title_id,
                            LoadStartNUM, MoreLoadSize, newsfirst_id ,"");
                } else {
                    newsfirst_id = "0";
                    xw_down_time = "0";
                    Logl.e("TAG", "SIZI小于0，handler传了没有");
                    MyHttp.ArticleColumnsListAPI(handler, 23, title_id,
                  LoadStartNUM, MoreLoadSize, newsfirst_id ,"");
                }
                Logl.e("TAG", "Loadmore:3");
            } catch (Exception e) {
                Logl.e("TAG", "Loadmore:异常:" + e.getMessage());
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        isrefing = false;
                        refAPed = true;
                        if (listView.getFooterViewsCount() > 0) {
                            listView.removeFooterView(mFooter);
                        }
                    }
                }, 2000);// 2秒
            }
        }
    }

    /**
     * 格式化数据
     *
     * @param In
     * @param TYPE
     */

    public List<Map<String, Object>> FromatListItemData(
            List<Map<String, Object>> In, int TYPE) {

        // Turns raw map lists into slider entries with description, image, url and TYPE keys: TYPE
        // 2 means ads, 3 albums and 1 articles, and any other value gives an empty list.
        List<Map<String, Object>> RE = new ArrayList<>();

        if (TYPE == 2) {// 广告
            int num = In.size();
            for (int i = 0; i < num; i++) {
                Map M = In.get(i);
                Map<String, Object> O = new HashMap<>();
                O.put("description", M.get("title").toString());
                O.put("image", HttpUrl.addUrl(HttpUrl.HEAD_IMG, M.get("pic").toString()));
                // Optional ids become null when absent, while title, pic, type and out_addr must
                // be present or toString throws.
                String url = GGUrl.geturl(M.get("type").toString(), M.get("out_addr").toString(),
                        M.get("goods_id") != null ? M.get("goods_id").toString() : null,
                        M.get("ad_id") != null ? M.get("ad_id").toString() : null,
                        M.get("business_id") != null ? M.get("business_id").toString() : null,
                        M.get("album_id") != null ? M.get("album_id").toString() : null);
                O.put("url", url);
                O.put("TYPE", "GG");
                RE.add(O);
            }
        } else if (TYPE == 3) {// 专辑
            int num = In.size();
            for (int i = 0; i < num; i++) {
                Map M = In.get(i);
                Map O = new HashMap<>();
                O.put("description", M.get("name").toString());
                O.put("image", HttpUrl.addUrl(HttpUrl.HEAD_IMG, M.get("pic").toString()));
                // The album url puts the name directly before album_id, with no separator.
                O.put("url", HttpFile.zhuanjinews + HttpFile.addzhuanjifirst + M.get("name") + M.get("album_id"));
                O.put("TYPE", "zhuanji");
                RE.add(O);
            }
        } else if (TYPE == 1) {
            int num = In.size();
            for (int i = 0; i < num; i++) {
                Map M = In.get(i);
                Map O = new HashMap<>();
                O.put("description", M.get("title").toString());
                // Without a carousel picture, the entry falls back to a fixed resource URI.
                if(M.get("pic_carousel")!=null) {
                    O.put("image", HttpUrl.addUrl(HttpUrl.HEAD_IMG, M.get("pic_carousel").toString()));
                }else{
                    O.put("image","res://com.zalrevan.yourworld/2130903103");
                }


                String url;
                // article_type 12 and 13 select the picture and video article pages, and any other
                // type uses the ordinary page; the value must parse as an int.
                int type=Integer.parseInt(M.get("article_type").toString());
                if(type==12){
                    url=HttpFile.head+HttpFile.tupianwenzhang+M.get("article_id");
                }else if(type==13){
                    url=HttpFile.head+HttpFile.shipingwenzhang+M.get("article_id");
                }else{
                    //图文
                    url=HttpFile.head+HttpFile.putongwenzhang+M.get("article_id");
                }
                O.put("url", url);
                O.put("TYPE", "article");
                Logl.e("TAG", "处理isad:"+ M.get("isad"));
                O.put("isad", M.get("isad"));
                RE.add(O);
            }
        }
        return RE;
    }

    /**
     * Walks at most the first seven entries, since the loop stops once i passes 6. When both the
     * entries and the adapter's rows are non-empty, it writes the entries on a worker thread to
     * the "NewsSlider" store keyed by openId and FragID.
     */
    private void ADSlider(List<Map<String, Object>> COLDATA) {

        int num = COLDATA.size();
        for (int i = 0; i < num; i++) {
            Map M = COLDATA.get(i);
            if (i > 6) {
                break;
            }
            if (M.keySet().contains("description")) {
                M.get("description").toString();
            }
            if (M.keySet().contains("image")) {
                String iamg = AppWord.ImgURL(M.get("image").toString(), 300);
                String url = M.get("url").toString();
                Boolean IsAD = true;
                if ("GG".equals(M.get("TYPE").toString())) {
                    IsAD = true;
                } else {
                    IsAD = false;
                }
            }
        }
        // 保存列表
        if (COLDATA.size() > 0
                && adapter1.InDATA.size() > 0) {

            // A final local lets the anonymous Runnable capture the list.
            final List<Map<String, Object>> COLDATA2 = COLDATA;
            new Thread(new Runnable() {
                @Override
                public void run() {

                    // 保存到本地
                    AppWord.SaveFileData("NewsSlider"
                            + ShardPreferencesTool.getshare(getActivity(), "openId", ""), FragID, COLDATA2);

                }
            }).start();
        }
    }

    public void cleardate() {

    }
}
