/*
 * Holds a row's view type, set at construction and changeable later; BaseMultiItemQuickAdapter
 * reads it to choose the layout for that row.
 */
package new_read.adapter.entity;

import java.io.Serializable;

/**
 * A list item that carries its own view type, for {@link new_read.adapter.base.BaseMultiItemQuickAdapter}.
 */
public abstract class MultiItemEntity implements Serializable {

    protected int itemType;

    public MultiItemEntity(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
