/*
 * Collects a phone number and verification code for registration, then hands both to
 * WanshanActivity. The send button checks the number and asks the server whether it is already
 * registered. When the reply says it is not, the shared handler starts a 60-second countdown on
 * the send button and requests a code. The next button checks the code field and the agreement
 * toggle, then asks the server to verify the code; a positive reply opens the next screen. The
 * timer thread only decrements ti and posts messages, so every view update happens in the handler.
 */
package activity_login;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrevan.yourworld.R;

import java.util.Timer;
import java.util.TimerTask;

import tool.http_use.MyHttp;

/**
 * 注册时提交用户手机号页面
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener {

	private TextView tvSend, next, userXieYi, duihuanLeft;
	/**
	 * Grey marks the send button while the countdown runs; tsBlackColor restores it once the
	 * countdown ends.
	 */
	private static final int tsGreyColor = Color.parseColor("#919191");
	private static final int tsBlackColor = Color.parseColor("#2d2d2d");
	private EditText etPhone, etYanZheng;
	private TextView ivAgree;// 是否同意
	/**
	 * Starts true to match the checked glyph set in initView; the next button will not go on while
	 * it is false.
	 */
	private boolean isAgree = true;
	/**
	 * cancelTimer cancels this and sets it to null, because a cancelled Timer cannot be scheduled
	 * again; changSendUI creates a new one when it finds null.
	 */
	private Timer timer = new Timer();
	/**
	 * Seconds left in the countdown, reset to 60 each time changSendUI starts.
	 */
	private int ti = 60;
	/**
	 * Set only when the send button accepts a number, so it holds the number the code was
	 * requested for and the one passed on to WanshanActivity.
	 */
	private String textPhone = "";// 用户输入的手机号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_menber);

		initView();
	}

	private void initView() {
		tvSend = (TextView) findViewById(R.id.bt_send);
		next = (TextView) findViewById(R.id.bt_next);
		userXieYi = (TextView) findViewById(R.id.regist_xieyi);
		duihuanLeft = (TextView) findViewById(R.id.duihuan_left);
		// The same asset font supplies the icon glyphs for both the back button and the agreement
		// checkbox.
		Typeface font = Typeface.createFromAsset(getAssets(), "yanweiapp.ttf");
		duihuanLeft.setTypeface(font);
		duihuanLeft.setText("\ue618");
		duihuanLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 用户协议
		userXieYi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		userXieYi.getPaint().setAntiAlias(true);
		userXieYi.setOnClickListener(this);

		etPhone = (EditText) findViewById(R.id.et_regist_phone);
		etYanZheng = (EditText) findViewById(R.id.et_yanzheng);
		ivAgree = (TextView) findViewById(R.id.iv_agree);
		ivAgree.setTypeface(font);
		ivAgree.setText("\ue620");
		ivAgree.setOnClickListener(this);

		tvSend.setOnClickListener(this);
		next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.bt_send:
			String text = etPhone.getText().toString();
			if (text == null) {
				Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
			} else if (Consts.isMobileNO(text)) {
				textPhone = text;
				MyHttp.isPhoneRegist(handler, text);
			} else {
				Toast.makeText(this, "请输入正确格式的手机号", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.iv_agree:// 切换同意状态
			// Each tap swaps between the two glyphs, so the icon always shows the current value of
			// isAgree.
			if (!isAgree) {
				ivAgree.setText("\ue620");
				isAgree = true;
				break;
			} else {
				ivAgree.setText("\ue61f");
				isAgree = false;
				break;
			}

		case R.id.regist_xieyi:// 用户协议
			// Started without extras, so UserXieyi falls back to its default case and shows the
			// user agreement.
			Intent intent = new Intent(this, UserXieyi.class);
			startActivity(intent);
			break;

		case R.id.bt_next:
			if (textPhone == null) {
				Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			if (TextUtils.isEmpty(etYanZheng.getText().toString())) {
				Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			if (!isAgree) {
				showToast("请勾选同意《用户注册协议》");
				break;
			}
			// Handler case 4 reads the reply and decides whether to move on.
			MyHttp.isCodeRight(handler, etPhone.getText().toString(),
					etYanZheng.getText().toString());
			break;
		default:
			break;
		}
	}

	private void changSendUI() {
		if (timer == null) {
			timer = new Timer();
		}
		ti = 60;
		tvSend.setTextColor(tsGreyColor);
		// Runs at once and then every 1000 ms on the timer thread. The first tick shows 59, and on
		// the 61st tick ti becomes -1, so message 1 restores the button and both the task and the
		// timer are cancelled.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				ti--;
				if (ti >= 0) {
					handler.sendEmptyMessage(0);
				} else {
					handler.sendEmptyMessage(1);
					cancel();
					cancelTimer();
				}
			}
		}, 0, 1000);
	}

	/**
	 * Runs on the main thread, so the timer task and the network replies all route their view
	 * changes through it.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				tvSend.setText(ti + " 秒后重试");
				break;
			case 1:
				tvSend.setTextColor(tsBlackColor);
				tvSend.setText("发送验证码");
				break;
			case 2:// 手机号注册情况判断
				if (msg.obj != null) {
					// The reply text is searched for a status of 0, meaning the number is not
					// registered; only then does the countdown start and a code get requested for
					// textPhone.
					if (msg.obj.toString().contains("\"status\":0")) {
						// 没有注册
						changSendUI();
						MyHttp.GetCode(handler, 3, textPhone, "");
					} else {
						showToast("该手机号已经注册了");
					}
				}
				break;
			case 4:// 验证码校验结果
				// Any reply containing 1 counts as a correct code. The countdown is stopped before
				// leaving so the timer stops posting to a finished screen.
				if (msg.obj.toString().contains("1")) {
					showToast("验证码正确");
					cancelTimer();
					Intent intent = new Intent(RegistActivity.this,
							WanshanActivity.class);
					intent.putExtra("phone", textPhone);
					intent.putExtra("code", etYanZheng.getText().toString());
					startActivity(intent);
					finish();
				} else {
					showToast("验证码不正确");
				}
				break;
			}
		};
	};

	private void showToast(String toastStr) {
		Toast.makeText(this, toastStr, Toast.LENGTH_SHORT).show();
	}

	private void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops any running countdown so its task posts no more messages after the screen is gone.
		cancelTimer();
	}

}
