/*
 * Couples a NewsDetailBean with one of nine row-type codes, 0 to 8, which is passed to
 * MultiItemEntity. The type set at construction or through setItemType tells which fields of the
 * bean hold data.
 */
package new_read.constant.bean.home_bean.news_detail;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import new_read.adapter.entity.MultiItemEntity;

public class NewsDetailMultiItem extends MultiItemEntity {
    /**
     * 一级列表
     */
    public static final int ITEM_AD = 0;
    public static final int ITEM_WEB = 1;
    public static final int ITEM_ZAN = 2;
    public static final int ITEM_XIANGGUAN_HEADER = 3;
    public static final int ITEM_XIANGGUAN_CONTENT = 4;
    public static final int ITEM_AUTHOR = 5;
    public static final int ITEM_XIAOTU = 6;
    public static final int ITEM_DATU = 7;
    public static final int ITEM_TITLE = 8;

    private NewsDetailBean mNewsDetailBean;

    /**
     * Source-retained, so only lint checks calls against the listed codes; at run time any int is
     * accepted.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ITEM_AD, ITEM_WEB, ITEM_ZAN, ITEM_XIANGGUAN_HEADER, ITEM_XIANGGUAN_CONTENT, ITEM_AUTHOR, ITEM_XIAOTU,
            ITEM_DATU, ITEM_TITLE})
    public @interface NewsItemType {

    }

    public NewsDetailMultiItem(@NewsItemType int itemType, NewsDetailBean newsDetailBean) {
        super(itemType);
        this.mNewsDetailBean = newsDetailBean;
    }

    public NewsDetailBean getNewsDetailBean() {
        return mNewsDetailBean;
    }

    /**
     * Replaces the bean but leaves the row type untouched, so the two must be kept consistent by
     * the caller.
     */
    public void setNewsDetailBean(NewsDetailBean newsDetailBean) {
        this.mNewsDetailBean = newsDetailBean;
    }

    /**
     * Overridden only to attach the NewsItemType check, and it keeps the parent's behaviour.
     */
    @Override
    public void setItemType(@NewsItemType int itemType) {
        super.setItemType(itemType);
    }
}
