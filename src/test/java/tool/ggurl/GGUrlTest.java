/*
 * Checks that GGUrl maps each ad type to its target URL. Types 101–103 build a page inside the app
 * from the id given in the argument slot that belongs to that type, 104 passes its link through
 * unchanged, and any other type gives "". assertShippedPage then opens each built page among the
 * assets, so a page missing from the app fails the test.
 */
package tool.ggurl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import httpurl.HttpFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An ad opens the app's own page for its type; each such page ships with the app. */
@RunWith(RobolectricTestRunner.class)
public class GGUrlTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private void assertShippedPage(String url) throws Exception {
        // Cuts off the HttpFile.head prefix and the query string to get the page's file name. For
        // example, head + "mall_show.html?goodsid=g1&ad_id=a1" gives "mall_show.html". The URL
        // must contain '?'.
        String page = url.substring(HttpFile.head.length(), url.indexOf('?'));
        // AssetManager.open throws when the asset is missing, so that failure is what this check
        // relies on.
        assertNotNull(context.getAssets().open("www.bundle/views/" + page));
    }

    @Test
    public void eachAdTypeGivesItsPage() throws Exception {
        // Goods ads use the third and fourth arguments as goodsid and ad_id.
        String goods = GGUrl.geturl("101", "", "g1", "a1", "", "");
        assertEquals(HttpFile.head + "mall_show.html?goodsid=g1&ad_id=a1", goods);
        assertShippedPage(goods);
        // Shop ads use only the fifth argument, as business_id.
        String shop = GGUrl.geturl("102", "", "", "", "b7", "");
        assertEquals(HttpFile.head + "business.html?business_id=b7", shop);
        assertShippedPage(shop);
        // Album ads use only the sixth argument, as albumid.
        String album = GGUrl.geturl("103", "", "", "", "", "9");
        assertEquals(HttpFile.head + "album_list.html?albumid=9", album);
        assertShippedPage(album);
        assertEquals("http://www.server.example/ad1.html", GGUrl.geturl("104", "http://www.server.example/ad1.html", "", "", "", ""));
        // An unknown type gives an empty URL, even when a link is given.
        assertEquals("", GGUrl.geturl("999", "x", "", "", "", ""));
    }
}
