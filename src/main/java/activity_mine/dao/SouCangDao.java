/*
 * Declares inserting, deleting by url, deleting a batch, deleting all stored ShouCangLianJieBean
 * records and closing storage, each able to throw SQLException.
 */
package activity_mine.dao;

import activity_main.ShouCangLianJieBean;

import java.sql.SQLException;
import java.util.List;

public interface SouCangDao {
    void insert(ShouCangLianJieBean bean) throws SQLException;
    void deleteSoucangDao(String url) throws SQLException;
    void deletePiliang(List<ShouCangLianJieBean> lists)throws SQLException;
    void deleteAll()throws SQLException;
    void closeRealm() throws SQLException;
}
