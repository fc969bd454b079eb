/*
 * Lets the article page pass its own retry listener type by wrapping it in the base EmptyLayout
 * listener.
 */
package new_read.home.base;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Covers the article page until its content has loaded (a spinner), or after a failed load
 * (a tap-to-retry text), as EmptyLayout does for the lists. It starts in the loading state.
 */
public class NewsDetailEmptyLayout extends EmptyLayout {

    public interface OnRetryListener {
        void onRetry();
    }

    public NewsDetailEmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Overloads the base showNetError. The wrapper calls the given listener on each retry tap,
     * after the base has switched back to loading.
     */
    public void showNetError(final OnRetryListener listener) {
        showNetError(new EmptyLayout.OnRetryListener() {
            @Override
            public void onRetry() {
                listener.onRetry();
            }
        });
    }
}
