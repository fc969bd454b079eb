/*
 * Supplies the search screen's rows from two sources and pushes each complete list to the view
 * through loadData. Search history lives in Realm as SearchHistoryHome records: getRealmData loads
 * them newest first and caches the result, addData scans that cache to refresh or insert a query,
 * and clearData deletes them all. getData queries the network and turns the response into an
 * author row plus article rows. The Realm is supplied and closed by the caller; this class only
 * reads and writes through it.
 */
package new_read.home.search;

import android.util.Log;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import new_read.constant.bean.home_bean.AuthorBean;
import new_read.constant.bean.home_bean.NewsBean;
import new_read.constant.bean.home_bean.NewsUtils;
import new_read.constant.bean.home_bean.search.SearchBean;
import new_read.constant.bean.home_bean.search.SearchBeanRoot;
import new_read.constant.bean.home_bean.search.SearchHistoryHome;
import new_read.constant.bean.home_bean.search.SearchMultiItem;
import new_read.home.base.ILoadDataView;

import new_util.HttpUtil;
import new_util.Logl;
import new_util.RxUtils;

import rx.Subscriber;

/**
 * 新闻搜索页面的P层
 */

public class NewsSearchPresenter {

    public ILoadDataView mView;

    private RealmResults<SearchHistoryHome> realmlists;
    public Realm realm;

    public NewsSearchPresenter(ILoadDataView mView,Realm realm) {
        this.mView = mView;
        this.realm=realm;
    }


    /**
     * The row and article bounds are fixed at 0 and 4 for every call, so only the query text
     * changes between requests.
     */
    public void getData(String content) {
        int startRow = 0;
        int endRow = 4;

        int startArticle = 0;
        int endArticle = 4;

        HttpUtil.getInstance().getReadInterface().searchNews(startRow, endRow, startArticle, endArticle, content)
                .compose(RxUtils.<SearchBeanRoot>rxSchedulerHelper())
                .subscribe(new Subscriber<SearchBeanRoot>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(SearchBeanRoot baseBean) {
                        // Example: two authors and three articles, one of them in a small-image
                        // format, give five rows: one type 2 row holding both authors, the type 3
                        // header, one type 5 row and two type 4 rows. When both parts are empty,
                        // the view receives an empty list.
                        List<SearchMultiItem> list = new ArrayList<>();
                        if (baseBean.author != null && baseBean.author.size() != 0) {
                            List<AuthorBean> authorList = new ArrayList<>();
                            for (SearchBeanRoot.AuthorBean auBean : baseBean.author) {
                                // Each author in the response is copied into an AuthorBean from
                                // its consumer id, nickname and avatar, with 0 as the last value.
                                authorList.add(new AuthorBean(auBean.consumer_id, auBean.nick_name, auBean.avatar, 0));
                            }
                            list.add(new SearchMultiItem(2, new SearchBean(authorList)));
                        }
                        if (baseBean.article != null && baseBean.article.size() != 0) {
                            list.add(new SearchMultiItem(3, null));
                            for (NewsBean bean : baseBean.article) {
                                // NewsUtils decides the layout from the format: small-image
                                // articles become type 5 rows and all others become type 4; both
                                // carry the same fields.
                                if (NewsUtils.isXiaoTuArticle(bean.format)) {
                                    list.add(new SearchMultiItem(5, new SearchBean(bean.article_id, bean.title, bean.author, bean.author_avatar, bean.source_name, bean.read_num, bean.comment_num, bean.format, bean.article_thumb, bean.pic1, bean.pic2, bean.pic3, bean.isad)));
                                } else {
                                    list.add(new SearchMultiItem(4, new SearchBean(bean.article_id, bean.title, bean.author, bean.author_avatar, bean.source_name, bean.read_num, bean.comment_num, bean.format, bean.article_thumb, bean.pic1, bean.pic2, bean.pic3, bean.isad)));
                                }
                            }
                        }
                        mView.loadData(list);
                    }
                });
    }

    /**
     * 查询搜索历史
     */
    public void getRealmData(){
        try {
            // The result is cached in realmlists, which addData scans, so this must run before the
            // first addData. Sorting by updateTime descending puts the most recently used query
            // first.
            realmlists = realm.where(SearchHistoryHome.class).findAll();
            realmlists=realmlists.sort("updateTime", Sort.DESCENDING);
        }catch (Exception e){
        }

        Logl.e("数据库data.size: "+realmlists.size());
        List<SearchMultiItem> list = new ArrayList<>();
        // The history header is always the first row, even with no history. Example: entries
        // updated at times 5 and 9 give [header, the 9 entry, the 5 entry].
        list.add(new SearchMultiItem(0, null));
        for (SearchHistoryHome home:realmlists){
            list.add(new SearchMultiItem(1,new SearchBean(home.getContent())));
        }
        mView.loadData(list);
    }


    /**
     * 添加数据：已有的记录只更新时间，否则新增一条
     */
    public void addData(String s){
        boolean isAdd=true;
        // Every cached entry equal to the query gets its update time set to now in a synchronous
        // transaction, which moves it to the top on the next getRealmData. Matching is exact, so a
        // query that differs only in case becomes a new entry.
        for (final SearchHistoryHome hasS:realmlists){
            if (s.equals(hasS.getContent())){
                isAdd=false;
                try {
                    realm.beginTransaction();
                    hasS.setUpdateTime(new Date().getTime());
                    realm.commitTransaction();
                }catch (Exception e){
                   Log.i("this","Exception1:"+e.toString());
                }
            }
        }

        if (isAdd){
            try {
                final SearchHistoryHome searchHistory=new SearchHistoryHome();
                searchHistory.setContent(s);
                long time=new Date().getTime();
                searchHistory.setCreateTime(time);
                searchHistory.setUpdateTime(time);
                // The new id is one more than the number of history rows in the cache.
                searchHistory.setId(realmlists.size()+1);
                // The insert runs as an asynchronous Realm transaction, where the unmanaged object
                // is copied in, so the record may not be stored yet when this method returns.
                realm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.copyToRealm(searchHistory);
                    }
                });
            }catch (Exception e){
                Log.i("this","Exception2:"+e.toString());
            }
        }
    }

    /**
     * 清除数据
     */
    public void clearData(){
        try {
            realm.beginTransaction();
            realm.delete(SearchHistoryHome.class);
            realm.commitTransaction();
            // After the delete, the view gets an empty list, which leaves out even the history
            // header row.
            mView.loadData(new ArrayList<SearchMultiItem>());
        }catch (Exception e){
        }

    }

}
