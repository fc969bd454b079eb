/*
 * Declares the mall backend as a Retrofit interface: Retrofit builds the implementation at
 * runtime, and each method becomes one HTTP call whose response body is parsed into the bean in
 * its Observable. The methods cover account login and logout, the password and captcha calls,
 * addresses, banners, goods lists and details, SKUs, the cart, orders and payment, refunds, shop
 * data and feedback. Every path is MALL_HOST joined with a route, so the URL is absolute and does
 * not depend on the base URL of the Retrofit instance that creates the interface. Callers must log
 * in before calling the account, cart or order methods; the token returned by the login calls is
 * meant to be attached by the client setup.
 */
package new_read.constant.ApiService;

import java.util.List;

import new_read.constant.bean.BaseBean;
import new_read.constant.bean.area.ProvincesBean;
import new_read.constant.bean.login_bean.malllogin.NewMallLoginBean;
import new_read.constant.bean.mall.address.AllAddressBean;
import new_read.constant.bean.mall.banner.MallBannerBean;
import new_read.constant.bean.mall.goodsdetails.GoodsDetailsBean;
import new_read.constant.bean.mall.goodslist.GoodListBean;
import new_read.constant.bean.mall.mallnavigation.MallHomeBean;
import new_read.constant.bean.mall.ordersend.AlipayBean;
import new_read.constant.bean.mall.ordersend.MakeOrder;
import new_read.constant.bean.mall.ordersend.OrderCountBean;
import new_read.constant.bean.mall.ordersend.WeixinpayBean;
import new_read.constant.bean.mall.refounds.UpImageBean;
import new_read.constant.bean.mall.store.GoodsNumsBean;
import new_read.constant.bean.mall.store.StoreGoodsClassBean;
import new_read.constant.bean.mall.store.StoreInfoBean;
import new_read.constant.bean.mall_bean.goods_sku.SkuBean;
import new_read.constant.bean.mall_bean.goods_sku.SkuPriceBean;
import new_read.constant.bean.mall_bean.navigation.MallNavigationBeanCopy;
import new_read.constant.bean.mall_bean.order_detail.OrderDetailRoot;
import new_read.constant.bean.mall_bean.order_list.OrderBeanRoot;
import new_read.constant.bean.mall_bean.shoppingcart.ShoppingCartBeanRoot;
import new_read.constant.bean.mall_bean.shoppingcart.ShoppingCartTotalNum;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface MallInterface {
    /**
     *基础地址
     */
    String MALL_HOST = "https://prod.shop-api.example/";

    /**
     * 获取省市区
     */
    @Headers({"api-ver: 1.0.0"})
    @GET(MALL_HOST+"area/provinces")
    Observable<ProvincesBean> getProvinces();

    /**
     * 获取验证码
     */
    @Headers({"api-ver: 1.0.1"})
    @GET(MALL_HOST+"security/mobile/{mb}")
    Observable<BaseBean> getMallCaptcha(@Path("mb") String mb);

    /**
     * 登录-新账号
     */
    @Headers({"api-ver: 1.0.0"})
    @POST(MALL_HOST+"security/mobile")
    Observable<NewMallLoginBean> loginMallForToken(@Body RequestBody request);

    /**
     * 退出登录-新账号
     */
    @Headers({"api-ver: 1.0.0"})
    @POST(MALL_HOST+"security/logout")
    Observable<NewMallLoginBean> loginOutMall();

    /**
     * 个人信息验证码-新账号
     */
    @Headers({"api-ver: 1.0.0"})
    @POST(MALL_HOST+"security/mobile/verify")
    Observable<BaseBean> verifyPassword(@Body RequestBody request);

    /**
     * 修改登陆密码-新账号
     */
    @Headers({"api-ver: 1.0.0"})
    @PUT(MALL_HOST+"user/client/password")
    Observable<BaseBean> modifyPassword(@Body RequestBody request);

    /**
     * 设置密码-新账号
     */
    @Headers({"api-ver: 1.0.0"})
    @PUT(MALL_HOST+"user/client/password/{userSid}")
    Observable<BaseBean> setPassword(@Path("userSid") String userSid, @Body RequestBody request);

    /**
     * 老账号登录
     */
    @Headers({"api-ver: 1.0.0"})
    @POST(MALL_HOST+"security/login")
    Observable<NewMallLoginBean> mallLogin(@Body RequestBody request);

    /**
     * 老账号登出
     */
    @Headers({"api-ver: 1.0.0"})
    @POST(MALL_HOST+"security/logout")
    Observable<BaseBean> mallOutLogin();

    /**
     * 上传文件
     */
    @Headers({"api-ver: 1.0.0"})
    @Multipart
    @POST(MALL_HOST+"attachment/cm/{type}")
    Observable<UpImageBean> uploadMallFile(@Path("type") String type, @Part List<MultipartBody.Part> file);




    /**
     * 商城导航
     */
    @Headers({"api-ver: 1.0.0"})
    @GET(MALL_HOST+"navigation/mall")
    Observable<MallNavigationBeanCopy> getMallNavigation();

    /**
     * 添加收货地址
     */
    @Headers({"api-ver: 1.0.0"})
    @POST(MALL_HOST+"crm/address")
    Observable<BaseBean> addAddress(@Body RequestBody requestBody);

    /**
     * 编辑收货地址
     */
    @Headers({"api-ver: 1.0.0"})
    @PUT(MALL_HOST+"crm/address/{sid}")
    Observable<BaseBean> editAddress(@Path("sid") String sid,@Body RequestBody requestBody);

    /**
     * 删除收货地址
     */
    @Headers({"api-ver: 1.0.0"})
    @DELETE(MALL_HOST+"crm/address/{sid}")
    Observable<BaseBean> deleteAddress(@Path("sid") String sid);

    /**
     * 获取收货地址列表
     */
    @Headers({"api-ver: 1.0.0"})
    @GET(MALL_HOST+"crm/address/userall")
    Observable<AllAddressBean> getAllAddress();

    /**
     * 获取banner
     */
    @Headers({"api-ver: 1.0.0"})
    @GET(MALL_HOST+"banner/{navigationSid}")
    Observable<MallBannerBean> getMallBanner(@Path("navigationSid") String navigationSid);

    /**
     * 获取商品列表
     */
    @Headers({"api-ver: 1.0.0"})
    @GET(MALL_HOST+"spu/app")
    Observable<GoodListBean> getGoodsList(@Query("navigationSid") String sid,@Query("pageIndex") int page,@Query("order") String order, @Query("sort") String sort);
    /**
     * 获取店铺商品列表
     */
    @Headers({"api-ver: 1.0.0"})
    @GET(MALL_HOST+"spu/shop")
    Observable<GoodListBean> getStoreGoodsList(@Query("shopSid") String shopSid,@Query("msCategorySid") String msCategorySid
            , @Query("pageIndex") int page,@Query("order") String order, @Query("sort") String sort);
    /**
     * 搜索商品
     */
    @Headers({"api-ver: 1.0.0"})
    @GET(MALL_HOST+"spu/search")
    Observable<GoodListBean> getSeacherGoodsList(@Query("title") String title
            ,@Query("pageIndex") int page,@Query("order") String order, @Query("sort") String sort);
    /**
     * 获取商品详情
     */
    @Headers({"api-ver: 1.0.0"})
    @GET(MALL_HOST+"spu/app/{sid}")
    Observable<GoodsDetailsBean> getGoodsDetails(@Path("sid") String sid);

    /**
     * 获取商品规格
     */
    @Headers({"api-ver: 1.0.0"})
    @GET(MALL_HOST+"sku/appsku/{spuSid}")
    Observable<SkuBean> getSku(@Path("spuSid") String spuSid);

    /**
     * 点击规格获取信息
     */
    @Headers({"api-ver: 1.0.0"})
    @GET(MALL_HOST+"sku/one/{spuSid}")
    Observable<SkuPriceBean> setSku(@Path("spuSid") String spuSid,@Query("attrcode") String attrcode);

    /**
     * 添加到购物车
     */
    @Headers({"api-ver: 1.0.0"})
    @POST(MALL_HOST+"product/cart")
    Observable<BaseBean> addToShoppingcart(@Body RequestBody requestBody );


    /**
     * 获取购物车商品数量
     */
    @Headers({"api-ver: 1.0.0"})
    @GET(MALL_HOST+"product/cart/count")
    Observable<ShoppingCartTotalNum> getShoppingcartTotalNum();

    /**
     * 获取购物车的商品
     */
    @Headers({"api-ver: 1.0.0"})
    @GET(MALL_HOST+"product/cart")
    Observable<ShoppingCartBeanRoot > getCartList();

    /**
     * 编辑购物车的商品数量
     */
    @Headers({"api-ver: 1.0.0"})
    @PUT(MALL_HOST+"product/cart")
    Observable<BaseBean> setShoppingcartChange(@Body RequestBody requestBody);

    /**
     * 删除购物车的商品
     */
    @Headers({"api-ver: 1.0.0"})
    @DELETE(MALL_HOST+"product/cart/{sid}")
    Observable<BaseBean> deleteShoppingcart(@Path("sid") String sid);

    /**
     * 选择购物车的商品
     */
    @Headers({"api-ver: 1.0.0"})
    @PUT(MALL_HOST+"product/cart/{sid}/{state}")
    Observable<BaseBean> checkShoppingcart(@Path("sid") String sid, @Path("state") boolean state);

    /**
     * 预下单
     */
    @Headers({"api-ver: 1.0.0"})
    @POST(MALL_HOST+"product/order/preorder")
    Observable<MakeOrder> readyOrderBean(@Body RequestBody requestBody);

    /**
     * 下单
     */
    @Headers({"api-ver: 1.0.0"})
    @POST(MALL_HOST+"product/order")
    Observable<AlipayBean> makeOrder(@Body RequestBody requestBody);

    /**
     * 支付宝支付
     */
    @Headers({"api-ver: 1.0.0"})
    @POST(MALL_HOST+"pay/alipay/{type}/{orderId}")
    Observable<AlipayBean> alipay(@Path("type") String type,@Path("orderId") String orderId);

    /**
     * 微信支付
     */
    @Headers({"api-ver: 1.0.0"})
    @POST(MALL_HOST+"pay/weixin/{type}/{orderId}")
    Observable<WeixinpayBean> weixinpay(@Path("type") String type,@Path("orderId") String orderId);

    /**
     * 获取订单列表
     */
    @Headers({"api-ver: 1.0.0"})
    @GET(MALL_HOST+"product/order/{state}")
    Observable<OrderBeanRoot> getOrderList(@Path("state") int state, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 获取订单详情
     */
    @Headers({"api-ver: 1.0.0"})
    @GET(MALL_HOST+"product/order/detail/{orderId}")
    Observable<OrderDetailRoot> getOrderDetail(@Path("orderId") String orderId);

    /**
     * 获取订单数量
     */
    @Headers({"api-ver: 1.0.0"})
    @GET(MALL_HOST+"product/order/count")
    Observable<OrderCountBean> getOrderCount();

    /**
     * 取消订单
     */
    @Headers({"api-ver: 1.0.0"})
    @DELETE(MALL_HOST+"product/order/cancle/{orderId}")
    Observable<BaseBean> cancleOrder(@Path("orderId") String orderId);

    /**
     * 删除订单
     */
    @Headers({"api-ver: 1.0.0"})
    @DELETE(MALL_HOST+"product/order/delete/{orderId}")
    Observable<BaseBean> deleteOrder(@Path("orderId") String orderId);

    /**
     * 确认收货
     */
    @Headers({"api-ver: 1.0.0"})
    @POST(MALL_HOST+"product/order/sureReceive")
    Observable<BaseBean> sureReceive(@Body RequestBody requestBody);

    /**
     * 申请退款
     */
    @Headers({"api-ver: 1.0.0"})
    @POST(MALL_HOST+"product/order/refund")
    Observable<BaseBean> refunds(@Body RequestBody requestBody);
    //*************************店铺部分****************************************
    /**
     * 获取店铺商品数量
     */
    @Headers({"api-ver: 1.0.0"})
    @GET(MALL_HOST+"spu/shop/{merchantSid}")
    Observable<GoodsNumsBean> storegoodsnum(@Path("merchantSid") String merchantSid);

    /**
     * 获取店铺信息
     */
    @Headers({"api-ver: 1.0.0"})
    @GET(MALL_HOST+"merchant/shop/{merchantSid}")
    Observable<StoreInfoBean> storeInfo(@Path("merchantSid") String merchantSid);

    /**
     * 获取商品分类
     */
    @Headers({"api-ver: 1.0.0"})
    @GET(MALL_HOST+"merchant/category/{type}/{merchantSid}")
    Observable<StoreGoodsClassBean> goodsClass(@Path("type") String type, @Path("merchantSid") String merchantSid);

    /**
     * 用户反馈
     */
    @Headers({"api-ver: 1.0.0"})
    @POST(MALL_HOST+"feedback")
    Observable<BaseBean> userFeedback(@Body RequestBody requestBody);
    /**
     * 获取商城首页
     */
    @Headers({"api-ver: 1.0.0"})
    @GET(MALL_HOST+"navigation/mall")
    Observable<MallHomeBean> getMallNavigation1();

}
