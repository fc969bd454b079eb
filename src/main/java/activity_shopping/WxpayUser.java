/*
 * Starts a WeChat Pay checkout and reports its outcome. onCreate registers the WeChat API and
 * sends the order extras, with the stored openId, through MyHttp.PAYCONTROL. The reply comes back
 * to mHandler as a message whose what is ADD_GOODS. mHandler then either builds a PayReq from the
 * reply or calls report. The api field is set up in onCreate and used later by pay, so pay can
 * only run after onCreate. Every reply path ends in finish(), so the activity lives for one server
 * round trip at most.
 */
package activity_shopping;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import tool.AddNewWebView;
import tool.MyMobclickAgent;
import tool.MyString;
import tool.ShardPreferencesTool;
import tool.http_use.JsonParser;
import tool.http_use.MyHttp;
import tool.http_use.gsonclass.checkcode.RootCodeWeiXin;
import tool.http_use.gsonclass.checkcode.WxPayMsg;

/**
 * Checkout through WeChat Pay, the counterpart of AlipayUser (no layout). It asks the server for the
 * order; a "payment" answer is handed to WeChat, whose result comes back to the app's WeChat pay
 * callback activity; any other answer, or a pay request WeChat cannot take, is reported to the
 * stored web callback here.
 */
public class WxpayUser extends FragmentActivity {
	/**
	 * Tags the PAYCONTROL request so its reply can be recognised in mHandler; messages with any
	 * other what are ignored.
	 */
	private static final int ADD_GOODS = 3;

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The API object is created and registered with the app id before any request goes out,
		// because pay sends through this same instance.
		api = WXAPIFactory.createWXAPI(this, MyString.WX);
		api.registerApp(MyString.WX);
		Bundle bun = getIntent().getExtras();
		// The launching intent must carry extras with order, paytype, channel, score and money,
		// because getExtras() is dereferenced at once.
		MyHttp.PAYCONTROL(mHandler, ADD_GOODS, ShardPreferencesTool.getshare(this, "openId", ""),
				bun.getString("order"), bun.getString("paytype"), bun.getString("channel"),
				bun.getString("score"), bun.getString("money"));
		MyMobclickAgent.initMobclickAgent();
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what != ADD_GOODS) {
				return;
			}
			String json = (String) msg.obj;
			RootCodeWeiXin root = JsonParser.CheckCodeWeiXin(json);
			// The type is checked first, so a reply of type PAYMENT goes to WeChat whatever its
			// code; only other replies are judged by code, and "SUCCESS" is the only code that
			// counts as success.
			if (MyString.PAYMENT.equals(root.type)) {
				// The same JSON is parsed a second time, into the shape that carries the WeChat
				// pay fields under msg.
				pay(JsonParser.RootCodeWeiXinNext(json).msg);
			} else if ("SUCCESS".equals(root.code)) {
				report(MyString.SUCCESS);
			} else {
				report(MyString.FILED);
			}
		}
	};

	private void pay(WxPayMsg order) {
		PayReq req = new PayReq();
		req.appId = order.appid;
		req.partnerId = order.partnerid;
		req.prepayId = order.prepayid;
		req.packageValue = order.package2;
		req.nonceStr = order.noncestr;
		req.timeStamp = order.timestamp;
		req.sign = order.sign;
		if (api.sendReq(req)) {
			// WeChat now owns the payment; its answer goes to the pay callback activity.
			finish();
		} else {
			Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
			report(MyString.FILED);
		}
	}

	/** Calls the stored page callback with "1" or "0", clears it and closes. */
	private void report(String result) {
		// The stored callback is called with the result and then set back to MyString.NULL, so a
		// later payment does not start with this callback still stored.
		AddNewWebView.Refresh(ShardPreferencesTool.getshare(this, MyString.CALLBACK, MyString.NULL), result);
		ShardPreferencesTool.saveshare(this, MyString.CALLBACK, MyString.NULL);
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		MyMobclickAgent.Resume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MyMobclickAgent.Pause(this);
	}
}
