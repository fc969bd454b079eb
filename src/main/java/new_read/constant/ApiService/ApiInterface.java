/*
 * Declares the HTTP endpoints of the app's backend as a Retrofit service interface, whose methods
 * each return an RxJava 1 Observable carrying a parsed bean or a raw ResponseBody. With Retrofit's
 * RxJava call adapter, a request is sent when the returned Observable is subscribed, not when the
 * method is called, so callers pick threads and handle errors on subscription. Form posts pair
 * @FormUrlEncoded with @Field, so each argument becomes a body field; GETs add @Query arguments to
 * the URL. fileDownland and bigFileDownland take a full @Url, and the @Streaming one hands back
 * the body before it is buffered, so the caller must read and close it. Upload methods send
 * MultipartBody.Part data. userAction posts an arbitrary @FieldMap to its own absolute URL with a
 * fixed prod-ver header, so analytics fields can change without touching this interface.
 */
package new_read.constant.ApiService;

import android.support.annotation.Nullable;

import java.util.Map;

import new_read.constant.bean.BaseBean;
import new_read.constant.bean.base_bean.CheckUpdateBean;
import new_read.constant.bean.base_bean.Imagepath;
import new_read.constant.bean.base_bean.RootBase;
import new_read.constant.bean.base_bean.RootStartAd;
import new_read.constant.bean.base_bean.lanmu.LanmuBeanRoot;
import new_read.constant.bean.base_bean.lanmu.LanmuVersion;
import new_read.constant.bean.home_bean.ReadBaseBean;
import new_read.constant.bean.home_bean.author_sub.AuthorSub;
import new_read.constant.bean.home_bean.share.ShareBean;
import new_read.constant.bean.login_bean.RootUserLoginInfo;
import tool.http_use.gsonclass.bussinessinformation.BussinessInformation;
import new_read.constant.bean.mine_bean.RootConsumerInfo;
import new_read.constant.bean.mine_bean.ShangJiaLieBiao;
import new_read.constant.bean.mine_bean.score.ScoreBeanRoot;
import new_read.constant.bean.mine_bean.user_info.MyFactoryBean;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 统一管理
 */
public interface ApiInterface {

    String HOST = "http://www.newsreader.example:7011/";
    String IMAGE_HEAD = "http://www.newsreader.example/yw_cloud/";
    /**
     * Fields of an interface are implicitly public static final, as HOST and IMAGE_HEAD are too,
     * so the modifiers written here change nothing. Because the value is a compile-time constant
     * string, code that reads it gets the value inlined at compile time. Changing it therefore
     * needs those callers to be recompiled as well.
     */
    public static final String SUCCESS = "SUCCESS";

    /**
     *7.发送短信
     */
    @FormUrlEncoded
    @POST("systemControl/sendIdentCode")
    Observable<ReadBaseBean> getCode(@Field("phone") String phone);


    /**
     * 判断手机号是否被绑定
     */
    @FormUrlEncoded
    @POST("login/verify_mobile")
    Observable<ReadBaseBean> phoneIsBind(@Field("mobile") String phone);

    /**
     * 8.验证码登录
     */
    @FormUrlEncoded
    @POST("oauthControl/checkCodeLogin")
    Observable<RootUserLoginInfo> yanzhengDenglu(@Field("mobile") String phone,
                                                 @Field("code") String code,
                                                 @Field("type") String type);


    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("oauthControl/tplogin")
    Observable<RootUserLoginInfo> loginTaiPing(@Field("mobile") String phone,
                                               @Field("type") int type,
                                               @Field("user_id") String userId,
                                               @Field("number") String yanzhengmaa);


    /**
     * 9.第三方登录
     */
    @FormUrlEncoded
    @POST("login/other_login")
    Observable<RootUserLoginInfo> userOtherLogin(@Field("nick_name") String nickName,
                                                 @Field("sex") String sex,
                                                 @Field("avatar") String avatar,
                                                 @Field("device") String device,
                                                 @Field("system") String system,
                                                 @Field("type") String type
    );

    /**
     * 10 绑定手机
     */
    @FormUrlEncoded
    @POST("login/bind_mobile")
    Observable<ReadBaseBean> bindPhone(@Field("mobile") String phone,
                                       @Field("consumer_id") String consumer,
                                       @Field("code") String code);


    /**
     * 27 消费者引导设置
     */
    @FormUrlEncoded
    @POST("consumerControl/guideSetInfo")
    Observable<ReadBaseBean> userGuideSet(@Field("sex") String sex,
                                          @Field("column") String guideColumns,
                                          @Field("openIdent") String openIdent);

    /**
     * 6.下载启动图广告
     */
    @GET("advertControl/getStartAd")
    Observable<RootStartAd> mStartAd(@Query("num") int num);

    /**
     * 7.基础配置
     */
    @GET("systemControl/baseConfig")
    Observable<RootBase> mBaseConfigAPI();

    /**
     * 获取备选栏目
     */
    @GET("columnsControl/findcolumns")
    Observable<LanmuBeanRoot> getReadLanmu();


    /**
     * 判断备选栏目版本号 是否是最新的
     */
    @GET("columnsControl/getversion")
    Observable<LanmuVersion> getReadLanmuVersion();

    /**
     * 获取主页的用户订阅的栏目  【使用 openId】
     */
    @GET("columnsControl/columnsbyuser")
    Observable<LanmuBeanRoot> getUserLanmu();


    /**
     * 获取版本的更新
     */
    @GET("versionControl/getLastVersion")
    Observable<CheckUpdateBean> getUpdateVersion(@Query("type") String type);

    /**
     * 文件下载
     */
    @GET
    Observable<ResponseBody> fileDownland(@Url String url);

    /**
     * 大文件下载
     */
    @Streaming
    @GET
    Observable<ResponseBody> bigFileDownland(@Url String url);

    /**
     * 获取积分明细
     */
    @GET("consumerCredit/getCredits")
    Observable<ScoreBeanRoot> getScoreTotalList();


    /**
     * 好记性添加回调
     */
    @FormUrlEncoded
    @POST("consLogControl/consLogManger")
    Observable<ShareBean> scoreAdd(@Field("typecode") int code,
                                   @Field("actionType") String ac,
                                   @Field("valueType") String va,
                                   @Field("remark") String ret,
                                   @Field("article_id") int articleId,
                                   @Field("sendId") String openId,
                                   @Field("openIdent") String openIdent
    );

    /**
     * 转发的接口
     */
    @FormUrlEncoded
    @POST("consLogControl/sendANum")
    Observable<ReadBaseBean> airticleNumAdd(@Field("sendId") String openId,
                                            @Field("article_id") int articleId);
    /**
     * 35.保存个性签名
     */
    @FormUrlEncoded
    @POST("consumerControl/upSignature")
    Observable<ReadBaseBean> setQianMing(@Field("signature") String qianMing,
                                         @Field("openIdent") String openIdent);

    /**
     * 获取个人信息
     */
    @GET("consumerControl/getFactory")
    Observable<MyFactoryBean> getUserFactory();

    /**
     * 40.1 自定义设置用户信息
     */
    @FormUrlEncoded
    @POST("consumerControl/setFactory")
    Observable<MyFactoryBean> setUserFactory(@Field("province") @Nullable String province,
                                             @Field("birthday") @Nullable String birthDay,
                                             @Field("sex") @Nullable String sex,
                                             @Field("avatar") @Nullable String avatar,
                                             @Field("nick_name") String name,
                                             @Field("income") @Nullable String income,
                                             @Field("openIdent") String openIdent);

    /**
     * 多图片上传
     */
    @Multipart
    @POST("systemControl/upload")
    Observable<Imagepath> uploadFile(@Part MultipartBody.Part file,
                                     @Part("type") String type);


    /**
     * 单个文件上传
     */
    @Multipart
    @POST("systemControl/uploadCut")
    Observable<Imagepath> uploadFileCut(@Part MultipartBody.Part file);

// -----------------------------基础上面  业务在下面------------------------------------------

    /**
     * 入住业务 /绑定
     */
    @FormUrlEncoded
    @POST("busiControl/bindBusiness")
    Observable<RootConsumerInfo> bindBusiness(@Field("name") String name);

    /**
     * 个人中心 已关注的商家 列表   ---> 商家列表
     */
    @GET("busiControl/getBusis")
    Observable<ShangJiaLieBiao> getFollowers();

    /**
     * 获取商家信息
     */
    @GET("busiControl/businessInfo")
    Observable<BussinessInformation> getBusinessInfo(@Query("business_id") String businessid);

    /**
     * 解除绑定
     */
    @POST("busiControl/relieveBindBusiness")
    Observable<BussinessInformation> setReleaseBusiness(@Query("business_id") String businessid);

    /**
     * 设置默认给值
     */
    @FormUrlEncoded
    @POST("busiControl/defaultBindBusiness")
    Observable<ReadBaseBean> setZhiding(@Field("business_id") String businessid);


    /**
     * An absolute URL in the annotation makes Retrofit ignore the base URL for this call, so it
     * reaches an external short-link service instead of HOST. Both arguments become query
     * parameters and are URL-encoded by Retrofit, so a long URL with its own "?" and "&" travels
     * intact as one url_long value. The raw ResponseBody return type means no converter runs, and
     * the caller must parse the JSON and close the body itself.
     */
    @GET("http://api.t.sina.com.cn/short_url/shorten.json")
    Observable<ResponseBody> getDuanLianJie(
            @Query("source") String resource,
            @Query("url_long") String longUrl
    );

    // 反馈意见
    @FormUrlEncoded
    @POST("consumerControl/compSugg")
    Observable<ReadBaseBean> feedbackSugg(@Field("content") String conntent,
                                          @Field("complainant") String complainant,
                                          @Field("phone") String phone,
                                          @Field("qq") String qq);


    // 引导栏目
    @FormUrlEncoded
    @POST("consumerControl/guideColumns")
    Observable<RootBase>   changedGuideColumns(@Field("mem_column") String guideColums);


    /**
     * 埋点，统计
     */
    @FormUrlEncoded
    @Headers("prod-ver:1.0.0")
    @POST("http://prod.newsreader.example/collect/behavior")
    Observable<BaseBean> userAction(@FieldMap Map<String, String> params);


}
