/*
 * Pairs a SureOrderListBean with a list item type, so a multi-type list can separate header, goods
 * and bottom rows. The type is handed to MultiItemEntity by the constructor, and the bean can be
 * replaced through setNewsBean.
 */
package new_read.constant.bean.mall_bean;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import new_read.adapter.entity.MultiItemEntity;

public class SureOrderMultiItem extends MultiItemEntity {

    public static final int SURE_ORDER_TOP = 0;
    public static final int GOODS_MIDDLE = 1;
    public static final int OTHER_BOTTOM = 2;

    /**
     * SOURCE retention means only lint checks these values. At runtime any int is accepted, and
     * setItemType below has no such annotation.
     */
    @IntDef({SURE_ORDER_TOP, GOODS_MIDDLE, OTHER_BOTTOM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface NewsItemType {
    }

    private SureOrderListBean mNewsBean;

    public SureOrderMultiItem(@SureOrderMultiItem.NewsItemType int itemType, SureOrderListBean newsBean) {
        super(itemType);
        this.mNewsBean = newsBean;
    }

    public SureOrderListBean getNewsBean() {
        return mNewsBean;
    }

    public void setNewsBean(SureOrderListBean newsBean) {
        this.mNewsBean = newsBean;
    }

    @Override
    public void setItemType(int itemType) {
        super.setItemType(itemType);
    }
}
