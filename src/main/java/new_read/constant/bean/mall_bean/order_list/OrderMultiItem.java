/*
 * Pairs one OrderListBean with an integer row type for a multi-type list, using three constants
 * numbered zero to two. Both the type and the wrapped bean can be replaced after construction.
 */
package new_read.constant.bean.mall_bean.order_list;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import new_read.adapter.entity.MultiItemEntity;

public class OrderMultiItem extends MultiItemEntity {
    public static final int ITEM_TOP = 0;
    public static final int ITEM_MIDDLE = 1;
    public static final int ITEM_BOTTOM = 2;


    @Retention(RetentionPolicy.SOURCE)
    public @interface MallItemType {
    }

    private OrderListBean mNewsBean;


    public OrderMultiItem(int itemType, OrderListBean newsBean) {
        super(itemType);
        mNewsBean = newsBean;
    }

    public OrderListBean getNewsBean() {
        return mNewsBean;
    }

    public void setNewsBean(OrderListBean newsBean) {
        mNewsBean = newsBean;
    }

    /**
     * Forwards straight to the parent, so it behaves like the inherited setter.
     */
    @Override
    public void setItemType(int itemType) {
        super.setItemType(itemType);
    }
}
