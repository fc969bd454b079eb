/*
 * Wraps the subscription list under the subscribeList field.
 */
package new_read.constant.bean.mine_bean;

import java.util.List;

public class MySubBean {

    public List<SubscribeList> subscribeList;

}
