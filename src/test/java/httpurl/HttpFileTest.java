/*
 * Checks two HttpFile helpers: adduid appends the openId saved in shared preferences to a page
 * address as an openIdent parameter, and rebacksize turns the size preset set through MyColor into
 * the number a page is given.
 */
package httpurl;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tool.ShardPreferencesTool;
import tool.stylecolor.MyColor;

/** Page addresses carry the user, and pages learn the font size the app uses. */
@RunWith(RobolectricTestRunner.class)
public class HttpFileTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void adduidAppendsTheStoredOpenIdent() {
        ShardPreferencesTool.saveshare(context, "openId", "1013800000001");
        // The article path already ends in a query, so the parameter follows with &; the shop path
        // has none, so it starts with ?.
        assertEquals(HttpFile.head + "news_show.html?articleid=5&openIdent=1013800000001",
                HttpFile.adduid(HttpFile.head + HttpFile.putongwenzhang + "5", context));
        assertEquals(HttpFile.head + "shop_cart.html?openIdent=1013800000001",
                HttpFile.adduid(HttpFile.head + HttpFile.shop, context));
    }

    @Test
    public void rebacksizeGivesThePageCodeOfThePreset() {
        // Before any preset is chosen the result is 0, the same as after midSiza; big gives 1 and
        // small gives 2.
        assertEquals(0, HttpFile.rebacksize(1, context));
        MyColor.bigSiza(context);
        assertEquals(1, HttpFile.rebacksize(1, context));
        MyColor.smallSiza(context);
        assertEquals(2, HttpFile.rebacksize(1, context));
        MyColor.midSiza(context);
        assertEquals(0, HttpFile.rebacksize(1, context));
    }
}
