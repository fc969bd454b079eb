package new_read.home.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.trello.rxlifecycle.components.support.RxFragmentActivity;
import com.zalrevan.yourworld.R;

/**
 * Base of the article detail page: sets attachLayoutRes() as content, binds its views, then
 * calls initViews() and updateViews(false). The optional empty_layout view covers the page
 * until hideLoading() or shows the retry text after showNetError(...).
 */
public abstract class BaseNewsDetailWithEmptyActivity extends RxFragmentActivity {

    @Nullable
    @BindView(R.id.empty_layout)
    NewsDetailEmptyLayout mEmptyLayout;

    protected abstract int attachLayoutRes();

    protected abstract void initViews();

    protected abstract void updateViews(boolean isRefresh);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(attachLayoutRes());
        ButterKnife.bind(this);
        initViews();
        updateViews(false);
    }

    public void hideLoading() {
        if (mEmptyLayout != null) {
            mEmptyLayout.hide();
        }
    }

    public void showNetError(NewsDetailEmptyLayout.OnRetryListener onRetryListener) {
        if (mEmptyLayout != null) {
            mEmptyLayout.showNetError(onRetryListener);
        }
    }
}
