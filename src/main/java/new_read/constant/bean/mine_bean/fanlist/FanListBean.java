/*
 * Holds one follower's nick name, signature and avatar as public strings.
 */
package new_read.constant.bean.mine_bean.fanlist;

/**
 * One follower row.
 */
public class FanListBean {

    public String nick_name;
    public String signature;
    public String avatar;
}
