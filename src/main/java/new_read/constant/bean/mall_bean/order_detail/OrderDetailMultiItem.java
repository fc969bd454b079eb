/*
 * Wraps one order-detail record with an integer row type so a multi-type list can tell its rows
 * apart. The type goes to the parent entity at construction and can be changed later through
 * setItemType. The record may be null, as the constructor's annotation allows, and can be swapped
 * with setNewsBean. Six constants, numbered zero to five, name the row kinds.
 */
package new_read.constant.bean.mall_bean.order_detail;

import android.support.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import new_read.adapter.entity.MultiItemEntity;

public class OrderDetailMultiItem extends MultiItemEntity {
    public static final int ITEM_TOP = 0;
    public static final int ITEM_MIDDLE_GOODS = 1;
    public static final int ITEM_MIDDLE_CONTENT = 2;
    public static final int ITEM_VIEW = 3;
    public static final int ITEM_BOTTOM = 4;
    public static final int ITEM_VIEW_NEW = 5;


    @Retention(RetentionPolicy.SOURCE)
    public @interface MallItemType {
    }

    private OrderDetailListBean mNewsBean;


    public OrderDetailMultiItem(int itemType, @Nullable OrderDetailListBean newsBean) {
        super(itemType);
        mNewsBean = newsBean;
    }

    public OrderDetailListBean getNewsBean() {
        return mNewsBean;
    }

    public void setNewsBean(OrderDetailListBean newsBean) {
        mNewsBean = newsBean;
    }

    @Override
    public void setItemType(int itemType) {
        super.setItemType(itemType);
    }


}
