/*
 * App-wide compile-time constants: string keys, sort orders, request codes and numeric HTTP result
 * codes. They are static final primitives and literals, so callers inline them, and changing a
 * value means recompiling every class that uses it.
 */
package new_read.constant;

/**
 * 描述：常量的统一管理
 */
public class C {

    /**------------------------------------------ 常用静态常量 ---------------------------------------- **/
    public static final String APK_NAME = "tp_read";
    /**
     * 为验证码截取长度
     */
    public static final int CODE_SIZE = 4;

    /**
     * 升序 /DESC 降序
     */
    public static final String ASCE = "ASCE";
    public static final String DESC = "DESC";
    /**
     * 时间排序
     */
    public static final String NewestNewest = "Newest";
    /**
     * 价格排序
     */
    public static final String Price = "Price";
    /**
     * 默认排序
     */
    public static final String Comprehensive = "Comprehensive";

    public static final String MALL_IMG_220 = "w220";
    public static final String MALL_IMG_1080 = "w1080";

    public static final String VERTYPE = "yw";
    /**
     * An article id is appended right after the trailing article_id=. For example, id 42 gives
     * this prefix followed by 42.
     */
    public static final String NEWS_HTTP_HEADER = "http://www.newsreader.example/yw_cloud/static_file/article/detailPageForAndroid.html?article_id=";
    /**
     * HTTP 网络请求 成功后返回的Code
     */
    public static final int HttpResultCodeSuccess = 200;
    /**
     * Differs by one from HttpResultCodeAuthenticationFailed (922998), so each code must be tested
     * on its own.
     */
    public static final int HttpResultCodeTokenInvalid = 922999;
    public static final String NEWS_DETAIL_INTENT = "news_detail_need";
    public static final String NEWS_ARTICLE_ID = "article_id_need";
    public static final String OPEN_ID = "open_id";
    public static final String FONT_SIZE = "font_size";
    /**
     * 地址
     */
    public static final int ADDRESS = 1003;
    /**
     * 请求 选择地址
     */
    public static final int ORDER_ADDRESS = 1001;
    /**
     * 请求 选择发票
     */
    public static final int ORDER_INVOICE = 1002;
    /**
     * 请求 退款
     */
    public static final int ORDER_REFUNDS = 1004;

    /**
     * Request codes 1001 through 1005 are all distinct, so a result handler can switch on them
     * unambiguously; a new code must avoid this range.
     */
    public static final int ORDER_PAY = 1005;


    public static final int HttpResultCodeAuthenticationFailed = 922998;
    public static final int HttpResultCodeLoginFailed = 923999;
    public static final int HttpResultCodeNotFindUser = 921012;
    public static final int HttpResultCodeOrderNotAllowPay = 152017;
    public static final int HttpResultCodeOrderProcessing = 152018;
    public static final int HttpResultCodeOrderNotAllowRefund = 152020;
    public static final int HttpResultCodeGoodsOutline = 152024;
    /**
     * Shares the value 153001 with HttpResultCodePaySUCCESS. A comparison against either name
     * matches both, and a switch cannot list both as separate cases.
     */
    public static final int HttpResultCodeGoodsPayYet = 153001;
    //支付成功
    public static final int HttpResultCodePaySUCCESS = 153001;
    /**
     * 从哪一个栏目请求的参数 传递回去的值
     */
    public static final int CHANNEL_REQUEST = 201;
    /**
     * Pairs with CHANNEL_REQUEST (201) as the request and result codes for the column flow.
     */
    public static final int CHANNEL_RESULT = 202;
    public static final String LANMU_VERSION = "lanmu_version";
    public static final String CIRCLE_LIST_KEY = "circle_list_key";
    public static final String NEWS_COMMENT_NUM = "news_comment_num";
    /**
     * Token 判断
     */
    public static final String TOKEN_FLAG = "token_flag";
}
