/*
 * Result whose msg is a nested object parsed into WxPayMsg, not plain text.
 */
package tool.http_use.gsonclass.checkcode;

public class RootCodeWeiXinNext {
    public String type;
    public String code;
    public WxPayMsg msg;
}
