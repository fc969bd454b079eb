/*
 * Binds each row of an article detail list by its item type: an ad, the article page in an smtt
 * WebView, a title row with author, a praise row, related-article entries, an author card, and
 * small- or large-picture article links. The activity's Handler carries every status signal back
 * to the screen. Message 292 reports a 20-second load timeout, 291 reports that the page finished,
 * and 293 carries picture JSON from the page's script. The flag isAdapterHandler is cleared by the
 * first finish signal (from the WebViewClient or the script's imFinished) or by destroyWebView,
 * and that suppresses later finish messages and the timeout. Subscribe and praise clicks read the
 * ids set through setAuthorIdAndArticleId, and logged-out users are sent to login first.
 */
package new_read.home.news_detail;

import activity_login.Login;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.text.SimpleDateFormat;

import new_read.adapter.base.BaseMultiItemQuickAdapter;
import new_read.adapter.base.BaseViewHolder;
import new_read.base.IntCallback;
import new_read.constant.bean.home_bean.ReadBaseBean;
import new_read.constant.bean.home_bean.news_detail.NewsDetailBean;
import new_read.constant.bean.home_bean.news_detail.NewsDetailMultiItem;
import new_read.constant.bean.home_bean.score.DaShangScoreBean;
import new_read.home.mine.FeedbackActivity;
import tool.LoadingDialog;
import new_read.view.news.NewsAdShowGroup;
import new_read.view.sanmudialog.PraiseDialog;

import tool.http_use.httpurl.HttpUrl;
import new_util.HttpUtil;
import new_util.Logl;
import new_util.RxUtils;
import new_util.SimpleSubscriber;
import new_util.image.GlideHelper;

import rx.Subscriber;

import tool.ShardPreferencesTool;

/**
 * Layouts are registered per type in attachItemType, and convert sends each bound row to the
 * matching handleX method.
 */
public class NewsDetailAdapter extends BaseMultiItemQuickAdapter<NewsDetailMultiItem> {

    /**
     * Used only by the title row, after publish_time has been turned from seconds into
     * milliseconds.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Kept as the concrete activity type because the avatar clicks call goToAuthorCenter on it.
     */
    private NewsDetailActivity mContext;
    /**
     * The WebView of the article row, taken from the holder when that row binds while
     * isAdapterHandler is still true.
     */
    private WebView webView;
    /**
     * Assigned in initWebViewSettings, so it stays null until the article row has bound;
     * setWebFontSize relies on it being set.
     */
    private WebSettings webSetting;
    /**
     * Supplied by setAuthorIdAndArticleId and read only at click time by the subscribe request and
     * the praise dialog; they stay 0 if the setter is never called.
     */
    private int authorId;
    private int articleId;

    /**
     * Owned by the activity; the constructor, the WebViewClient and the JS bridge all report
     * through it rather than calling the activity.
     */
    private Handler handler;
    /**
     * Starts true. While it is true, handleWeb loads the page and the timeout may fire. Once it is
     * false, rebinding the article row leaves the page alone and later finish signals are dropped.
     */
    private boolean isAdapterHandler = true;

    /**
     * Resolved once here so binds and clicks don't look them up each time: grey for visited titles
     * and the subscribed button, red for the praised state, black for the unsubscribed button.
     */
    private int colorGrey;
    private int colorRed;
    private int colorBlack;

    /**
     * The handler must be non-null, because the timeout is posted on it immediately.
     */
    public NewsDetailAdapter(NewsDetailActivity context, Handler handler) {
        super(context);
        this.mContext = context;
        this.colorGrey = ContextCompat.getColor(mContext, R.color.mall_grey_3);
        this.colorRed = ContextCompat.getColor(mContext, R.color.mall_red);
        this.colorBlack = ContextCompat.getColor(mContext, R.color.mall_black);

        this.handler = handler;
        // 20秒后页面仍未加载完成，通知页面超时
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked when the timer fires, so a page that finished or an adapter destroyed
                // within 20 s sends no 292. A finish that comes after the timeout can still send
                // 291.
                if (isAdapterHandler) {
                    handler.sendEmptyMessage(292);
                }
            }
        }, 20 * 1000);
    }

    @Override
    protected void attachItemType() {
        // Type 3, the related-articles header, has no case in convert because its layout needs no
        // data.
        addItemType(0, R.layout.item_news_detail_ad);
        addItemType(1, R.layout.item_news_detail_web);
        addItemType(8, R.layout.item_news_detail_title);
        addItemType(2, R.layout.item_news_detail_zan);
        addItemType(3, R.layout.item_news_detail_xiangguan_header);
        addItemType(4, R.layout.item_news_detail_xiangguan_content);
        addItemType(5, R.layout.item_news_detail_author);
        addItemType(6, R.layout.adapter_news_list_detail);
        addItemType(7, R.layout.adapter_news_photo_set_detail);
    }

    @Override
    protected void convert(BaseViewHolder holder, NewsDetailMultiItem item) {
        // Types 3 and any unregistered type fall to default and bind nothing.
        switch (item.getItemType()) {
            case 0:
                handleAd(holder, item.getNewsDetailBean());
                break;
            case 1:
                handleWeb(holder, item.getNewsDetailBean());
                break;
            case 2:
                handleZan(holder, item.getNewsDetailBean());
                break;
            case 4:
                handleXiangGuanContent(holder, item.getNewsDetailBean());
                break;
            case 6:
                handleXiaoTu(holder, item.getNewsDetailBean());
                break;
            case 7:
                handleDatu(holder, item.getNewsDetailBean());
                break;
            case 5:
                handleAuthor(holder, item.getNewsDetailBean());
                break;
            case 8:
                handleTitle(holder, item.getNewsDetailBean());
                break;
            default:
                break;
        }
    }

    /**
     * 展示广告的项
     */
    private void handleAd(BaseViewHolder holder, NewsDetailBean bean) {

        NewsAdShowGroup adShowGroup = holder.getView(R.id.ad_group);
        // Hands all of the bean's ad fields to the ad view in one call; this adapter adds no
        // listeners to the ad row.
        adShowGroup.initAd(bean.adTitle, bean.adPic, bean.out_addr, bean.ad_phone, bean.type, bean.sid, bean.isAdStart);
    }

    /**
     * 展示新闻标题，作者信息的项
     */
    private void handleTitle(BaseViewHolder holder, final NewsDetailBean bean) {
        holder.setText(R.id.article_title, bean.title);
        // publish_time is in seconds. Multiplying by the long literal 1000l gives milliseconds in
        // long arithmetic, so an int timestamp cannot overflow; for example, 1500 becomes 1500000.
        holder.setText(R.id.news_source_and_time, bean.source + "  " + sdf.format(bean.publish_time * 1000l));
        holder.setText(R.id.news_author_name, bean.author);

        GlideHelper.loadPicWithAvator(mContext, bean.author_avatar, (ImageView) holder.getView(R.id.news_author_icon));

        // Click handlers are attached only in the unsubscribed state. The subscribed branch just
        // restyles the button and sets no listener on it or on the avatar.
        if (bean.is_subscrible == 0) {
            TextView tvGuanZhu = (TextView) holder.getView(R.id.anthor_guanzhu);
            tvGuanZhu.setText("关注");
            tvGuanZhu.setBackgroundResource(R.drawable.shape_call_bg_xian);
            holder.setTextColor(R.id.anthor_guanzhu, colorBlack);

            holder.setOnClickListener(R.id.anthor_guanzhu, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty openid means no logged-in user: the login screen opens with the
                    // is_title extra, isviewonclick is saved as 1, and no request is sent.
                    if (AppWord.myopenid.length() == 0) {
                        Intent i = new Intent(mContext, Login.class);
                        i.putExtra("is_title", true);
                        ShardPreferencesTool.saveshare(mContext, "isviewonclick", 1);
                        mContext.startActivity(i);
                    } else {
                        //刷新作者订阅状态
                        if (getData().size() >= 10) {
                            // The author card is looked for only at position 9, then at 10, and
                            // only when the list holds at least 10 items. If it is found, its bean
                            // is marked subscribed and the row is rebound so both buttons agree.
                            if (getItemViewType(9) == 5) {
                                getItem(9).getNewsDetailBean().is_subscrible = 1;
                                notifyItemChanged(9);
                            } else {
                                if (getItemViewType(10) == 5) {
                                    getItem(10).getNewsDetailBean().is_subscrible = 1;
                                    notifyItemChanged(10);
                                }
                            }
                        }

                        // The bean and the button change before the request is sent. The response
                        // code is only logged, so the button shows 已关注 whatever the server
                        // answers.
                        bean.is_subscrible = 1;
                        TextView textView = (TextView) holder.getView(R.id.anthor_guanzhu);
                        textView.setText("已关注");
                        textView.setTextColor(colorGrey);
                        textView.setBackgroundResource(R.drawable.bg_radius_xian);
                        // authorId must already be set through setAuthorIdAndArticleId; the first
                        // argument 11 is passed as given.
                        HttpUtil.getInstance().getReadInterface().addDingYue(11, authorId)
                                .compose(RxUtils.ioSchedulerHelper())
                                .subscribe(new SimpleSubscriber<ReadBaseBean>() {
                                    @Override
                                    public void onNext(ReadBaseBean readBaseBean) {
                                        Logl.e("关注作者网络请求:" + readBaseBean.code);
                                    }
                                });
                    }
                }
            });

            // Here the avatar opens the author page only in the unsubscribed branch, whereas
            // handleAuthor sets that listener in both states.
            holder.setOnClickListener(R.id.news_author_icon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.goToAuthorCenter();
                }
            });
        } else {
            TextView textView = (TextView) holder.getView(R.id.anthor_guanzhu);
            textView.setText("已关注");
            textView.setTextColor(colorGrey);
            textView.setBackgroundResource(R.drawable.bg_radius_xian);
        }
    }

    /**
     * 展示网页的项
     */
    private void handleWeb(BaseViewHolder holder, NewsDetailBean bean) {
        Logl.e("handleWeb1");

        // Runs only while the flag is true, so once the page has reported finished, binding this
        // row again does not reload the URL.
        if (isAdapterHandler) {
            Logl.e("handleWeb2");
            // A WRAP_CONTENT height lets the WebView take its page's full height inside the list
            // instead of scrolling inside a fixed box.
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            webView = holder.getView(R.id.article_web);
            webView.setLayoutParams(lp);
            webView.loadUrl(bean.articleUrl);
            initWebViewSettings();

            Logl.e("adapter中的链接：" + bean.articleUrl);

            // The transparent colour is set first and then replaced by the white drawable
            // background.
            webView.setBackgroundColor(Color.parseColor("#00000000"));
            webView.setBackgroundResource(R.drawable.white_bg);

            webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Returning true for ACTION_MOVE consumes drags before the WebView handles
                    // them, so the page never scrolls by itself. Taps and other actions return
                    // false and reach the page normally.
                    return motionEvent.getAction() == MotionEvent.ACTION_MOVE;
                }
            });

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView webView, String s) {
                    super.onPageFinished(webView, s);
                    Logl.e("onPageFinished");
                    // Only the first finish notifies: 291 is posted after 200 ms and the flag is
                    // cleared, which also keeps the pending timeout from sending 292.
                    if (isAdapterHandler) {
                        // 通知页面加载完成
                        handler.sendEmptyMessageDelayed(291, 200);
                        isAdapterHandler = false;
                    }
                }

                @Override
                public void onReceivedError(WebView webView, int i, String s, String s1) {
                    // Load errors are only logged. They neither notify the handler nor clear the
                    // flag, so the 20-second timeout still applies.
                    super.onReceivedError(webView, i, s, s1);
                    Logl.e("是错误信息？：" + s);
                }

                @Override
                public void onReceivedHttpError(
                        WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    super.onReceivedHttpError(view, request, errorResponse);
                    Logl.e("是错误信息？：onReceivedHttpError");
                }
            });
            // Exposes AndroidtoJs to page script under the name taiping, so the page can call
            // taiping.imFinished() and taiping.newsPic(json).
            webView.addJavascriptInterface(new AndroidtoJs(), "taiping");
        }
    }

    /**
     * 展示点赞的项
     */
    private void handleZan(BaseViewHolder holder, final NewsDetailBean bean) {
        // A non-zero tipScore shows the praised style with the running total; zero leaves the
        // layout's own look.
        if (bean.tipScore != 0) {
            holder.setText(R.id.bt_dianzan, "\ue6a7 已赞(" + bean.tipScore + ")");
            holder.setTextColor(R.id.bt_dianzan, colorRed);
            holder.setBackgroundRes(R.id.bt_dianzan, R.drawable.shape_paper_invoice);
        }

        //点赞事件
        holder.setOnClickListener(R.id.bt_dianzan, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppWord.myopenid.length() == 0) {
                    Intent i = new Intent(mContext, Login.class);
                    i.putExtra("is_title", true);
                    ShardPreferencesTool.saveshare(mContext, "isviewonclick", 1);
                    mContext.startActivity(i);
                } else {
                    // The dialog is closed in both onError and onNext; onCompleted does nothing.
                    final Dialog loadingDialog = LoadingDialog.createLoadingDialog(mContext);

                    HttpUtil.getInstance().getReadInterface().getDaShangScore()
                            .compose(RxUtils.rxSchedulerHelper())
                            .subscribe(new Subscriber<DaShangScoreBean>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    LoadingDialog.closeDialog(loadingDialog);
                                }

                                @Override
                                public void onNext(DaShangScoreBean daShangScoreBean) {
                                    LoadingDialog.closeDialog(loadingDialog);
                                    // The dialog gets the user's current score and the offered
                                    // amounts from the response, plus the authorId and articleId
                                    // stored on the adapter.
                                    PraiseDialog dialog = new PraiseDialog(mContext, authorId, articleId, daShangScoreBean.data.currentScore,
                                            daShangScoreBean.data.scories, new IntCallback() {
                                        @Override
                                        public void callback(int score) {
                                            // The chosen amount adds to the bean's total; for
                                            // example, tipScore 5 and a choice of 10 shows 已赞(15).
                                            // Because the total is kept on the bean, a later bind
                                            // redraws the same number.
                                            bean.tipScore = bean.tipScore + score;
                                            holder.setText(R.id.bt_dianzan, "\ue6a7 已赞(" + bean.tipScore + ")");
                                            holder.setTextColor(R.id.bt_dianzan, colorRed);
                                            holder.setBackgroundRes(R.id.bt_dianzan, R.drawable.shape_paper_invoice);
                                        }
                                    });
                                    dialog.show();
                                }
                            });
                }
            }
        });
        // The self-media button shares the single field listener below instead of getting a new
        // one on every bind.
        holder.setOnClickListener(R.id.bt_zimeiti, onClickListener);
    }

    /**
     * A single instance serves every bind, and switching on the view id means only bt_zimeiti
     * triggers anything.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_zimeiti:
                    // 登录后打开反馈页面
                    if (AppWord.myopenid.length() == 0) {
                        Intent i = new Intent(mContext, Login.class);
                        i.putExtra("is_title", true);
                        ShardPreferencesTool.saveshare(mContext, "isviewonclick", 1);
                        mContext.startActivity(i);
                    } else {
                        FeedbackActivity.launch(mContext);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 展示相关推荐的内容项
     */
    private void handleXiangGuanContent(BaseViewHolder holder, final NewsDetailBean bean) {
        holder.setText(R.id.xiangguan_title, bean.title);
        holder.setOnClickListener(R.id.xiangguan_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Greys the title to mark it as visited, then opens a new detail screen for
                // bean.article_id.
                holder.setTextColor(R.id.xiangguan_title, colorGrey);
                NewsDetailActivity.launch(mContext, bean.article_id);
            }
        });
    }

    /**
     * 展示作者信息的项
     */
    private void handleAuthor(BaseViewHolder holder, final NewsDetailBean bean) {
        holder.setText(R.id.news_author_name, bean.author);
        ImageView imageView = holder.getView(R.id.news_author_icon);

        // As in the title row, only the unsubscribed state gets a subscribe handler.
        if (bean.is_subscrible == 0) {
            TextView tvGuanZhu = (TextView) holder.getView(R.id.anthor_guanzhu);
            tvGuanZhu.setText("关注");
            tvGuanZhu.setBackgroundResource(R.drawable.shape_call_bg_xian);
            holder.setTextColor(R.id.anthor_guanzhu, colorBlack);

            holder.setOnClickListener(R.id.anthor_guanzhu, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AppWord.myopenid.length() == 0) {
                        Intent i = new Intent(mContext, Login.class);
                        i.putExtra("is_title", true);
                        ShardPreferencesTool.saveshare(mContext, "isviewonclick", 1);
                        mContext.startActivity(i);
                    } else {
                        //商家供稿不可关注
                        if (bean.shopSid == null) {
                            //刷新作者订阅状态
                            TextView textView = (TextView) holder.getView(R.id.anthor_guanzhu);
                            textView.setText("已关注");
                            textView.setTextColor(colorGrey);

                            // Mirrors the change into the title row, looked for at position 0 and
                            // then 1, so the subscribe buttons in both rows agree.
                            if (getItemViewType(0) == 8) {
                                getItem(0).getNewsDetailBean().is_subscrible = 1;
                                notifyItemChanged(0);
                            } else if (getItemViewType(1) == 8) {
                                getItem(1).getNewsDetailBean().is_subscrible = 1;
                                notifyItemChanged(1);
                            }

                            bean.is_subscrible = 1;
                            textView.setBackgroundResource(R.drawable.bg_radius_xian);
                            HttpUtil.getInstance().getReadInterface().addDingYue(11, authorId)
                                    .compose(RxUtils.ioSchedulerHelper())
                                    .subscribe(new SimpleSubscriber<ReadBaseBean>() {
                                        @Override
                                        public void onNext(ReadBaseBean readBaseBean) {
                                            Logl.e("关注作者网络请求:" + readBaseBean.code);
                                        }
                                    });
                        }
                    }
                }
            });
        } else {
            TextView textView = (TextView) holder.getView(R.id.anthor_guanzhu);
            textView.setText("已关注");
            textView.setTextColor(colorGrey);
            textView.setBackgroundResource(R.drawable.bg_radius_xian);
        }

        // Set in both subscription states, unlike the avatar listener in handleTitle.
        holder.setOnClickListener(R.id.news_author_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.goToAuthorCenter();
            }
        });

        // Unlike the title row, this avatar URL goes through HttpUrl.checkUrl before loading.
        GlideHelper.loadPicWithAvator(mContext, HttpUrl.checkUrl(bean.author_avatar), imageView);
    }

    /**
     * 展示小图模式的项
     */
    private void handleXiaoTu(final BaseViewHolder holder, final NewsDetailBean bean) {
        holder.setText(R.id.tv_title, bean.title);
        holder.setText(R.id.dantu_source, bean.source + " | " + bean.author);
        holder.setText(R.id.dantu_read_num, "" + bean.read_num);

        // Format 101 uses article_img, or article_thumb when that is null; every other format uses
        // pic1.
        if (bean.format == 101) {
            if (bean.article_img != null) {
                GlideHelper.loadListPicWithDefault(mContext, HttpUrl.checkUrl(bean.article_img), (ImageView) holder.getView(R.id.iv_icon));

            } else {
                GlideHelper.loadListPicWithDefault(mContext, HttpUrl.checkUrl(bean.article_thumb), (ImageView) holder.getView(R.id.iv_icon));
            }
        } else {
            GlideHelper.loadListPicWithDefault(mContext, HttpUrl.checkUrl(bean.pic1), (ImageView) holder.getView(R.id.iv_icon));
        }

        RelativeLayout rippleLayout = holder.getView(R.id.item_ripple);
        // Tapping anywhere in the row greys the title and opens the linked article in a new detail
        // screen.
        rippleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.setTextColor(R.id.tv_title, colorGrey);

                NewsDetailActivity.launch(mContext, bean.article_id);
            }
        });
    }

    /**
     * 展示大图模式的项
     */
    private void handleDatu(final BaseViewHolder holder, final NewsDetailBean bean) {

        // Large-picture rows have no format check: they use article_img, or article_thumb when
        // that is null.
        if (bean.article_img != null) {
            GlideHelper.loadListPicWithDefault(mContext, HttpUrl.checkUrl(bean.article_img), (ImageView) holder.getView(R.id.iv_icon));
        } else {
            GlideHelper.loadListPicWithDefault(mContext, HttpUrl.checkUrl(bean.article_thumb), (ImageView) holder.getView(R.id.iv_icon));
        }

        holder.setText(R.id.tv_title, bean.title);
        holder.setText(R.id.dantu_source, bean.source + " | " + bean.author);
        holder.setText(R.id.dantu_read_num, "" + bean.read_num);

        LinearLayout rippleLayout = holder.getView(R.id.item_ripple);
        // Behaves like the small-picture row, except that the ripple container here is a
        // LinearLayout.
        rippleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.setTextColor(R.id.tv_title, colorGrey);
                NewsDetailActivity.launch(mContext, bean.article_id);
                Logl.e("有点击事件了,三图模式");

            }
        });
    }

    /**
     * 初始化webView的设置
     */
    private void initWebViewSettings() {
        // Called from handleWeb after loadUrl. It also keeps webSetting for later font changes
        // through setWebFontSize.
        webSetting = webView.getSettings(); // 获得设置对象
        webSetting.setJavaScriptEnabled(true);// 开启JavaScript支持
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);// 支持缩放
        webSetting.setBuiltInZoomControls(true);// 设置支持缩放
        webSetting.setUseWideViewPort(true);
        // Multiple windows and script-opened windows are both enabled, so page script may request
        // new windows.
        webSetting.setSupportMultipleWindows(true);

        webSetting.setLoadWithOverviewMode(true);

        webSetting.setDatabaseEnabled(true);
        // Database and DOM storage are enabled together so that page scripts can use web storage.
        webSetting.setDomStorageEnabled(true);

        webSetting.setGeolocationEnabled(true);//启用地理定位
        webSetting.setAllowFileAccess(true);//允许WebView使用File协议
        webSetting.setAppCacheEnabled(true);
        // 62914560 bytes is 60 × 1024 × 1024, a cap of 60 MB on the app cache.
        webSetting.setAppCacheMaxSize(62914560L);

        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);

        //提高渲染优先级
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);

        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);

        // Any saved value other than 1, 3 or 4 leaves the WebView's own default text size.
        int fontSize = AppWord.getFontSize();

        // 2 为默认字号，不做设置
        if (fontSize == 1) {
            webSetting.setTextSize(WebSettings.TextSize.SMALLER);

        } else if (fontSize == 3) {
            webSetting.setTextSize(WebSettings.TextSize.LARGER);

        } else if (fontSize == 4) {
            webSetting.setTextSize(WebSettings.TextSize.LARGEST);

        }
    }

    /**
     * 设置字体大小
     */
    public void setWebFontSize(int fontSize) {
        // Unlike initWebViewSettings, 2 is set explicitly as NORMAL, so switching back from
        // another size takes effect. Values outside 1 to 4 change nothing.
        if (fontSize == 2) {
            webSetting.setTextSize(WebSettings.TextSize.NORMAL);

        } else if (fontSize == 1) {
            webSetting.setTextSize(WebSettings.TextSize.SMALLER);

        } else if (fontSize == 3) {
            webSetting.setTextSize(WebSettings.TextSize.LARGER);

        } else if (fontSize == 4) {
            webSetting.setTextSize(WebSettings.TextSize.LARGEST);

        }
    }

    /**
     * Only clears isAdapterHandler, which silences the timeout and any later finish signal; the
     * WebView itself is left as it is.
     */
    public void destroyWebView() {
        if (webView != null) {

        }
        this.isAdapterHandler = false;
    }

    /**
     * Must be called before the subscribe or praise buttons are used, because their requests read
     * these fields when clicked.
     */
    public void setAuthorIdAndArticleId(int authorId, int articleId) {
        this.authorId = authorId;
        this.articleId = articleId;
    }

    /**
     * 提供给网页JS调用的接口
     */
    public class AndroidtoJs {
        // 被JS调用的方法必须加入@JavascriptInterface注解
        @JavascriptInterface
        public void imFinished() {
            Logl.e("JS调用了Android的hello方法");
            // Races with onPageFinished: whichever runs first posts 291 (here after 50 ms) and
            // clears the flag, so the activity gets at most one finish message.
            if (isAdapterHandler) {
                // 通知页面加载完成
                handler.sendEmptyMessageDelayed(291, 50);
                isAdapterHandler = false;
            }
        }

        @JavascriptInterface
        // 需要有注解，不然会导致js方法不可用
        public void newsPic(String picJson) {

            Logl.e("newsPic:" + picJson);

            // 把网页图片信息交给页面处理
            Message message = new Message();
            message.what = 293;
            message.obj = picJson;
            handler.sendMessage(message);
        }
    }
}
