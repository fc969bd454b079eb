/*
 * Binds and clears the optional empty_layout of a BaseWithEmptyActivity, and keeps the target for
 * subclass bindings.
 */
package new_read.home.base.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrevan.yourworld.R;

import new_read.home.base.EmptyLayout;

/**
 * Binds the optional empty_layout of BaseWithEmptyActivity.
 */
public class BaseWithEmptyActivity_ViewBinding<T extends BaseWithEmptyActivity> implements Unbinder {
    protected T target;

    @UiThread
    public BaseWithEmptyActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The optional lookup leaves mEmptyLayout null instead of throwing when the layout has no
        // empty_layout.
        target.mEmptyLayout = Utils.findOptionalViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEmptyLayout = null;

        this.target = null;
    }
}
