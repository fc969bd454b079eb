/*
 * One page of follower rows in fanList, with fansSum as the overall count.
 */
package new_read.constant.bean.mine_bean.fanlist;

import java.util.List;

/**
 * Reply of consumerControl/fanList: one page of followers and the total count.
 */
public class FanList {

    public List<FanListBean> fanList;
    public int fansSum;
}
