/*
 * Runs the login screen, which signs the user in by phone number plus either a password or a
 * one-time code, or through one of three social accounts via the Umeng share API, and also offers
 * a skip button. The single Handler is the hub: network replies, the code countdown timer and the
 * post-save step all arrive as messages with a "what" code, and each case updates the views or
 * moves to the next screen. A phone login goes bt_login, then MyHttp, then PHONE_HANDLER, where
 * the user JSON is saved, then HttpLoginReturn, then case 1, which picks where to go. Screen-wide
 * state lives in isMimaDengLu (input mode), isYanIng and ti (countdown), and the shared
 * AppWord.canlogin flag that blocks repeated login taps. Preferences keys "myuser", "openId",
 * "iswebintent" and "is_guide" carry state to and from other screens.
 */
package activity_login;

import activity_main.Main_InterFace;
import activity_main.RadioGroupDown;

import activity_mine.Mine_Main_Text;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Timer;
import java.util.TimerTask;

import belvonor.ClearEditText;
import belvonor.Logl;
import belvonor.WeiboDialogUtils;

import tool.AddNewWebView;
import tool.MyMobclickAgent;
import tool.ShardPreferencesTool;
import tool.ShareDemo;
import tool.http_use.JsonParser;
import tool.http_use.MyHttp;
import tool.http_use.gsonclass.checkcode.RootCode;
import tool.http_use.gsonclass.getuser_from_login.RootUserInformation;
import tool.http_use.httpurl.HttpLoginReturn;

public class Login extends BaseActivity implements View.OnClickListener {
    /** The weixin. */
    private LinearLayout weixin;
    /** The qq. */
    private LinearLayout qq;
    /** The weibo. */
    private LinearLayout weibo;
    private TextView login_left;
    /**
     * Message codes for the handler: PHONE_HANDLER carries the reply of both phone login requests,
     * while SET_TEXT and SET_HUANYUAN come from the countdown timer; the literals 15 and 1 below
     * are the codes passed to MyHttp.GetCode and HttpLoginReturn.saveUserInCludeOpenId.
     */
    private final static int PHONE_HANDLER = 0;
    private final static int SET_TEXT = 12;
    private final static int SET_HUANYUAN = 13;
    private ClearEditText etPhone;
    private ClearEditText etPassword;
    private TextView bt_send;

    private TextView bt_tiaoguo;
    /**
     * Colours for bt_send, read in onCreate: grey while a countdown runs, black for the
     * password-mode label, zilan for a tappable "get code" label.
     */
    private int tsGreyColor;
    private int tsBlackColor;
    private int tsZilanColor;
    private TextView qiehuan_denglu;
    private Dialog mWeiboDialog;// 登录中...进度条
    private RelativeLayout rl_denglu_title;
    // 是否是从导航页面来的
    private boolean isDaoHang = false;
    /**
     * Created while the activity is constructed on the main thread, so the timer thread and
     * network callbacks reach the views only by posting messages here.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            Logl.e("dialog", "handler里面");
            switch (msg.what) {
                case PHONE_HANDLER:
                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                    // The error code L10007 is tested on the raw reply before JsonParser.thCheck,
                    // so such a reply always gives the wrong-account-or-password toast.
                    if (msg.obj.toString().contains("L10007")) {
                        Toast.makeText(Login.this, "账户或者密码错误", Toast.LENGTH_SHORT).show();
                    } else if (JsonParser.thCheck((String) msg.obj)) {  /**   登录成功执行这里这些代码   */
                        String s = msg.obj + "";

                        // Builds the stored user JSON by cutting the reply at its first '}' and
                        // appending the stored openId: for {"id":5} and openId "ab", tar[0] is
                        // {"id":5 and "myuser" becomes {"id":5,"openId":"ab"}. This yields the
                        // whole object only when the first '}' in the reply closes the top-level
                        // object.
                        String[] tar = s.split("\\}");
                        ShardPreferencesTool.saveshare(Login.this, "myuser", tar[0] + ",\"openId\":\"" + ShardPreferencesTool.getshare(Login.this, "openId", "") + "\"}");
                        RootUserInformation root = JsonParser.UserInformation(s);

                        // Passes this handler with code 1, so the navigation after saving is done
                        // by case 1 below.
                        HttpLoginReturn.saveUserInCludeOpenId(root, Login.this, handler, 1, tar[0]);
                        Toast.makeText(Login.this, "登录成功", 0).show();

                        finish();
                    } else {
                        Log.e("TAG", "到底跳到else里面来了没有？");
                        // Any other reply is read as a RootCode body; its msg, when present, is
                        // shown, and "openId" is emptied, so a later successful phone login stores
                        // an empty openId inside "myuser".
                        RootCode root = JSON.parseObject(msg.obj.toString(), new TypeReference<RootCode>() {
                        });
                        if (root.msg != null) {
                            Toast.makeText(Login.this, root.msg, 0).show();
                        }
                        ShardPreferencesTool.saveshare(Login.this, "openId", "");
                    }
                    break;
                case SET_TEXT:
                    // The countdown keeps running in password mode but only writes its label in
                    // code mode, so switching modes mid-countdown keeps the "forgot password"
                    // text.
                    if (!isMimaDengLu) {
                        bt_send.setText(ti + " 秒后重试");
                    }

                    break;
                case SET_HUANYUAN:
                    // Countdown over: clearing isYanIng lets bt_send request a code again, and the
                    // tappable label is restored if code mode is showing.
                    isYanIng = false;
                    if (!isMimaDengLu) {
                        bt_send.setTextColor(tsZilanColor);
                        bt_send.setText("发送验证码");
                    }

                case 15:
                    if (msg.obj != null) {
                    }
                    break;
                case 1:
                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                    // Three outcomes: when opened from a web flow ("iswebintent" true and not a
                    // social login), it resets that flag, refreshes the Mine_Main_Text fragment
                    // and the web view, and closes; a social login refreshes the fragment and
                    // closes; otherwise "is_guide" sends 0 to Sex_Choice and 1 to Main_InterFace,
                    // and any other value leaves this screen open.
                    boolean iswebintent = ShardPreferencesTool.getshare(Login.this, "iswebintent", false);
                    if (iswebintent && !AppWord.isSocialLogin) {
                        ShardPreferencesTool.saveshare(Login.this, "iswebintent", false);
                        /** 登录成功之后刷新用户状态 */
                        Mine_Main_Text mine_main_text = (Mine_Main_Text) AppWord.MainActivity
                                .getSupportFragmentManager().findFragmentByTag("Mine_Main_Text");
                        // The fragment lookup by tag returns null when it is not attached, so the
                        // refresh is skipped then.
                        if (mine_main_text != null) {
                            mine_main_text.addItem();
                        }
                        AddNewWebView.Refresh();
                        AppWord.MANBARDOWN = 2;
                        finish();
                    } else {
                        if (AppWord.isSocialLogin) {
                            FragmentManager FM = AppWord.MainActivity.getSupportFragmentManager();
                            AppWord.MANBARDOWN = 2;
                            Mine_Main_Text Mine_Main_Text = (Mine_Main_Text) FM.findFragmentByTag("Mine_Main_Text");
                            if (Mine_Main_Text != null)
                                Mine_Main_Text.addItem();
                            finish();
                        } else {
                            if (ShardPreferencesTool.getshare(Login.this, "is_guide", 0) == 0) {
                                Intent i = new Intent(Login.this, Sex_Choice.class);
                                startActivity(i);
                                finish();
                            } else if (ShardPreferencesTool.getshare(Login.this, "is_guide", 0) == 1) {
                                Intent i = new Intent(Login.this, Main_InterFace.class);
                                startActivity(i);
                                finish();
                            }

                        }
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };
    /**
     * Starts true only so that yanzhengmaMoren, called from onCreate, flips it; the screen
     * therefore opens in code-login mode.
     */
    private boolean isMimaDengLu = true;// 默认是密码登录
    private boolean isTitleShow = false;//是否显示标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_selfway);
        tsGreyColor = this.getResources().getColor(R.color.login_gray);
        tsBlackColor = this.getResources().getColor(R.color.login_anniu);
         tsZilanColor = this.getResources().getColor(R.color.zilan);
        // The "is_title" extra must be read before findView, which uses it to show the back arrow.
        isTitleShow = getIntent().getBooleanExtra("is_title",false);
        // findView has to run before yanzhengmaMoren, which writes to bt_send, qiehuan_denglu and
        // etPassword.
        findView();
        initMobclickAgent();
        yanzhengmaMoren();
    }

    /**
     * Same switch to code mode as the qiehuan_denglu branch in onClick, without clearing the
     * input; nothing happens when code mode is already on.
     */
    private void yanzhengmaMoren() {
        if (isMimaDengLu) {// 改为验证码登录
            isMimaDengLu = false;
            // While a countdown runs, the label is left to the timer messages and only greyed.
            if (!isYanIng) {// 在验证码内容重复的时候,不添加颜色和发送验证码
                bt_send.setTextColor(tsZilanColor);
                bt_send.setText("获取验证码");
            } else {
                bt_send.setTextColor(tsGreyColor);
            }

            qiehuan_denglu.setText("密码登录");
            etPassword.setHint("验证码");
            // Numeric input with HideReturnsTransformationMethod shows the code digits unmasked.
            etPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.e("TAG", "onNewIntent");
    }

    /**
     * Find view.
     */
    private void findView() {
        // 微信QQ微博
        weixin = (LinearLayout) findViewById(R.id.login_weixin);
        qq = (LinearLayout) findViewById(R.id.login_qq);
        weibo = (LinearLayout) findViewById(R.id.login_weibo);

        findViewById(R.id.bt_regit).setOnClickListener(this);

        weixin.setOnClickListener(this);
        qq.setOnClickListener(this);
        weibo.setOnClickListener(this);
        // 左上角返回箭头
        Typeface font = Typeface.createFromAsset(getAssets(), "yanweiapp.ttf");
        login_left = (TextView) findViewById(R.id.login_left);
        login_left.setTypeface(font);
        login_left.setText("\uE618");
        login_left.setOnClickListener(this);
        etPhone = (ClearEditText) findViewById(R.id.et_phone);
        etPassword = (ClearEditText) findViewById(R.id.et_password);
        bt_send = (TextView) findViewById(R.id.bt_send);
        bt_tiaoguo = (TextView) findViewById(R.id.bt_tiaoguo);
        qiehuan_denglu = (TextView) findViewById(R.id.qiehuan_denglu);


        rl_denglu_title = (RelativeLayout) findViewById(R.id.rl_denglu_title);

        // Without the extra, login_left keeps the visibility given in the layout.
        if (isTitleShow){
            login_left.setVisibility(View.VISIBLE);

        }
        qiehuan_denglu.setOnClickListener(this);
        bt_send.setOnClickListener(this);
        bt_tiaoguo.setOnClickListener(this);
        findViewById(R.id.bt_login).setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_left:// 左上角返回键
                finish();
                break;
            case R.id.login_weibo:// 微博
                // AppWord.canlogin is shared across screens: a social login clears it and
                // sendKeyUpdate sets it back after 2000 ms, so a second tap within two seconds
                // only shows the wait toast.
                if (AppWord.canlogin) {
                    AppWord.canlogin = false;
                    ShareDemo.login(this, SHARE_MEDIA.SINA, handler);
                    sendKeyUpdate();
                } else {
                    Toast.makeText(Login.this, "正在登录请稍候", 0).show();
                }
                break;
            case R.id.login_qq:// QQ
                if (AppWord.canlogin) {
                    AppWord.canlogin = false;
                    ShareDemo.login(this, SHARE_MEDIA.QQ, handler);
                    sendKeyUpdate();
                } else {
                    Toast.makeText(Login.this, "正在登录请稍候", 0).show();
                }
                break;
            case R.id.login_weixin:// 微信
                if (AppWord.canlogin) {
                    AppWord.canlogin = false;
                    ShareDemo.login(this, SHARE_MEDIA.WEIXIN, handler);
                    sendKeyUpdate();
                } else {
                    Toast.makeText(Login.this, "正在登录请稍候", 0).show();
                }
                break;
            case R.id.bt_send:// 忘记密码
                // In password mode bt_send opens WangjiMama, passing the typed number as "phone";
                // in code mode it requests a code.
                if (isMimaDengLu) {// 忘记密码
                    Intent intent = new Intent(this, WangjiMama.class);
                    if (etPhone.getText().toString() != null) {
                        intent.putExtra("phone", etPhone.getText().toString());
                    }
                    startActivity(intent);
                } else {
                    // Taps during a running countdown are ignored.
                    if (!isYanIng) {
                        Log.e("TAG", "发送验证码点击事件");
                        // 发送验证码
                        String text = etPhone.getText().toString();
                        if (text == null) {
                            Toast.makeText(this, "手机号不能为空", 0).show();
                        } else if (!Consts.isMobileNO(text)) {
                            Toast.makeText(this, "请输入正确格式的手机号", 0).show();
                        } else {// 正在执行获取验证码的指令
                            // The countdown starts before the request is sent; the reply arrives
                            // as message 15, whose handler case does nothing with it.
                            changSendUI();
                            MyHttp.GetCode(handler, 15, text, "");
                        }
                    }
                }
                break;

            case R.id.bt_regit:
                // 注册
                Intent regIntent = new Intent(this, RegistActivity.class);
                startActivity(regIntent);
                break;
            case R.id.qiehuan_denglu:
                // Clearing stops a typed password from showing in the unmasked code field, and a
                // code from carrying into the password field.
                etPassword.setText("");// 清空上次输入内容
                if (isMimaDengLu) {// 改为验证码登录
                    isMimaDengLu = false;
                    if (!isYanIng) {// 在验证码内容重复的时候,不添加颜色和发送验证码
                        bt_send.setTextColor(tsZilanColor);
                        bt_send.setText("获取验证码");
                    } else {
                        bt_send.setTextColor(tsGreyColor);
                    }
                    qiehuan_denglu.setText("密码登录");
                    etPassword.setHint("验证码");
                    etPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                } else {// 改为密码登录
                    bt_send.setTextColor(tsBlackColor);
                    bt_send.setText("忘记密码");
                    qiehuan_denglu.setText("验证码登录");
                    etPassword.setHint("密码");
                    // Password mode masks the input with PasswordTransformationMethod.
                    etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isMimaDengLu = true;
                }
                break;


            case R.id.bt_login:
                // bt_login only reads canlogin without clearing it, but still schedules the reset
                // through sendKeyUpdate.
                if (AppWord.canlogin) {
                    if (!TextUtils.isEmpty(etPhone.getText().toString()) && !TextUtils.isEmpty(etPassword.getText().toString())) {// 手机号密码都不为空
                        // 验证手机号的正确性
                        if (!Consts.isMobileNO(etPhone.getText().toString())) {
                            Toast.makeText(Login.this, "请输入正确格式的手机号", 0).show();
                        } else {
                            // 发送按键事件
                            sendKeyUpdate();
                            // 取消焦点，隐藏软键盘
                            try {
                                InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                mInputMethodManager.hideSoftInputFromWindow(Login.this.getCurrentFocus().getWindowToken(), 0); // 一般情况下不需要判断键盘是否是显示的，否则需要判断处理下
                            } catch (Exception e) {
                            }
                            // Both endpoints answer with PHONE_HANDLER, so the success and error
                            // handling in the handler serves both modes.
                            if (isMimaDengLu) {// 密码登录
                                MyHttp.phoneLoadAPI(handler, PHONE_HANDLER, etPhone.getText().toString(), etPassword.getText().toString());// 登录

                            } else {// 验证码登录
                                MyHttp.yanzhengDenglu(handler, PHONE_HANDLER, etPhone.getText().toString(), etPassword.getText().toString());// 登录

                            }
                        }
                    } else {
                        Toast.makeText(Login.this, "手机号、密码不能为空", 0).show();
                    }
                } else {// 还没有登录好，提示用户要等
                    Toast.makeText(Login.this, "正在登录请稍候", 0).show();
                }
                break;
            case R.id.bt_tiaoguo:

                // From a web flow or a social login, skip just closes, and a social login also
                // sets flag so onDestroy selects bottom tab 0; otherwise it opens Main_InterFace,
                // but only while canlogin is true.
                boolean iswebintent = ShardPreferencesTool.getshare(Login.this, "iswebintent", false);
                if (iswebintent || AppWord.isSocialLogin) {
                    if (AppWord.isSocialLogin){
                        flag = true;
                        finish();
                    }else {
                        finish();
                    }
                } else {
                    ShardPreferencesTool.saveshare(Login.this, "iswebintent", false);

                    if (AppWord.canlogin) {
                        Intent i = new Intent(this, Main_InterFace.class);
                        startActivity(i);
                        finish();
                        sendKeyUpdate();
                    } else {
                        Toast.makeText(Login.this, "正在登录请稍候", 0).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Countdown state: ti is seconds left and isYanIng is true while counting. cancelTimer nulls
     * timer and changSendUI recreates it, because a cancelled java.util.Timer cannot schedule
     * again.
     */
    private Timer timer = new Timer();
    private int ti = 60;
    private boolean isYanIng = false;

    private void changSendUI() {
        if (timer == null) {
            timer = new Timer();
        }
        ti = 60;
        isYanIng = true;
        bt_send.setTextColor(tsGreyColor);

        // First run at once, then every 1000 ms: ti goes 60 to 59 immediately, the label counts 59
        // down to 0, and the run about 60 s later takes ti to -1, posts SET_HUANYUAN and stops. ti
        // is written on the timer thread and read on the main thread.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                ti--;
                if (ti >= 0) {
                    // 更新倒计时文字
                    handler.sendEmptyMessage(SET_TEXT);
                } else {
                    handler.sendEmptyMessage(SET_HUANYUAN);
                    this.cancel();
                    cancelTimer();
                }
            }
        }, 0, 1000);
    }

    /**
     * Also called from onDestroy, so the timer thread does not outlive the screen.
     */
    private void cancelTimer() {
        isYanIng = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * The reset runs through this handler, so it is dropped if onDestroy clears the handler within
     * the 2000 ms.
     */
    private void sendKeyUpdate() {
        Log.e("TAG", "这里没调用吗？");
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                AppWord.canlogin = true;

            }
        }, 2000);
    }

    /**
     * Set true when leaving by back, or by skip during a social login; onDestroy reads it to
     * choose the bottom tab.
     */
    Boolean flag = false;

    @Override
    public void onBackPressed() {

        // Closes the web view flow before the activity finishes.
        AddNewWebView.Close();
        flag = true;
        boolean iswebintent = ShardPreferencesTool.getshare(Login.this, "iswebintent", false);
        if (!iswebintent) {
            ShardPreferencesTool.saveshare(Login.this, "iswebintent", false);
        }
        super.onBackPressed();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so a social authorization started by
        // ShareDemo.login can deliver its callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private boolean isDestroyed = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
        Logl.e("dialog", "onDestroy里面");
        WeiboDialogUtils.closeDialog(mWeiboDialog);
        cancelTimer();
        try {
            // Passing null removes every pending message and runnable, including the delayed
            // canlogin reset, which is why canlogin is set to true right after.
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {

        }
        AppWord.canlogin = true;

        // Ends a social-login session: the flag is cleared and the main screen's bottom bar
        // selects tab 1 when the screen closed normally, or tab 0 when flag was set.
        if (AppWord.isSocialLogin) {
            AppWord.isSocialLogin = false;
            if (AppWord.MainActivity != null) {
                RadioGroupDown BottomBar = (RadioGroupDown) AppWord.MainActivity
                        .getSupportFragmentManager().findFragmentByTag("BottomBar");
                if (BottomBar != null && !flag) {
                    BottomBar.checkid(1);
                } else if (BottomBar != null) {
                    BottomBar.checkid(0);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes both loading dialogs whenever the screen returns to the foreground.
        ShareDemo.closeLoadDialog();
        WeiboDialogUtils.closeDialog(mWeiboDialog);
        MyMobclickAgent.Resume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with MyMobclickAgent.Resume so the analytics session of this screen is closed.
        MyMobclickAgent.Pause(this);
        WeiboDialogUtils.closeDialog(mWeiboDialog);
    }

    /**
     * 初始化友盟统计
     */
    private void initMobclickAgent() {
        MyMobclickAgent.initMobclickAgent();
    }


}
