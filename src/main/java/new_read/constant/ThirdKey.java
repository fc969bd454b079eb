/*
 * Holds a key and a secret for each third-party platform, plus one callback URL, as string
 * constants. Callers inline these at compile time, so new values take effect only after those
 * callers are recompiled.
 */
package new_read.constant;

/**
 * 描述：第三方各个平台的正式排版的时候需要修改
 */
public class ThirdKey {

    /**------------------------------------- 百度相关 ------------------------------------------- **/
    public static final String BAIDU_KEY = "";
    public static final String BAIDU_SECRET = "";
    /**------------------------------------- 新浪相关 ------------------------------------------- **/
    public static final String SINA_KEY = "";
    public static final String SINA_SECRET = "";
    /**
     * Only this platform has a callback URL constant alongside its key pair.
     */
    public static final String SINA_CALLBACKURL = "";

    /**------------------------------------- 微信相关 ------------------------------------------- **/
    public static final String WEIXIN_KEY = "";
    public static final String WEIXIN_SECRET = "";

    /**------------------------------------- 友盟相关 ------------------------------------------- **/
    public static final String UMENG_KEY = "";
    public static final String UMENG_SECRET = "";

    /**------------------------------------- 腾讯相关 ------------------------------------------- **/
    public static final String TENCENT_KEY = "";
    public static final String TENCENT_SECRET = "";

    /**------------------------------------- 环信相关 ------------------------------------------- **/
    public static final String EASEMOB_KEY = "";
    public static final String EASEMOB_SECRET = "";


}
