package new_read.constant.bean.mall_bean.order_detail;

import new_read.constant.bean.BaseBean;

/**
 * Reply of GET product/order/detail/{orderId} (订单详情).
 */
public class OrderDetailRoot extends BaseBean {
}
