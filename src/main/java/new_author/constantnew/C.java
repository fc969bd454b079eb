/*
 * Holds shared constants in one place: integer request codes, integer server result codes, sort
 * and image strings, and string keys. Nothing here holds state, so callers only compare against or
 * pass along these values, and any code used to tell results apart on one screen needs its own
 * distinct value.
 */
package new_author.constantnew;

public class C {

    /**
     * Sort direction values; the ascending one is the literal "ASCE", so any comparison must use
     * this constant rather than a hand-typed string.
     */
    public static final String ASCE = "ASCE";
    public static final String DESC = "DESC";
    /**
     * 订单提交，选择服务项目时修改地址
     */
    public static final int ORDER_ADDRESS = 1001;
    /**
     * 订单提交，选择服务项目时修改发票信息
     */
    public static final int ORDER_INVOICE = 1002;
    /**
     * 修改收货地址
     */
    public static final int ADDRESS = 1003;
    /**
     * 退换货
     */
    public static final int ORDER_REFUNDS = 1004;
    /**
     *订单支付
     */
    public static final int ORDER_PAY = 1005;
    /**
     * 头像来源：相机、相册及裁剪
     */
    public static final int ICON_FROM_CAMERA = 1010;
    /**
     * The three image source codes run 1010 to 1012, one per step, so a single result handler can
     * tell camera, album and crop apart.
     */
    public static final int ICON_FROM_ALBUM = 1011;
    public static final int ICON_CROP = 1012;

    /**
     * 整体成功
     */
    public static final int HttpResultCodeSuccess = 200;
    /**
     * 令牌失效（登录）
     */
    public static final int HttpResultCodeTokenInvalid = 922999;
    /**
     * 未找到用户（登录）
     */
    public static final int HttpResultCodeNotFindUser = 921012;
    /**
     * 用户未认证（登录）
     */
    public static final int HttpResultCodeAuthenticationFailed = 922998;
    /**
     * 登录失败
     */
    public static final int HttpResultCodeLoginFailed = 923999;
    /**
     * 购买商品成功
     */
    public static final int HttpResultCodePaySUCCESS = 153001;
    /**
     * 下单成功，库存不足
     */
    public static final int HttpResultCodeGoodsOutline = 152024;
    /**
     * 下单成功，未支付
     */
    public static final int HttpResultCodeGoodsPayYet = 153001;
    /**
     * 请求进行中
     */
    public static final int HttpResultCodeOrderProcessing = 152018;
    /**
     * 订单不允许付款
     */
    public static final int HttpResultCodeOrderNotAllowPay = 152017;
    /**
     * 订单不允许退款
     */
    public static final int HttpResultCodeOrderNotAllowRefund = 152020;

    /**
     * Sort field names; note that the constant NewestNewest holds the plain text "Newest".
     */
    public static final String Comprehensive = "Comprehensive";
    public static final String NewestNewest = "Newest";
    public static final String Price = "Price";

    /**
     * token标志
     */
    public static final String TOKEN_FLAG = "token_flag";
    /**
     * 公司的拼接标志
     */
    public static final String VERTYPE = "tp";
    /**
     * 验证码长度
     */
    public static final int CODE_SIZE = 4;
    /**
     * APK的名称
     */
    public static final String APK_NAME = "tp_read";
    /**
     * 版本号
     */
    public static final String LANMU_VERSION = "lanmu_version";
    /**
     * openID
     */
    public static final String OPEN_ID = "open_id";

    public static final String FONT_SIZE = "font_size";
    /**
     * <栏目管理>选择后，点击“管理”列表中存的分类
     */
    public static final String CIRCLE_LIST_KEY="circle_list_key";

    /**
     * The key text "article_id_need" differs from the constant name, so sender and reader must
     * both use this constant.
     */
    public static final String NEWS_ARTICLE_ID = "article_id_need"; //传递文章的id
    /**
     * 评论数
     */
    public static final String NEWS_COMMENT_NUM = "news_comment_num";
    public static final String NEWS_DETAIL_INTENT = "news_detail_need";

    /**
     * The base address ends in "article_id=", so an article id is appended directly to it to form
     * the full detail address.
     */
    public static final String NEWS_HTTP_HEADER="http://www.news-portal.example/yw_cloud/static_file/article/detailPageForAndroid.html?article_id=";//新闻详情头

    public static final String MALL_IMG_220 = "w220";
    public static final String MALL_IMG_1080 = "w1080";

    /**
     * The channel codes 201 and 202 lie below the 1001-and-up range of the other request codes, so
     * the two sets never overlap.
     */
    public static final int CHANNEL_REQUEST = 201;
    public static final int CHANNEL_RESULT = 202;

}
