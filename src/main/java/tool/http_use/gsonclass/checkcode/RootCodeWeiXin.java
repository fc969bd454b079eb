/*
 * Result with only type and code strings; unlike RootCodeWeiXinNext, it has no msg.
 */
package tool.http_use.gsonclass.checkcode;

public class RootCodeWeiXin {
    public String type;
    public String code;
}
