/*
 * Holds profile data as public Strings, including numeric-looking values such as score, whereas
 * IntegralBean stores its score as an int.
 */
package new_read.constant.bean.mine_bean;

/**
 * 个人信息
 */
public class RootConsumerInfo {

    public String avatar;
    public String authentication;
    public String score;
    public String consumer_id;
    public String yqrnum;
    public String yqjfsum;
    public String nick_name;
    public String signature;
    public String authentication_id;
    public String business_id;
    public String bind_busi; //是否绑定了商家

}
