package paydemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The Alipay answer that AlipayUser reads: the status decides paid or not, the result is kept whole. */
public class PayResultTest {

	@Test
	public void readsStatusAndWholeResult() {
		PayResult paid = new PayResult("resultStatus={9000};memo={};result={partner=\"2088\";success=\"true\";sign={\"a\":1}}");
		assertEquals("9000", paid.getResultStatus());
		assertEquals("partner=\"2088\";success=\"true\";sign={\"a\":1}", paid.getResult());

		PayResult cancelled = new PayResult("memo={payment cancelled by the user};result={};resultStatus={6001}");
		assertEquals("6001", cancelled.getResultStatus());
		assertEquals("", cancelled.getResult());

		assertNull(new PayResult("memo={no status}").getResultStatus());
	}
}
