// Stand-in for the share SDK's platform enum (not served by the registries here): the platforms the app names.
package com.umeng.socialize.bean;

/**
 * The SDK enum lists many more platforms.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA,
    QQ,
    QZONE,
    TENCENT,
    ALIPAY;

    /** The platform whose toString() is the given text (as the app stores it), or null if none is. */
    public static SHARE_MEDIA convertToEmun(String name) {
        for (SHARE_MEDIA media : values()) {
            if (media.toString().equals(name)) {
                return media;
            }
        }
        return null;
    }
}
