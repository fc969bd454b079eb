/*
 * Declares the article-reading backend as a Retrofit interface whose calls return RxJava 1
 * Observables. It covers search, article lists and details, comments, favourites, subscriptions,
 * fan lists, author and related articles, and score tipping. The routes are relative, so each URL
 * resolves against the base URL of the Retrofit instance that creates this interface, not against
 * MallInterface.MALL_HOST.
 */
package new_read.constant.ApiService;

import new_read.constant.bean.BaseBean;
import new_read.constant.bean.base_bean.RootBase;
import new_read.constant.bean.home_bean.NewsBeanRoot;
import new_read.constant.bean.home_bean.NewsBeanRootAuthor;
import new_read.constant.bean.home_bean.ReadBaseBean;
import new_read.constant.bean.home_bean.comment.CommentBeanRoot;
import new_read.constant.bean.home_bean.news_detail.NewsDetailTestBean;
import new_read.constant.bean.home_bean.score.DaShangScoreBean;
import new_read.constant.bean.home_bean.search.SearchBeanRoot;
import new_read.constant.bean.mine_bean.MySubBean;
import new_read.constant.bean.mine_bean.fanlist.FanList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ReadInterface {


    /**
     * 搜索
     */
    @GET("articleControl/search")
    Observable<SearchBeanRoot> searchNews(@Query("au_s")int au_s, @Query("au_n")int au_n, @Query("ar_s") int ar_s, @Query("ar_n") int ar_n, @Query("keyword") String keyword);

    /**
     * 获取文章详情
     */
    @GET("articleControl/getArticleInfo")
    Observable<NewsDetailTestBean> getNewsArticleInfo(@Query("article_id") int aid,@Query("sort") int sort,@Query("isad") int isad,@Query("columns") int columns,@Query("isfirst") int isfirst);

    /**
     * 获取文章列表
     */
    @GET("articleControl/findlist")
    Observable<NewsBeanRoot> getNewsList(@Query("columns") int columns, @Query("pagenum") int pagenum,@Query("bigStart") int bigStart,@Query("singleStart") int singleStart);

    /**
     * 获取研\\谏\\讲列表
     */
    @GET("articleControl/findcxlist")
    Observable<NewsBeanRoot> getChenXunList(@Query("pagenum") int pagenum,@Query("bigStart") int bigStart,@Query("singleStart") int singleStart);

    /**
     * 获取收藏列表
     */
    @GET("collectControl/getCollectArticle")
    Observable<NewsBeanRoot> getCollect(@Query("s") int page, @Query("n") int number);

    /**
     * 添加收藏
     */
    @FormUrlEncoded
    @POST("collectControl/addCollect")
    Observable<ReadBaseBean> addCollect(@Field("article_id") int article_id);

    /**
     * 删除收藏
     */
    @FormUrlEncoded
    @POST("collectControl/delCollect")
    Observable<ReadBaseBean> delCollect(@Field("collect_id") String collect_id);

    /**
     * 获取用户订阅
     */
    @GET("subscribeControl/subscribeList")
    Observable<MySubBean> getSubList(@Query("type") int type, @Query("id") int uid, @Query("s") int s, @Query("n") int n);

    /**
     * 删除订阅
     */
    @FormUrlEncoded
    @POST("subscribeControl/delSubscribe")
    Observable<ReadBaseBean> deleteSub(@Field("subscribe_id") int subscribe_id);

    /**
     * 添加订阅
     */
    @FormUrlEncoded
    @POST("subscribeControl/addSub")
    Observable<ReadBaseBean> addDingYue(@Field("type") int edit, @Field("object_id") int object_id);

    /**
     * 获取评论
     */
    @GET("commentControl/getArticleComment")
    Observable<CommentBeanRoot> getArticleComment(@Query("article_id") int id, @Query("new_s") int new_s, @Query("new_n") int new_n, @Query("comment_parent") int parent);

    /**
     * 点赞评论
     */
    @FormUrlEncoded
    @POST("commentControl/praiseComment")
    Observable<ReadBaseBean> praiseComment(@Field("comment_id") int comment_id);

    /**
     * 获取粉丝列表
     */
    @GET("consumerControl/fanList")
    Observable<FanList> getFanList(@Query("id") int uid, @Query("s") int new_s, @Query("n") int new_n);

    /**
     * 获取作者文章
     */
    @GET("articleControl/getAuthorArtNew")
    Observable<NewsBeanRootAuthor> getAuthorArticle(@Query("author_id") int author_id, @Query("s") int start, @Query("ar_num") int num, @Query("article_id") int article_id);

    /**
     * 获取相关文章
     */
    @GET("articleControl/getRelatedArtNew")
    Observable<NewsBeanRoot> getXiangGuanArticle(@Query("article_id") int article_id, @Query("s") int start,
                                                        @Query("ar_num") int num);

    /**
     * 发布评论
     */
    @FormUrlEncoded
    @POST("commentControl/publishComment")
    Observable<RootBase> sendComment(@Field("article_id") int article_id, @Field("comment_id") int comment_id, @Field("content") String string);

    /**
     * 获取打赏积分
     */
    @GET("consumerCredit/getSocre")
    Observable<DaShangScoreBean> getDaShangScore();

    /**
     * 打赏
     */
    @GET("consumerCredit/dotip")
    Observable<BaseBean> daShang(@Query("authorId") int authorId, @Query("num") int num, @Query("articleId") int articleId);
}
