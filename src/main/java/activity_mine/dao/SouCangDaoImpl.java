/*
 * Implements SouCangDao on the default Realm instance taken in the constructor. Each write opens
 * and commits its own transaction on that instance. closeRealm releases it, after which any
 * further call on this object fails, because Realm rejects use of a closed instance.
 */
package activity_mine.dao;

import activity_main.ShouCangLianJieBean;

import io.realm.Realm;

import java.sql.SQLException;
import java.util.List;

public class SouCangDaoImpl implements SouCangDao {
    private Realm mRealm;

    public SouCangDaoImpl(){
        this.mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void insert(final ShouCangLianJieBean user) throws SQLException {
        mRealm.beginTransaction();
        // copyToRealm stores a managed copy; the passed bean stays unmanaged and the returned copy
        // is not used.
        ShouCangLianJieBean currentUser = mRealm.copyToRealm(user);
        mRealm.commitTransaction();
    }
    /**
     * A record with this url must exist, because the result of findFirst is used without a check;
     * only the first match is deleted.
     */
    public void deleteSoucangDao(final String url) throws SQLException {
        ShouCangLianJieBean currentUser = mRealm.where(ShouCangLianJieBean.class)
                .equalTo("url", url)
                .findFirst();
        mRealm.beginTransaction();
        currentUser.deleteFromRealm();
        mRealm.commitTransaction();
    }
    @Override
    public void deletePiliang(List<ShouCangLianJieBean> lists) throws SQLException {
        mRealm.beginTransaction();
        for (ShouCangLianJieBean bean:lists){
            ShouCangLianJieBean user = mRealm.where(ShouCangLianJieBean.class)
                    .equalTo("url", bean.getUrl())
                    .findFirst();
            user.deleteFromRealm();
        }
        mRealm.commitTransaction();
    }
    @Override
    public void deleteAll() throws SQLException {
        mRealm.beginTransaction();
        // Removes every stored ShouCangLianJieBean in a single transaction.
        mRealm.where(ShouCangLianJieBean.class).findAll().deleteAllFromRealm();
        mRealm.commitTransaction();
    }

    @Override
    public void closeRealm() throws SQLException {
        mRealm.close();
    }
}
