/*
 * Adds a callback for a single advert NewsBean to the list contract for NewsMultiItem rows.
 */
package new_read.home.base;

import java.util.List;

import new_read.constant.bean.home_bean.NewsBean;
import new_read.constant.bean.home_bean.NewsMultiItem;

/**
 * A news list, which besides the rows can receive an advert item.
 */
public interface INewsListView extends ILoadDataView<List<NewsMultiItem>> {

    void loadAdData(NewsBean adBean);
}
