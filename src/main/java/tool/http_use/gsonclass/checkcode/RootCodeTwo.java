package tool.http_use.gsonclass.checkcode;

/**
 * 已经中奖时
 * {
 "type": "5",
 "code": "0",
 "msg": "你已经领取过一次红包了"
 }
 */

public class RootCodeTwo {
    /**
     * Sample in the class comment shows type "5" returned with code "0".
     */
    public String type;
    public String code;
    public String msg;
}
