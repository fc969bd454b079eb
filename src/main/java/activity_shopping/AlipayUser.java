/*
 * Runs a payment for an order whose details arrive in the launching intent's extras. The work
 * happens in three background-thread steps, and each step's result comes back through mHandler on
 * the main thread. onCreate sends the order to the server, and the ADD_GOODS reply either carries
 * a sign string or settles the order directly. A sign string leads to an account check and then to
 * the Alipay PayTask. Each finished outcome reports SUCCESS or FILED to the web page through
 * AddNewWebView.Refresh, using the callback key saved in shared preferences, then clears that key
 * and finishes the activity.
 */
package activity_shopping;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import paydemo.PayResult;

import tool.AddNewWebView;
import tool.MyMobclickAgent;
import tool.MyString;
import tool.ShardPreferencesTool;
import tool.http_use.JsonParser;
import tool.http_use.MyHttp;
import tool.http_use.gsonclass.checkcode.RootCodeTwo;

public class AlipayUser extends FragmentActivity {
    String        paytype   =         "";
    String        order     =         "";
    String        channel   =         "";
    String        money     =         "";
    String        score     =         "";
    String        callback  =         "";
    /**
     * Message codes that tell mHandler which background step has just finished; each background
     * thread posts exactly one of them.
     */
    private static final int SDK_PAY_FLAG   =  1;
    private static final int SDK_CHECK_FLAG =  2;
    private static final int ADD_GOODS      =  3;

    private  void   returnBack() {
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras are copied into fields before the request starts because the request thread
        // reads order, paytype, channel, score and money from these fields.
        Bundle bun = getIntent().getExtras();
        paytype  =  bun.getString("paytype");
        order    =  bun.getString("order");
        channel  =  bun.getString("channel");
        money    =  bun.getString("money");
        score    =  bun.getString("score");
        sendHttpGetGoods();
        initMobclickAgent();
    }

    /**
     * The network call runs off the main thread and is given mHandler and ADD_GOODS, so its reply
     * is handled in the ADD_GOODS case; a missing openId is sent as an empty string.
     */
    private void sendHttpGetGoods() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MyHttp.PAYCONTROL(mHandler, ADD_GOODS, ShardPreferencesTool.getshare(AlipayUser.this, "openId", ""),
                        order, paytype, channel, score, money);
            }
        }).start();
    }
    /**
     * Created in a field initializer on the main thread, so every case below runs on the UI
     * thread, where Toast and finish() are allowed.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     **/
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(AlipayUser.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // Reports success to the page whose callback was stored in preferences,
                        // then overwrites the key with MyString.NULL so a later result does not
                        // refresh this callback again.
                        AddNewWebView.Refresh(ShardPreferencesTool.getshare(AlipayUser.this, MyString.CALLBACK, MyString.NULL),
                                MyString.SUCCESS);
                        ShardPreferencesTool.saveshare(AlipayUser.this, MyString.CALLBACK, MyString.NULL);
                        returnBack();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // The 8000 case only shows a message; it neither reports to the page
                            // nor finishes, so the activity stays open.
                            Toast.makeText(AlipayUser.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(AlipayUser.this, "支付失败", Toast.LENGTH_SHORT).show();
                            AddNewWebView.Refresh(ShardPreferencesTool.getshare(AlipayUser.this, MyString.CALLBACK, MyString.NULL),
                                    MyString.FILED);
                            ShardPreferencesTool.saveshare(AlipayUser.this, MyString.CALLBACK, MyString.NULL);
                            returnBack();
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    // The branch is decided by sign alone, which the ADD_GOODS case set before
                    // check() ran: a non-empty sign starts the payment, an empty one ends the flow
                    // with an error message.
                    if(sign.length() != 0) {
                        pay(sign);
                    }else{
                        Toast.makeText(AlipayUser.this, "交易出错，请重新开始！", Toast.LENGTH_SHORT).show();
                        returnBack();
                    }
                    break;
                }
                case ADD_GOODS: {
                    String checkinfo = (String) msg.obj;
                    RootCodeTwo root = JsonParser.CheckCodeTwo(checkinfo);
                    // True only when root.type is non-null and equals MyString.PAYMENT; for a null
                    // type the inner ternary gives true and the negation gives false, so a reply
                    // without a type is settled from root.code instead of being paid.
                    if(!(root.type != null?!root.type.equals(MyString.PAYMENT):root.type==null)){
                        // sign must be written before check() starts, because the SDK_CHECK_FLAG
                        // case reads it when the check thread answers.
                        sign = root.msg;
                        check();
                    }else{
                        // Any code other than exactly "SUCCESS", including null, is reported as
                        // FILED; both paths clear the stored callback and finish.
                        if ("SUCCESS".equals(root.code)) {
                            AddNewWebView.Refresh(ShardPreferencesTool.getshare(AlipayUser.this, MyString.CALLBACK, MyString.NULL)
                                    , MyString.SUCCESS);
                            ShardPreferencesTool.saveshare(AlipayUser.this, MyString.CALLBACK, MyString.NULL);
                        } else {
                            AddNewWebView.Refresh(ShardPreferencesTool.getshare(AlipayUser.this, MyString.CALLBACK, MyString.NULL)
                                    , MyString.FILED);
                            ShardPreferencesTool.saveshare(AlipayUser.this, MyString.CALLBACK, MyString.NULL);
                        }
                        returnBack();
                    }
                }
                break;
            }
        };
    };
    /**
     * Order string from the server; written in the ADD_GOODS case and read in the SDK_CHECK_FLAG
     * case, both on the main thread.
     */
    private String sign = "";
    /**
     * The raw string returned by PayTask.pay is posted unchanged as SDK_PAY_FLAG and only parsed
     * by PayResult in the handler.
     */
    private void pay(final String payInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay    = new PayTask(AlipayUser.this);              // 构造PayTask 对象
                String  result    = alipay.pay(payInfo);                       // 调用支付接口，获取支付结果
                Message msg       = new Message();
                msg.what          = SDK_PAY_FLAG;
                msg.obj           = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread  payThread = new Thread(payRunnable);                      // 必须异步调用
        payThread.start();
    }
    /**
     * 支付宝检测是否支持支付
     */
    public void check() {
        // The boolean from checkAccountIfExist is posted as SDK_CHECK_FLAG; the handler then
        // decides whether to call pay.
        Runnable checkRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask  payTask      = new PayTask(AlipayUser.this);         // 构造PayTask 对象
                boolean  isExist      = payTask.checkAccountIfExist();
                Message  msg          = new Message();
                msg.what              = SDK_CHECK_FLAG;
                msg.obj               = isExist;
                mHandler.sendMessage(msg);
            }
        };
        Thread   checkThread = new Thread(checkRunnable);
        checkThread.start();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resume here and Pause in onPause are called as a pair on every visibility change.
        MyMobclickAgent.Resume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MyMobclickAgent.Pause(this);
    }
    private void initMobclickAgent(){
        MyMobclickAgent.initMobclickAgent();
    }
}
