/*
 * Binds the optional empty_layout view of BaseAuthorNewsFragment after the base binding has stored
 * the target, and clears that view again on unbind.
 */
package new_read.home.authorcenter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.zalrevan.yourworld.R;

import new_read.home.base.BaseHomeFragment_ViewBinding;
import new_read.home.base.EmptyLayout;

/**
 * Binds the optional empty_layout of BaseAuthorNewsFragment.
 */
public class BaseAuthorNewsFragment_ViewBinding<T extends BaseAuthorNewsFragment> extends BaseHomeFragment_ViewBinding<T> {

    @UiThread
    public BaseAuthorNewsFragment_ViewBinding(T target, View source) {
        // super stores the target. The optional lookup then leaves mEmptyLayout null when the
        // layout has no empty_layout, instead of throwing.
        super(target, source);

        ((BaseAuthorNewsFragment) target).mEmptyLayout = Utils.findOptionalViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
    }

    @Override
    public void unbind() {
        // Read before super.unbind(), which sets this.target to null. A second unbind throws
        // inside that call.
        T target = this.target;

        super.unbind();

        ((BaseAuthorNewsFragment) target).mEmptyLayout = null;
    }
}
