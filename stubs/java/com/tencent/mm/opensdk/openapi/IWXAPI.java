// Stand-in for the messenger open SDK's API handle (the served version lacks isWXAppSupportAPI()):
// only the calls the app makes.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    int getWXAppSupportAPI();

    boolean sendReq(PayReq req);
}
