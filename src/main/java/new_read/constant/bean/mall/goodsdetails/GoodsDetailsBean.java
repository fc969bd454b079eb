package new_read.constant.bean.mall.goodsdetails;

import new_read.constant.bean.BaseBean;

/**
 * Reply of GET spu/app/{sid} (商品详情).
 */
public class GoodsDetailsBean extends BaseBean {
}
