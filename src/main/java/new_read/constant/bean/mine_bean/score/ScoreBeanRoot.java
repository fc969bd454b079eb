package new_read.constant.bean.mine_bean.score;

import new_read.constant.bean.BaseBean;

/**
 * Reply of consumerCredit/getCredits (积分明细): code and message; nothing reads more of it.
 */
public class ScoreBeanRoot extends BaseBean {
}
