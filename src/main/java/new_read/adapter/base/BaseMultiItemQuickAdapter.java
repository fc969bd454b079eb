/*
 * Maps each row's item type to its own layout. Subclasses register the type and layout pairs in
 * attachItemType, which the constructor calls. The base adapter then asks getDataViewType for a
 * row's type and getLayoutRes for the layout to inflate.
 */
package new_read.adapter.base;

import android.content.Context;
import android.util.SparseIntArray;

import java.util.List;

import new_read.adapter.entity.MultiItemEntity;

/**
 * Adapter whose rows take their view type from {@link MultiItemEntity#getItemType()}; each type
 * has its own layout, registered in {@link #attachItemType()} through {@link #addItemType}.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity> extends BaseQuickAdapter<T> {

    /**
     * Item type to layout resource; a type never registered reads back as 0, SparseIntArray's
     * default for a missing key.
     */
    private final SparseIntArray mLayouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(Context context) {
        this(context, null);
    }

    public BaseMultiItemQuickAdapter(Context context, List<T> data) {
        super(context, data);
        attachItemType();
    }

    protected abstract void attachItemType();

    protected void addItemType(int type, int layoutResId) {
        mLayouts.put(type, layoutResId);
    }

    @Override
    protected int attachLayoutRes() {
        // Never consulted here, since getLayoutRes is overridden to look the layout up by type.
        return 0;
    }

    @Override
    protected int getLayoutRes(int viewType) {
        return mLayouts.get(viewType);
    }

    @Override
    protected int getDataViewType(int position) {
        // Types must differ from the base adapter's footer type 0x10000, or the row would be
        // treated as the load-more footer.
        return getItem(position).getItemType();
    }
}
