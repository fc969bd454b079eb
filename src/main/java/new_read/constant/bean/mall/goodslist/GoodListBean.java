package new_read.constant.bean.mall.goodslist;

import new_read.constant.bean.BaseBean;

/**
 * Reply of GET spu/app, spu/shop and spu/search (商品列表).
 */
public class GoodListBean extends BaseBean {
}
