package new_read.constant.bean.mall.store;

import new_read.constant.bean.BaseBean;

/**
 * Reply of GET merchant/shop/{merchantSid} (店铺信息).
 */
public class StoreInfoBean extends BaseBean {
}
