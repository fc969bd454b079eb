/*
 * Couples an optional SearchBean with a search-row type code that is passed to MultiItemEntity.
 */
package new_read.constant.bean.home_bean.search;

import android.support.annotation.IntDef;
import android.support.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import new_read.adapter.entity.MultiItemEntity;

public class SearchMultiItem extends MultiItemEntity {
    /**
     * 一级列表
     */
    public static final int ITEM_HISTORY = 1;//历史搜索 网页
    /**
     * Codes run 0 to 5 but are declared out of numeric order: 4 is ITEM_DATU and 5 is ITEM_XIAOTU.
     */
    public static final int ITEM_HISTORY_TITLE = 0;//历史搜索 头部

    public static final int ITEM_AUTHOR = 2;// 作者
    public static final int ITEM_ARTICLE_TITLE = 3;// 文章 头部

    public static final int ITEM_XIAOTU = 5;//小图
    public static final int ITEM_DATU = 4;//大图

    private SearchBean mNewsBean;

    /**
     * Source-retained, so the listed codes are checked only by lint, never at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ITEM_HISTORY, ITEM_HISTORY_TITLE, ITEM_AUTHOR, ITEM_ARTICLE_TITLE, ITEM_XIAOTU, ITEM_DATU})
    public @interface NewsItemType {

    }

    /**
     * Header rows may pass null, so getNewsBean can return null.
     */
    public SearchMultiItem(@NewsItemType int itemType, @Nullable SearchBean newsBean) {
        super(itemType);
        mNewsBean = newsBean;
    }

    public SearchBean getNewsBean() {
        return mNewsBean;
    }

    public void setNewsBean(SearchBean newsBean) {
        mNewsBean = newsBean;
    }

    /**
     * Overridden only to attach the NewsItemType check.
     */
    @Override
    public void setItemType(@NewsItemType int itemType) {
        super.setItemType(itemType);
    }
}
