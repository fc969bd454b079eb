/*
 * User base info from JSON. authentication and authentication_id are separate string keys, as are
 * bind_busi and business_id, and none of them is parsed further.
 */
package tool.http_use.gsonclass.userbaseinfoapi;

/**
 * 获取用户基本信息 URL 参数
 */
public class RootConsumerInfo {
    public String nick_name;
    public String score;
    public String avatar;
    public String signature;
    public String authentication_id;
    public String authentication;
    public String bind_busi;
    public String consumer_id;
    public String business_id;
}
