package new_read.constant.bean.mall.store;

import new_read.constant.bean.BaseBean;

/**
 * Reply of GET spu/shop/{merchantSid} (店铺商品数量).
 */
public class GoodsNumsBean extends BaseBean {
}
