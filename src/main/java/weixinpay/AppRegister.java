/*
 * Broadcast receiver that registers the WeChat app ID with the WeChat SDK whenever it receives a
 * broadcast.
 */
package weixinpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * @ClassName: AppRegister
 * @Description: 微信注册
 */
public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        //微信支付注册app ID
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
        // A new API object is created and registered on each broadcast; none is kept between
        // calls.
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

    }
}
