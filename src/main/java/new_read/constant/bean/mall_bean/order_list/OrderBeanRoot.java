package new_read.constant.bean.mall_bean.order_list;

import new_read.constant.bean.BaseBean;

/**
 * Reply of GET product/order/{state} (订单列表).
 */
public class OrderBeanRoot extends BaseBean {
}
