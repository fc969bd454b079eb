/*
 * Calls JsonParser's static reply checks on raw reply strings, then parses the region asset named
 * by MyString.city with rootCity. The asset is read whole through a Scanner.
 */
package tool.http_use;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tool.MyString;
import tool.http_use.gsonclass.cityclass.MCity;
import tool.http_use.gsonclass.cityclass.RootCity;

/** The reply checks every screen runs, and the region list the profile's picker reads from mcity.txt. */
@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

	@Test
	public void checkCodeFailsOnAnErrorCodeOrAnEmptyBody() {
		assertTrue(JsonParser.CheckCode("{\"code\":\"SUCCESS\",\"msg\":\"SUCCESS\"}"));
		// A reply with no code field at all passes the check.
		assertTrue(JsonParser.CheckCode("{\"busList\":[]}"));
		assertFalse(JsonParser.CheckCode("{\"code\":\"E401\",\"msg\":\"未登录\"}"));
		assertFalse(JsonParser.CheckCode("{\"code\":\"E500\",\"msg\":\"系统异常\"}"));
		assertFalse(JsonParser.CheckCode("{\"code\":\"L10007\",\"msg\":\"账户或者密码错误\"}"));
		assertFalse(JsonParser.CheckCode("{\"code\":\"E409\",\"msg\":\"订单已兑换\"}"));
		// An empty body fails the check, as error codes do.
		assertFalse(JsonParser.CheckCode(""));
		// CheckCodebind gives the string "true" on success, and the server's msg otherwise.
		assertEquals("true", JsonParser.CheckCodebind("{\"code\":\"SUCCESS\",\"msg\":\"SUCCESS\"}"));
		assertEquals("商家不存在", JsonParser.CheckCodebind("{\"code\":\"E404\",\"msg\":\"商家不存在\"}"));
	}

	@Test
	public void regionListFromTheAssetHasProvinceCityCounty() throws Exception {
		InputStream in = RuntimeEnvironment.getApplication().getAssets().open(MyString.city);
		// The \A delimiter matches only at the start of input, so next() returns the whole stream
		// as one token.
		String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();

		List<RootCity> provinces = JsonParser.rootCity(json);
		assertEquals("北京市", provinces.get(0).text);
		assertEquals("110000", provinces.get(0).value);
		MCity city = provinces.get(0).children.get(0);
		assertEquals("110100", city.value);
		MCity county = city.children.get(0);
		assertEquals("东城区", county.text);
		// Counties are leaves: their children field is null rather than an empty list.
		assertNull(county.children);
	}
}
