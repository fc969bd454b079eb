/*
 * Adds no view fields. The constructor passes target and view to the base binding, and unbind is
 * the inherited one.
 */
package new_read.home.base;

import android.support.annotation.UiThread;
import android.view.View;

import new_read.home.base.base.BaseWithEmptyActivity_ViewBinding;

/**
 * Binding of BaseNewsDetailWithEmptyActivity: the base binds its optional empty_layout.
 */
public class BaseNewsDetailWithEmptyActivity_ViewBinding<T extends BaseNewsDetailWithEmptyActivity> extends BaseWithEmptyActivity_ViewBinding<T> {

    @UiThread
    public BaseNewsDetailWithEmptyActivity_ViewBinding(T target, View source) {
        super(target, source);
    }
}
