/*
 * Response wrapper for navigation: status fields, elapsed time and NavigationDataBean entries.
 */
package new_read.constant.bean.mall_bean.navigation;

import java.util.List;

public class MallNavigationBeanCopy {

    public int code;
    public String state;
    public String message;
    public int elapsedTime;
    public List<NavigationDataBean> data;

}
