/*
 * One format option with two independent boolean flags.
 */
package new_read.constant.bean.mall_bean.goods_sku;

public class GoodsFormatListBean {
    public String id;
    public String title;
    public boolean isRelease;
    public boolean isSelected;
}
