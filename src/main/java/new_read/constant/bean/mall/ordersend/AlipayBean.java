package new_read.constant.bean.mall.ordersend;

import new_read.constant.bean.BaseBean;

/**
 * Reply of POST product/order (下单) and POST pay/alipay/{type}/{orderId}.
 */
public class AlipayBean extends BaseBean {
}
