/*
 * Shows one article's detail screen. It reads the article parameters from the launching Intent and
 * hands them to NewsDetailPresenter, then puts the items the presenter returns through the
 * ILoadNewsDetailDataView callbacks into a RecyclerView adapter. The adapter reports page events
 * to a static Handler by message code, which opens the photo viewer, hides the loading state or
 * shows a retry view. The collect, comment, share, settings and author-icon handlers read
 * presenter.articleBean, so loadData attaches their listeners only once that bean exists.
 * Returning from the settings screen with the matching result code passes the new font size to the
 * adapter's web view.
 */
package new_read.home.news_detail;

import activity_login.Login;

import activity_main.FontSetAndShareActivity;
import activity_main.MainCenterClick;
import activity_main.SuperCustomToast;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.List;

import new_read.adapter.helper.RecyclerViewHelper;
import new_read.adapter.listener.OnRequestDataListener;
import new_read.constant.bean.home_bean.ReadBaseBean;
import new_read.constant.bean.home_bean.news_detail.NewsDetailMultiItem;
import new_read.constant.bean.home_bean.news_detail.NewsPicListBean;
import new_read.home.authorcenter.AuthorCenterActivity;
import new_read.home.base.BaseSwipeBackActivity;
import new_read.home.base.ILoadNewsDetailDataView;
import new_read.home.base.NewsDetailEmptyLayout;
import new_read.home.comment.CommentActivity;
import new_read.view.YanweiTextView;

import new_util.GsonUtil;
import tool.http_use.httpurl.HttpUrl;
import new_util.HttpUtil;
import new_util.Logl;
import new_util.RxUtils;
import new_util.SharedPreferenceUtil;
import new_util.SimpleSubscriber;
import new_util.ToastUtil;
import new_util.image.GlideHelper;

import tool.ShardPreferencesTool;

/**
 * 新闻详情界面
 */

public class NewsDetailActivity extends BaseSwipeBackActivity implements View.OnClickListener,
        ILoadNewsDetailDataView<List<NewsDetailMultiItem>> {
    private static final String TAG = "NewsDetailActivity";

    private static final String NEWS_DATA_URL = "data_url";

    /**
     * Launch parameters are read from the Intent in initIntentData and passed unchanged to the
     * presenter. isFirst is stored as 0 when the boolean extra is true or missing, and as 1 when
     * it is false.
     */
    public int articleId, sort, isad, columns,isFirst;
    @BindView(R.id.bt_collect)
    FrameLayout btCollect;
    @BindView(R.id.bt_comment)
    FrameLayout btComment;
    @BindView(R.id.bt_share)
    FrameLayout btShare;
    @BindView(R.id.collect_icon)
    YanweiTextView collectIcon;

    //底部
    @BindView(R.id.comment_icon)
    YanweiTextView commentIcon;
    @BindView(R.id.share_icon)
    YanweiTextView shareIcon;
    //标题部分
    @BindView(R.id.title_back)
    YanweiTextView titleBack;
    @BindView(R.id.author_icon)
    CircleImageView authorIcon;
    @BindView(R.id.title_content)
    TextView titleContent;
    @BindView(R.id.title_right)
    YanweiTextView titleRight;

    @BindView(R.id.news_detail_recyclerview)
    RecyclerView recyclerView;
    /**
     * Created in initViews. Its articleBean is null until the article has loaded, and every click
     * handler except back reads that bean.
     */
    NewsDetailPresenter presenter;
    /**
     * Shows the one-time points toast in htmlFinishedHide. It is obtained with the application
     * context in initIntentData.
     */
    SuperCustomToast mToast ;
    /**
     * Holds the activity only through a WeakReference, so queued messages do not keep a finished
     * activity reachable. It dispatches on msg.what.
     */
    private static class DetailHandler extends Handler {
        private WeakReference<NewsDetailActivity> mWeakReference;

        DetailHandler(NewsDetailActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final NewsDetailActivity activity = mWeakReference.get();
            switch (msg.what) {
                // msg.obj is a JSON string parsed into NewsPicListBean. The photo viewer opens
                // only when imgSrcSet has at least one entry; otherwise a "not supported yet"
                // toast is shown.
                case 293:
                    //跳转到图片展示页面
                    String jsonStr = msg.obj.toString();
                    NewsPicListBean picBean = GsonUtil.GsonToBean(jsonStr, NewsPicListBean.class);
                    if (picBean.imgSrcSet != null && picBean.imgSrcSet.size() != 0) {
                        activity.goToBigPhotoActivity(picBean);
                    } else {
                        ToastUtil.showToast("暂时不支持查看");
                    }
                    break;
                // Hides the loading indicator and may also show the points toast.
                case 291:
                    //隐藏Loading
                    activity.htmlFinishedHide();
                    break;
                // Shows the network error layout. Its retry reloads through updateViews(false),
                // which calls the presenter's getData with isRefresh false.
                case 292:
                    Logl.e("收到124");
                    activity.showNetError(new NewsDetailEmptyLayout.OnRetryListener() {
                        @Override
                        public void onRetry() {
                            activity.updateViews(false);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Created for each activity instance and given to the adapter, so the adapter can post the
     * message codes handled above.
     */
    private DetailHandler handler = new DetailHandler(this);

    SharedPreferenceUtil shredUtil;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_news_detail;
    }

    /**
     * The Intent extras must be read before the presenter is built, because the presenter takes
     * articleId, sort, isad, columns and isFirst at construction.
     */
    @Override
    protected void initViews() {


        initIntentData();

        presenter = new NewsDetailPresenter(this, articleId, sort, isad, columns,isFirst);

        initRecyclerView();

        initTvContent();
    }
    /**
     * Limits the points toast to at most one showing per activity instance, even if
     * htmlFinishedHide runs again.
     */
    private boolean isShowJifen = true;
    private void initIntentData() {
        Intent intent = getIntent();

        // Defaults when an extra is absent: article id 0, sort 0, isad -1 and columns 2.
        articleId = intent.getIntExtra("article_id_need",0);
        sort = intent.getIntExtra("sort_key", 0);
        isad = intent.getIntExtra("isad_key", -1);
        columns = intent.getIntExtra("columns_key", 2);
        isFirst = intent.getBooleanExtra("is_first_key",true)?0:1;
        mToast = SuperCustomToast.getInstance(getApplicationContext());
    }

    private void initRecyclerView() {
        // The adapter receives the handler so it can post the message codes that DetailHandler
        // dispatches on.
        adapter = new NewsDetailAdapter(this, handler);
        RecyclerViewHelper.initRecyclerViewV(this, recyclerView, false, adapter);

        // Load-more requests from the adapter are forwarded to presenter.getMoreData.
        adapter.setRequestDataListener(new OnRequestDataListener() {
            @Override
            public void onLoadMore() {

                presenter.getMoreData();

            }
        });
    }

    private void initTvContent() {

        shredUtil = SharedPreferenceUtil.getInstance();

        // Each text is a single private-use Unicode character. The collect icon's character is
        // swapped in onClick and in loadData once the article counts as collected.
        collectIcon.setText("\ue613");
        commentIcon.setText("\ue630");
        shareIcon.setText("\ue697");

        titleBack.setText("\ue618");
        titleRight.setText("\ue695");

        // Only the back button gets its listener here. The other buttons wait for loadData,
        // because their handlers read presenter.articleBean.
        titleBack.setOnClickListener(this);
    }

    /**
     * Also invoked by the retry callback in DetailHandler. All loading is delegated to the
     * presenter.
     */
    @Override
    protected void updateViews(boolean isRefresh) {
        presenter.getData(isRefresh);
    }

    /**
     * Starts the screen with only an article id, so every other parameter takes its default in
     * initIntentData. The context must be an Activity because of the cast used for the slide-in
     * transition.
     */
    public static void launch(Context context, int needBean) {
        Intent intent = new Intent(context, NewsDetailActivity.class);

        intent.putExtra("article_id_need", needBean);
        intent.putExtra("is_first", needBean);
        context.startActivity(intent);

        ((Activity) context).overridePendingTransition(R.anim.slide_right_entry, R.anim.hold);
    }

    /**
     * Passes every parameter that initIntentData reads, under the same keys. As with the other
     * launch method, the context must be an Activity for the transition cast.
     */
    public static void launch(Context context, int articleId, int sort, int isad, int columns,boolean isFirst) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("article_id_need", articleId);
        intent.putExtra("sort_key", sort);
        intent.putExtra("isad_key", isad);
        intent.putExtra("columns_key", columns);
        intent.putExtra("is_first_key",isFirst);
        context.startActivity(intent);

        ((Activity) context).overridePendingTransition(R.anim.slide_right_entry, R.anim.hold);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.bt_collect:
                // An empty AppWord.myopenid means no login. In that case the login screen opens
                // and the "isviewonclick" preference is saved as 1 before starting it.
                if (AppWord.myopenid.length() == 0) {
                    Intent intent = new Intent(NewsDetailActivity.this, Login.class);
                    intent.putExtra("is_title", true);
                    ShardPreferencesTool.saveshare(NewsDetailActivity.this, "isviewonclick", 1);
                    startActivity(intent);
                } else {
                    // The article is marked collected locally at once, before the server call. A
                    // second tap therefore shows the "already collected" toast instead of sending
                    // another request.
                    if (presenter.articleBean.article.is_collect == 0) {
                        presenter.articleBean.article.is_collect = 1;

                        // Both scale animators run together over 500 ms through the keyframes 1.5,
                        // 1.2, 1, 0.5, 0.7, 1. The icon bursts large, dips below normal size and
                        // settles back at 1.
                        AnimatorSet set = new AnimatorSet();
                        ObjectAnimator animator_x = ObjectAnimator.ofFloat(collectIcon, "scaleX", 1.5f, 1.2f, 1f, 0.5f, 0.7f, 1f);
                        ObjectAnimator animator_y = ObjectAnimator.ofFloat(collectIcon, "scaleY", 1.5f, 1.2f, 1f, 0.5f, 0.7f, 1f);
                        set.play(animator_x).with(animator_y);//两个动画同时开始
                        set.setDuration(500);
                        set.start();
                        collectIcon.setText("\ue614");
                        // addCollect runs on the io scheduler, and its response is ignored. The
                        // local is_collect flag stays 1 whatever the server replies.
                        HttpUtil.getInstance()
                                .getReadInterface()
                                .addCollect(articleId)
                                .compose(RxUtils.<ReadBaseBean>ioSchedulerHelper())
                                .subscribe(new SimpleSubscriber<ReadBaseBean>() {
                                    @Override
                                    public void onNext(ReadBaseBean baseBean) {
                                    }
                                });
                    } else {
                        ToastUtil.showToast("你已经收藏过了哦");
                    }
                }
                break;
            case R.id.bt_comment:
                // Uses the same login gate as collecting. Logged-in users open the comment screen
                // with the article's current comment count.
                if (AppWord.myopenid.length() == 0) {
                    Intent intent = new Intent(NewsDetailActivity.this, Login.class);
                    intent.putExtra("is_title", true);
                    ShardPreferencesTool.saveshare(NewsDetailActivity.this, "isviewonclick", 1);
                    startActivity(intent);
                } else {
                    CommentActivity.launch(NewsDetailActivity.this, articleId, presenter.articleBean.article.comment_num);
                }
                break;
            case R.id.bt_share:
                // Passes the share link built by the presenter, the title, the intro and the share
                // image URL after HttpUrl.checkUrl.
                MainCenterClick.launch(this, presenter.composeShareData(), presenter.articleBean.article.title
                        , presenter.articleBean.article.intro, HttpUrl.checkUrl(presenter.articleBean.article.shareImage), articleId);
                break;
            case R.id.title_right:
                // Opens the settings screen with request code 291 and the same share data.
                // onActivityResult reapplies the font size when that screen returns result code
                // 564.
                Intent intent = new Intent(this, FontSetAndShareActivity.class);
                intent.putExtra("outurl", presenter.composeShareData());
                intent.putExtra("title", presenter.articleBean.article.title);
                intent.putExtra("intro", presenter.articleBean.article.intro);
                intent.putExtra("imageurl", HttpUrl.checkUrl(presenter.articleBean.article.shareImage));
                intent.putExtra("articleId", articleId);
                startActivityForResult(intent, 291);
                break;

            case R.id.author_icon:
                goToAuthorCenter();// 新闻详情界面的作者中心跳转
                break;
        }
    }

    /**
     * Items are always replaced first; article state is applied only when articleBean is set. If
     * articleBean is null, the collect, comment, share, settings and author-icon listeners are
     * never attached, so those views ignore taps.
     */
    @Override
    public void loadData(List<NewsDetailMultiItem> data) {
        adapter.updateItems(data);

        //设置收藏判断
        if (presenter.articleBean != null) {
            // A collected article gets the grey collected glyph. An uncollected one keeps the
            // glyph set in initTvContent.
            if (presenter.articleBean.article.is_collect == 1) {
                collectIcon.setTextColor(Color.parseColor("#8C8C8C"));
                collectIcon.setText("\ue614");
            }
            // When sharing is disallowed, both share entry points are hidden: the bottom button
            // and the title-bar settings button.
            if (!presenter.articleBean.article.canShare) {
                titleRight.setVisibility(View.GONE);
                btShare.setVisibility(View.GONE);
            }
            //加载头像
            GlideHelper.loadPicWithAvator(this, presenter.articleBean.article.author_avatar,
                    authorIcon);
            authorIcon.setOnClickListener(NewsDetailActivity.this);

            //添加点击监听
            btCollect.setOnClickListener(this);
            btComment.setOnClickListener(this);
            btShare.setOnClickListener(this);
            titleRight.setOnClickListener(this);

            //传入adapter
            adapter.setAuthorIdAndArticleId(presenter.articleBean.article.author_id, articleId);
            //设置文章作者
            titleContent.setText(presenter.articleBean.article.author);
        }
    }

    /**
     * Ends the adapter's loading-more state before appending the next page.
     */
    @Override
    public void loadMoreData(List<NewsDetailMultiItem> data) {
        adapter.loadComplete();
        adapter.addItems(data);
    }

    /**
     * Tells the adapter there is nothing more to load.
     */
    @Override
    public void loadNoData() {
        adapter.noMoreData();
    }

    NewsDetailAdapter adapter;

    @Override
    public void htmlFinishedHide() {
        hideLoading();



        // For example, with score_num 5 the first call shows "+5积分" and clears isShowJifen, so
        // later calls only hide loading. A score of 0 never shows the toast.
        if (presenter.articleBean != null){
            int jifen = presenter.articleBean.article.score_num;
            if (jifen != 0 && isShowJifen == true){
              mToast.show("+"+jifen+"积分");
                isShowJifen = false;
            }
        }
    }
    @Override
    protected void onDestroy() {
        // Releases the adapter's WebView after the base class teardown.
        super.onDestroy();
        //释放WebView资源
        adapter.destroyWebView();
        Logl.e("NewsActivity Ondestroy");
    }

    /**
     * Needs articleBean to be loaded. It is reached only through the author-icon listener attached
     * in loadData.
     */
    public void goToAuthorCenter() {
        //跳转到作者中心
        AuthorCenterActivity.launch(this,
                presenter.articleBean.article.is_subscribe,
                presenter.articleBean.article.author_id,
                presenter.articleBean.article.author,
                presenter.articleBean.article.author_avatar,
                ""
        );
    }

    //跳转到图片展示页面
    public void goToBigPhotoActivity(NewsPicListBean bean) {
        // Copies the author fields the photo viewer needs from the loaded article into the bean
        // before launching. intro is always left empty.
        bean.subControl = presenter.articleBean.article.is_subscribe;
        bean.authorId = presenter.articleBean.article.author_id;
        bean.name = presenter.articleBean.article.author;
        Logl.e("作者："+bean.name+presenter.articleBean.article.author);
        bean.pic = presenter.articleBean.article.author_avatar;
        bean.intro = "";
        BigPhotoActivity.launch(this, bean);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 291 combined with result code 564 reapplies AppWord.getFontSize() to
        // the web view. The base class still receives every result afterwards.
        if(requestCode == 291 && resultCode == 564){
            adapter.setWebFontSize(AppWord.getFontSize());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
