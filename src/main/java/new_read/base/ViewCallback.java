/*
 * Callback that delivers a view; T is bounded, so only View subtypes fit.
 */
package new_read.base;

import android.view.View;

/**
 * 描述：View回调
 */
public interface ViewCallback<T extends View> {

    void callback(T t);
}
