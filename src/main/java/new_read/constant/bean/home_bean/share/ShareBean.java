/*
 * Adds a nested ConsLog to the ReadBaseBean reply, read as getConsLog().getNum(); the field stays
 * null until something fills it.
 */
package new_read.constant.bean.home_bean.share;

import new_read.constant.bean.home_bean.ReadBaseBean;

/**
 * Reply of consLogControl/consLogManger: code, msg and consLog.num, the points just added.
 */
public class ShareBean extends ReadBaseBean {

    private ConsLog consLog;

    public ConsLog getConsLog() {
        return consLog;
    }

    public static class ConsLog {

        private int num;

        public int getNum() {
            return num;
        }
    }
}
