/*
 * Root of the fragment bindings. It only stores the target so subclass bindings can set and clear
 * their fields on it.
 */
package new_read.home.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

/**
 * Binding of BaseHomeFragment, which has no bound views of its own; it keeps the target for
 * the subclass bindings.
 */
public class BaseHomeFragment_ViewBinding<T extends BaseHomeFragment> implements Unbinder {
    protected T target;

    @UiThread
    public BaseHomeFragment_ViewBinding(T target, View source) {
        this.target = target;
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws because the target was already cleared. Subclass bindings must
        // therefore read target before calling this.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
    }
}
