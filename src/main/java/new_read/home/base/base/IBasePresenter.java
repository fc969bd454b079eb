/*
 * Contract a list presenter fulfils: load or refresh the first page, then append later pages.
 */
package new_read.home.base.base;

/**
 * A presenter that loads a first page (or a refresh) and further pages.
 */
public interface IBasePresenter {

    void getData(boolean isRefresh);

    void getMoreData();
}
