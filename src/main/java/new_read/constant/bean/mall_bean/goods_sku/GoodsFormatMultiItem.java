/*
 * Wraps one SkuBean.DataBean as a list item typed as either a format row or a quantity row. The
 * bean constructor always uses ITEM_FORMAT. The type-only constructor leaves the bean null, as an
 * ITEM_NUM row would have it.
 */
package new_read.constant.bean.mall_bean.goods_sku;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import new_read.adapter.entity.MultiItemEntity;

public class GoodsFormatMultiItem extends MultiItemEntity {

    public static final int ITEM_FORMAT = 0;
    public static final int ITEM_NUM = 1;

    /**
     * With SOURCE retention only lint checks this; at runtime any int passes.
     */
    @IntDef({ITEM_FORMAT, ITEM_NUM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MallItemType {
    }

    private SkuBean.DataBean mNewsBean;

    public GoodsFormatMultiItem(@GoodsFormatMultiItem.MallItemType int itemType) {
        super(itemType);
    }

    public GoodsFormatMultiItem(SkuBean.DataBean newsBean) {
        super(ITEM_FORMAT);
        this.mNewsBean = newsBean;
    }

    public SkuBean.DataBean getNewsBean() {
        return mNewsBean;
    }

    public void setNewsBean(SkuBean.DataBean newsBean) {
        this.mNewsBean = newsBean;
    }

    @Override
    public void setItemType(int itemType) {
        super.setItemType(itemType);
    }
}
