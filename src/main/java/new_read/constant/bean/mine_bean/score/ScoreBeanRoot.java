package new_read.constant.bean.mine_bean.score;

import java.util.List;

import new_read.constant.bean.BaseBean;

/**
 * Reply of consumerCredit/getCredits (积分明细): code, message and the point entries in data.
 */
public class ScoreBeanRoot extends BaseBean {

    public List<ScoreBean> data;

    /**
     * One entry: num points for the action named by remark (valueType is its baseConfig key).
     */
    public static class ScoreBean {

        public int num;
        public String remark;
        public String valueType;
    }
}
