package new_read.constant.bean.mall.store;

import new_read.constant.bean.BaseBean;

/**
 * Reply of GET merchant/category/{type}/{merchantSid} (商品分类).
 */
public class StoreGoodsClassBean extends BaseBean {
}
