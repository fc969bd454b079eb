package new_read.constant.bean.mall.ordersend;

import new_read.constant.bean.BaseBean;

/**
 * Reply of POST pay/weixin/{type}/{orderId}.
 */
public class WeixinpayBean extends BaseBean {
}
