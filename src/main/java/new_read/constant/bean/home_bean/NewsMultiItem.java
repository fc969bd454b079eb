/*
 * Pairs one NewsBean with the item type that BaseMultiItemQuickAdapter uses to pick its row
 * layout; the bean cannot be replaced once built.
 */
package new_read.constant.bean.home_bean;

import new_read.adapter.entity.MultiItemEntity;

/**
 * Wraps a NewsBean with the row type that picks the list layout (1 small picture, 2 photo set,
 * 3 ChenXun in the TaiPing list).
 */
public class NewsMultiItem extends MultiItemEntity {

    private NewsBean mNewsBean;

    public NewsMultiItem(int itemType, NewsBean newsBean) {
        super(itemType);
        mNewsBean = newsBean;
    }

    public NewsBean getNewsBean() {
        return mNewsBean;
    }
}
