/*
 * Response wrapper holding a message, a code and a list of LanmuBean.
 */
package new_read.constant.bean.base_bean.lanmu;

import java.util.List;

public class LanmuBeanRoot {

    public String message;
    public int code;
    public List<LanmuBean> data;

}
