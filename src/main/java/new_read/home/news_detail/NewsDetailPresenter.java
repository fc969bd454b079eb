/*
 * Drives the article detail screen. getData fetches the article and the first TITLE_NUM related
 * titles together, turns them into rows and passes them to the activity. getMoreData then appends
 * PAGE_NUM related articles at a time starting at relatedStart, and both calls advance that offset
 * by the number of related items received. The activity also reads articleBean and
 * composeShareData from this presenter.
 */
package new_read.home.news_detail;

import android.support.v4.util.Pair;

import java.util.ArrayList;
import java.util.List;

import new_read.constant.C;
import new_read.constant.bean.home_bean.NewsBean;
import new_read.constant.bean.home_bean.NewsBeanRoot;
import new_read.constant.bean.home_bean.NewsUtils;
import new_read.constant.bean.home_bean.news_detail.NewsDetailBean;
import new_read.constant.bean.home_bean.news_detail.NewsDetailMultiItem;
import new_read.constant.bean.home_bean.news_detail.NewsDetailTestBean;
import new_read.home.base.NewsDetailEmptyLayout;
import new_read.home.base.base.IBasePresenter;

import new_util.HttpUtil;
import new_util.RxUtils;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * Loads one article with the first related titles and builds the detail rows; load-more pages the
 * further related articles. Row order: [ad start] title, web, tip, [related header, up to 5
 * related titles], author, [ad end]. With 5 related titles the title row is at 0 or 1 and the
 * author row at 9 or 10, the positions NewsDetailAdapter updates after a follow.
 */
public class NewsDetailPresenter implements IBasePresenter {

    /**
     * Number of related titles shown inside the article rows on the first load.
     */
    private static final int TITLE_NUM = 5;
    /**
     * Number of related articles requested per load-more page.
     */
    private static final int PAGE_NUM = 8;

    private NewsDetailActivity mView;
    private int articleId;
    private int sort;
    private int isad;
    private int columns;
    /**
     * These five values are passed unchanged to the article-info request.
     */
    private int isFirst;

    /**
     * Offset of the next related page; the first load takes the first TITLE_NUM as titles.
     */
    private int relatedStart;

    /**
     * The last loaded article, set just before the rows are passed on; it is null until the first
     * load succeeds.
     */
    public NewsDetailTestBean articleBean;

    public NewsDetailPresenter(NewsDetailActivity view, int articleId, int sort, int isad, int columns, int isFirst) {
        this.mView = view;
        this.articleId = articleId;
        this.sort = sort;
        this.isad = isad;
        this.columns = columns;
        this.isFirst = isFirst;
    }

    @Override
    public void getData(boolean isRefresh) {
        // A failed related request still shows the article, only without related titles.
        Observable<NewsBeanRoot> related = HttpUtil.getInstance().getReadInterface()
                .getXiangGuanArticle(articleId, 0, TITLE_NUM)
                .onErrorReturn(new Func1<Throwable, NewsBeanRoot>() {
                    @Override
                    public NewsBeanRoot call(Throwable throwable) {
                        return new NewsBeanRoot();
                    }
                });

        // zip waits for both replies. If the article request fails, the whole load fails and the
        // retry screen is shown, whatever happened to the related request.
        Observable.zip(HttpUtil.getInstance().getReadInterface()
                        .getNewsArticleInfo(articleId, sort, isad, columns, isFirst), related,
                new Func2<NewsDetailTestBean, NewsBeanRoot, Pair<NewsDetailTestBean, NewsBeanRoot>>() {
                    @Override
                    public Pair<NewsDetailTestBean, NewsBeanRoot> call(NewsDetailTestBean bean, NewsBeanRoot root) {
                        return new Pair<>(bean, root);
                    }
                })
                .compose(RxUtils.<Pair<NewsDetailTestBean, NewsBeanRoot>>rxSchedulerHelper())
                .compose(mView.<Pair<NewsDetailTestBean, NewsBeanRoot>>bindToLifecycle())
                .subscribe(new Subscriber<Pair<NewsDetailTestBean, NewsBeanRoot>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showNetError(new NewsDetailEmptyLayout.OnRetryListener() {
                            @Override
                            public void onRetry() {
                                // Retry repeats the whole load, including the related titles.
                                getData(false);
                            }
                        });
                    }

                    @Override
                    public void onNext(Pair<NewsDetailTestBean, NewsBeanRoot> result) {
                        List<NewsBean> relatedList = result.second.clArticle == null
                                ? new ArrayList<NewsBean>() : result.second.clArticle;
                        // If 5 titles are received, the offset becomes 5, so the first load-more
                        // asks for 8 starting at 5. A failed or empty related reply sets it to 0.
                        relatedStart = relatedList.size();
                        // The activity reads articleBean inside loadData.
                        articleBean = result.first;
                        mView.loadData(composeRows(result.first, relatedList));
                    }
                });
    }

    @Override
    public void getMoreData() {
        HttpUtil.getInstance().getReadInterface().getXiangGuanArticle(articleId, relatedStart, PAGE_NUM)
                .compose(RxUtils.<NewsBeanRoot>rxSchedulerHelper())
                .compose(mView.<NewsBeanRoot>bindToLifecycle())
                .subscribe(new Subscriber<NewsBeanRoot>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed page and an empty page both end paging.
                        mView.loadNoData();
                    }

                    @Override
                    public void onNext(NewsBeanRoot root) {
                        if (root.clArticle == null || root.clArticle.size() == 0) {
                            mView.loadNoData();
                            return;
                        }
                        List<NewsDetailMultiItem> list = new ArrayList<>();
                        for (NewsBean item : root.clArticle) {
                            // Load-more articles get the small- or large-picture layout based on
                            // format, while the first batch all use the related-title row.
                            int type = NewsUtils.isXiaoTuArticle(item.format)
                                    ? NewsDetailMultiItem.ITEM_XIAOTU : NewsDetailMultiItem.ITEM_DATU;
                            list.add(new NewsDetailMultiItem(type, toRelatedBean(item)));
                        }
                        // Starting from 5, a page of 8 moves the offset to 13.
                        relatedStart += root.clArticle.size();
                        mView.loadMoreData(list);
                    }
                });
    }

    /**
     * The link that is shared for this article; the share sheets read the article id from its id.
     */
    public String composeShareData() {
        // For article 42 this is the header followed by 42&id=42.
        return C.NEWS_HTTP_HEADER + articleId + "&id=" + articleId;
    }

    private List<NewsDetailMultiItem> composeRows(NewsDetailTestBean bean, List<NewsBean> related) {
        NewsDetailTestBean.ArticleBean article = bean.article;
        List<NewsDetailMultiItem> rows = new ArrayList<>();

        // Each optional row is added only when its part of the reply is present.
        if (bean.adstart != null) {
            rows.add(new NewsDetailMultiItem(NewsDetailMultiItem.ITEM_AD, toAdBean(bean.adstart)));
        }
        rows.add(new NewsDetailMultiItem(NewsDetailMultiItem.ITEM_TITLE, new NewsDetailBean(article.title,
                article.author, article.author_avatar, article.source_name, article.publish_time, article.is_subscribe)));
        rows.add(new NewsDetailMultiItem(NewsDetailMultiItem.ITEM_WEB, new NewsDetailBean(C.NEWS_HTTP_HEADER + articleId)));
        // The tip row carries the article's tipScore.
        rows.add(new NewsDetailMultiItem(NewsDetailMultiItem.ITEM_ZAN, new NewsDetailBean(article.tipScore)));

        // No header is added when there are no related titles, so the author row then comes right
        // after the tip row.
        if (related.size() != 0) {
            rows.add(new NewsDetailMultiItem(NewsDetailMultiItem.ITEM_XIANGGUAN_HEADER, new NewsDetailBean()));
            for (NewsBean item : related) {
                rows.add(new NewsDetailMultiItem(NewsDetailMultiItem.ITEM_XIANGGUAN_CONTENT, toRelatedBean(item)));
            }
        }

        // The author row repeats the author and subscription state from the title row, and adds
        // author_id and shopSid.
        rows.add(new NewsDetailMultiItem(NewsDetailMultiItem.ITEM_AUTHOR, new NewsDetailBean(article.author_id,
                article.author, article.author_avatar, article.is_subscribe, article.shopSid)));

        // The end ad closes the first batch; further related articles are appended after it.
        if (bean.adend != null) {
            rows.add(new NewsDetailMultiItem(NewsDetailMultiItem.ITEM_AD, toAdBean(bean.adend)));
        }
        return rows;
    }

    private NewsDetailBean toAdBean(NewsDetailTestBean.AdBean ad) {
        // isAdStart becomes a boolean, and only the value 1 counts as true.
        return new NewsDetailBean(ad.ad_id, ad.pic, ad.title, ad.out_addr, ad.type, ad.sid, ad.ad_phone, ad.isAdStart == 1);
    }

    private NewsDetailBean toRelatedBean(NewsBean item) {
        // Copies the list bean's fields into a detail bean, so related rows from the first batch
        // and from load-more carry the same data.
        return new NewsDetailBean(item.article_id, item.title, item.author, item.author_avatar, item.source,
                item.read_num, item.comment_num, item.format, item.article_thumb, item.article_img,
                item.pic1, item.pic2, item.pic3, item.isad);
    }
}
