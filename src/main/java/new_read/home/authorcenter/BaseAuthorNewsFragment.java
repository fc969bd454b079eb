/*
 * Adds to the home fragment base the loading, hidden and network-error displays that ILoadDataView
 * asks for. They are forwarded to an optional empty_layout view.
 */
package new_read.home.authorcenter;

import android.support.annotation.Nullable;

import butterknife.BindView;

import com.zalrevan.yourworld.R;

import new_read.home.base.BaseHomeFragment;
import new_read.home.base.EmptyLayout;

/**
 * Base of the news list fragments: the home fragment's lifecycle, plus the loading/error part of
 * the view contract through the optional empty_layout view.
 */
public abstract class BaseAuthorNewsFragment extends BaseHomeFragment {

    /**
     * Null when the fragment's layout has no empty_layout, which makes the three methods below do
     * nothing.
     */
    @Nullable
    @BindView(R.id.empty_layout)
    EmptyLayout mEmptyLayout;

    public void showLoading() {
        if (mEmptyLayout != null) {
            mEmptyLayout.showLoading();
        }
    }

    public void hideLoading() {
        if (mEmptyLayout != null) {
            mEmptyLayout.hide();
        }
    }

    /**
     * The listener runs when the user taps the error text, after the layout has already switched
     * back to loading.
     */
    public void showNetError(EmptyLayout.OnRetryListener onRetryListener) {
        if (mEmptyLayout != null) {
            mEmptyLayout.showNetError(onRetryListener);
        }
    }
}
