/*
 * A format group with an id, title, count and options.
 */
package new_read.constant.bean.mall_bean.goods_sku;

import java.util.List;

public class GoodsFormatBean {
    public String id;
    public String title;
    public int num;
    public List<GoodsFormatListBean> list;
}
