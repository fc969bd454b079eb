/*
 * Lifecycle base for list-style activities, with the loading and error display routed to an
 * optional empty_layout view. Its showLoading, hideLoading, showNetError, finishRefresh and
 * bindToLife match ILoadDataView's signatures, so a subclass can implement that interface with no
 * extra code. The display methods do nothing when the layout lacks empty_layout.
 */
package new_read.home.base.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;
import com.zalrevan.yourworld.R;

import new_read.home.base.EmptyLayout;

/**
 * Base of the list-like activities: sets attachLayoutRes() as content, binds its views, then
 * calls initViews() and updateViews(false). It provides the loading/error part of the view
 * contract through the optional empty_layout view.
 */
public abstract class BaseWithEmptyActivity extends RxFragmentActivity {

    /**
     * Null when the content layout has no empty_layout, and every display method below checks for
     * that.
     */
    @Nullable
    @BindView(R.id.empty_layout)
    protected EmptyLayout mEmptyLayout;

    protected abstract int attachLayoutRes();

    protected abstract void initViews();

    protected abstract void updateViews(boolean isRefresh);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(attachLayoutRes());
        // Binding must come after setContentView, since the views are looked up in the content
        // just set.
        ButterKnife.bind(this);
        // initViews() runs before updateViews(false), so the views are set up before the first
        // load starts.
        initViews();
        updateViews(false);
    }

    /**
     * Shows the text in the title bar and makes its back button close the page.
     */
    protected void initTitle(String title) {
        ((TextView) findViewById(R.id.title_content)).setText(title);
        // The layout must contain title_back and title_content, or the lookups return null and
        // these calls throw.
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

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

    public void showNetError(EmptyLayout.OnRetryListener onRetryListener) {
        if (mEmptyLayout != null) {
            mEmptyLayout.showNetError(onRetryListener);
        }
    }

    /**
     * These pages have no pull-to-refresh view, so there is nothing to close.
     */
    public void finishRefresh() {
    }

    /**
     * Wraps RxLifecycle's bindToLifecycle, which ends a stream at the lifecycle event matching the
     * one it was subscribed in. For example, a stream started in onCreate ends at onDestroy.
     */
    public <T> LifecycleTransformer<T> bindToLife() {
        return bindToLifecycle();
    }
}
