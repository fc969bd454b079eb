/*
 * Result envelope with a code, a message and data holding a current score and a list of scores.
 */
package new_read.constant.bean.home_bean.score;

import java.util.List;

@SuppressWarnings("ALL")
public class DaShangScoreBean {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean {
        public int currentScore;
        /**
         * Boxed Integers, so elements can be null.
         */
        public List<Integer> scories;
    }
}
