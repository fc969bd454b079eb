/*
 * Tests SouCangDaoImpl against Realm's default instance. Three links are inserted; one is deleted
 * by url, one through the batch delete given a new bean with the same url, and then all are
 * removed. The batch case receives an object not read from Realm, so only its url ties it to the
 * stored row.
 */
package activity_mine.dao;

import static org.junit.Assert.assertEquals;

import activity_main.ShouCangLianJieBean;

import io.realm.Realm;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Saved links are stored, and deleted by their url. */
@RunWith(RobolectricTestRunner.class)
public class SouCangDaoImplTest {

    /**
     * Builds an unmanaged bean through its realmSet$ accessors; every link gets the same title.
     */
    private static ShouCangLianJieBean link(String url) {
        ShouCangLianJieBean bean = new ShouCangLianJieBean();
        bean.realmSet$url(url);
        bean.realmSet$title("标题");
        return bean;
    }

    /**
     * Counts through a fresh default instance on each call.
     */
    private static int stored() {
        return Realm.getDefaultInstance().where(ShouCangLianJieBean.class).findAll().size();
    }

    @Test
    public void linksAreDeletedByUrl() throws Exception {
        // Realm.init must run before the DAO is built or any instance is taken.
        Realm.init(RuntimeEnvironment.getApplication());
        SouCangDaoImpl dao = new SouCangDaoImpl();
        dao.insert(link("http://a.example/1"));
        dao.insert(link("http://a.example/2"));
        dao.insert(link("http://a.example/3"));
        assertEquals(3, stored());

        dao.deleteSoucangDao("http://a.example/2");
        // findFirst returning null means no stored link has that url.
        assertEquals(null, Realm.getDefaultInstance().where(ShouCangLianJieBean.class).equalTo("url", "http://a.example/2").findFirst());
        assertEquals(2, stored());

        dao.deletePiliang(Collections.singletonList(link("http://a.example/3")));
        // After the batch delete only url 1 is checked, as the first stored link.
        assertEquals("http://a.example/1", Realm.getDefaultInstance().where(ShouCangLianJieBean.class).findFirst().getUrl());

        dao.deleteAll();
        assertEquals(0, stored());
        // closeRealm releases the DAO's own instance.
        dao.closeRealm();
    }
}
