package new_read.constant.bean.mall.ordersend;

import new_read.constant.bean.BaseBean;

/**
 * Reply of POST product/order/preorder (预下单).
 */
public class MakeOrder extends BaseBean {
}
