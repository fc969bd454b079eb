/*
 * Callbacks a presenter uses to hand the article page its rows and to end the content loading
 * state.
 */
package new_read.home.base;

/**
 * The article detail page: its rows, more related rows, and the signal that the article
 * content has finished loading.
 */
public interface ILoadNewsDetailDataView<T> {

    void loadData(T data);

    void loadMoreData(T data);

    void loadNoData();

    void htmlFinishedHide();
}
