/*
 * Payment parameters nested as msg in RootCodeWeiXinNext, all kept as strings.
 */
package tool.http_use.gsonclass.checkcode;

import com.alibaba.fastjson.annotation.JSONField;

public class WxPayMsg {
    public String appid;
    public String sign;
    public String partnerid;
    public String prepayid;
    /**
     * package is a Java keyword, so the fastjson annotation binds the JSON key package to
     * package2.
     */
    @JSONField(name = "package")
    public String package2;
    public String noncestr;
    public String timestamp;
}
