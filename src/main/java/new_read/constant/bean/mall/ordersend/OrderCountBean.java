package new_read.constant.bean.mall.ordersend;

import new_read.constant.bean.BaseBean;

/**
 * Reply of GET product/order/count (订单数量).
 */
public class OrderCountBean extends BaseBean {
}
