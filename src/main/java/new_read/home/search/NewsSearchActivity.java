/*
 * Runs the news search screen: it opens the default Realm, hands it to a presenter, and shows
 * whatever list the presenter delivers in a single RecyclerView. When the screen loads, and
 * whenever the field's clear callback fires, the stored search history is shown. Submitting a
 * non-empty query from the keyboard's search action first records it in history and then requests
 * results from the network. The Realm opened in initViews is closed in onDestroy, so the presenter
 * cannot use it after that.
 */
package new_read.home.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrevan.yourworld.R;

import io.realm.Realm;

import java.util.List;

import new_read.adapter.helper.RecyclerViewHelper;
import new_read.constant.bean.home_bean.search.SearchMultiItem;
import new_read.home.base.ILoadDataView;
import new_read.home.base.base.BaseWithEmptyActivity;
import belvonor.ClearEditText;

import new_util.ToastShow;

/**
 * 搜索页
 */

public class NewsSearchActivity extends BaseWithEmptyActivity implements ILoadDataView<List<SearchMultiItem>>, View.OnClickListener {

    RecyclerView recyclerView;
    TextView cancel;
    ClearEditText searchE;
    ImageView clear;
    Handler handler=new Handler();
    private NewsSearchAdapter adapter;
    private NewsSearchPresenter presenter;
    private Realm realm;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_news_search;
    }

    @Override
    protected void initViews() {
        // Opened here and closed in onDestroy; the presenter reads and writes through this
        // instance but never closes it.
        realm=Realm.getDefaultInstance();
        presenter=new NewsSearchPresenter(this,realm);
        adapter=new NewsSearchAdapter(this,presenter);
        // init() has to run before the RecyclerView helper, because recyclerView is only assigned
        // by findViewById inside init(); in the other order the helper would receive null.
        init();
        RecyclerViewHelper.initRecyclerViewV(this,recyclerView,false,adapter);
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // A refresh shows the saved history list rather than repeating the last search.
        presenter.getRealmData();
    }

    /**
     * 初始化视图
     */
    private void init() {
        searchE = (ClearEditText) findViewById(R.id.search_edit);
        Typeface font = Typeface.createFromAsset(getAssets(), "yanweiapp.ttf");
        searchE.setTypeface(font);
        searchE.setFocusable(true);
        searchE.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; the query is trimmed, so input of only spaces
                // counts as empty and shows a toast instead of searching.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchS=searchE.getText().toString().trim();
                    if (!searchS.equals("")){
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        // 隐藏键盘
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                        // The query is saved to history before the search starts; addData checks
                        // it against the history that getRealmData loaded, so a repeated query
                        // only gets its update time refreshed.
                        presenter.addData(searchS);
                        //去搜索
                        goToSearch(searchS);
                    }else {
                        ToastShow.showShort("搜索不能为空");
                    }
                }
                return false;
            }
        });
        searchE.setClearInterface(new ClearEditText.ClearInterface() {
            @Override
            public void clear() {
                // Clearing the field brings back the history list in place of any search results.
                presenter.getRealmData();
            }
        });
        // Opens the soft keyboard on the search field 200 ms after setup, not immediately.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(searchE, 0);
            }
        },200);
        cancel = (TextView) findViewById(R.id.search_cancel);
        clear=(ImageView) findViewById(R.id.search_textclear);
        recyclerView=(RecyclerView) findViewById(R.id.search_list);
        cancel.setOnClickListener(this);
        clear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v==clear){
            searchE.setText("");
        }else if (v==cancel){
            shutDownInput();
            finish();
        }
    }

    /**
     * 去搜索
     */
    private void goToSearch(String content){
        // The adapter keeps the query so its more-authors and more-articles buttons can pass it
        // on; it is stored before the request so those buttons match the results that arrive.
        adapter.setSearchContent(content);
        presenter.getData(content);
    }

    /**
     * 关闭软键盘
     */
    private void shutDownInput() {
        // Any exception is swallowed; for example, getCurrentFocus can return null, and in that
        // case the keyboard is simply left as it is.
        try {
            InputMethodManager mInputMethodManager = (InputMethodManager) this
                    .getSystemService(INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    0);
        } catch (Exception e) {
        }
    }


    /**
     * The context must be an Activity: the cast after startActivity throws ClassCastException
     * otherwise, even though the new screen has already been started.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, NewsSearchActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.hold, R.anim.slide_right_exit);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    @Override
    public void loadData(List<SearchMultiItem> data) {
        // Both the history and the search results arrive here, and each call replaces the whole
        // list.
        adapter.updateItems(data);
    }

    @Override
    public void loadMoreData(List<SearchMultiItem> data) {

    }

    @Override
    public void loadNoData() {

    }

}
