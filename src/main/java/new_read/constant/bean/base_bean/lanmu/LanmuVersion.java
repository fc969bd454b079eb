/*
 * Column version response whose nested data carries an integer version number.
 */
package new_read.constant.bean.base_bean.lanmu;

public class LanmuVersion {

    public String msg;
    public DataBean data;
    public int code;

    public static class DataBean {
        /**
         * 版本号
         */

        public int version;
    }
}
