package new_read.constant.bean.mall.address;

import new_read.constant.bean.BaseBean;

/**
 * Reply of GET crm/address/userall (收货地址列表).
 */
public class AllAddressBean extends BaseBean {
}
