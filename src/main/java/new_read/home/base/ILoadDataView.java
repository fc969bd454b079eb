/*
 * Contract between a page and its presenter. The presenter reports loading progress, errors and
 * data pages to the page, and ties its requests to the page's lifecycle through bindToLife.
 */
package new_read.home.base;

import com.trello.rxlifecycle.LifecycleTransformer;

/**
 * View side of a screen that loads a first page of data and then more pages.
 */
public interface ILoadDataView<T> {

    void showLoading();

    void hideLoading();

    void showNetError(EmptyLayout.OnRetryListener onRetryListener);

    void finishRefresh();

    <R> LifecycleTransformer<R> bindToLife();

    void loadData(T data);

    void loadMoreData(T data);

    void loadNoData();
}
