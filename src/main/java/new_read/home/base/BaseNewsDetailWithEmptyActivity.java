/*
 * Gives the article page a network-error display that takes NewsDetailEmptyLayout's own retry
 * listener type.
 */
package new_read.home.base;

import new_read.home.base.base.BaseWithEmptyActivity;

/**
 * Base of the article detail page: the list pages' base, whose optional empty_layout is a
 * NewsDetailEmptyLayout here, with its own retry listener type.
 */
public abstract class BaseNewsDetailWithEmptyActivity extends BaseWithEmptyActivity {

    /**
     * This overloads rather than overrides the base method. The cast requires the page's
     * empty_layout to be a NewsDetailEmptyLayout, or it throws ClassCastException.
     */
    public void showNetError(NewsDetailEmptyLayout.OnRetryListener onRetryListener) {
        if (mEmptyLayout != null) {
            ((NewsDetailEmptyLayout) mEmptyLayout).showNetError(onRetryListener);
        }
    }
}
