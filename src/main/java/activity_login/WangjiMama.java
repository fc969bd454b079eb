/*
 * Lets a user reset the password with a phone number, an SMS code and a new password. The send
 * label starts a 60-second countdown on a Timer thread. Its ticks reach the UI only as handler
 * messages 0 and 1, and isYanIng blocks a new code request until the countdown ends. The confirm
 * button checks the three fields in order and sends them. The reply arrives as message 3 and
 * either closes the screen or shows the server's msg.
 */
package activity_login;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalrevan.yourworld.R;

import java.util.Timer;
import java.util.TimerTask;

import tool.http_use.JsonParser;
import tool.http_use.MyHttp;
import tool.http_use.gsonclass.checkcode.RootCode;

/**
 * 忘记密码：用手机号和短信验证码设置新密码。
 */
public class WangjiMama extends BaseActivity implements View.OnClickListener {

	private static final int tsGreyColor = Color.parseColor("#919191");
	private static final int tsBlackColor = Color.parseColor("#2d2d2d");
	private TextView tvSend, duihuanLeft;
	private EditText etPhone, etCode, etPasswd;
	private Timer timer = new Timer();
	/**
	 * Seconds left in the countdown; the timer thread writes it and the main thread reads it when
	 * message 0 is shown.
	 */
	private int ti = 60;
	private boolean isYanIng = false;// 倒计时进行中

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wangji_mima);

		initView();
	}

	private void initView() {
		duihuanLeft = (TextView) findViewById(R.id.duihuan_left);
		Typeface font = Typeface.createFromAsset(getAssets(), "yanweiapp.ttf");
		duihuanLeft.setTypeface(font);
		duihuanLeft.setText("\ue618");
		duihuanLeft.setOnClickListener(this);

		etPhone = (EditText) findViewById(R.id.wangji_phone);
		etCode = (EditText) findViewById(R.id.wangji_code);
		etPasswd = (EditText) findViewById(R.id.wangji_passwd);
		tvSend = (TextView) findViewById(R.id.wangji_send);
		etPhone.setText(getIntent().getStringExtra("phone"));

		tvSend.setOnClickListener(this);
		findViewById(R.id.wangji_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String phone = etPhone.getText().toString();
		switch (v.getId()) {
		case R.id.duihuan_left:
			finish();
			break;
		case R.id.wangji_send:
			// A tap during the countdown is ignored, so only one code request and one timer run at
			// a time.
			if (isYanIng) {
				break;
			}
			if (!Consts.isMobileNO(phone)) {
				showToast("请输入正确格式的手机号");
			} else {
				changSendUI();
				MyHttp.GetCode(handler, 2, phone, "");
			}
			break;
		case R.id.wangji_ok:
			String code = etCode.getText().toString();
			String passwd = etPasswd.getText().toString();
			if (!Consts.isMobileNO(phone)) {
				showToast("请输入正确格式的手机号");
			} else if (TextUtils.isEmpty(code)) {
				showToast("验证码不能为空");
			} else if (TextUtils.isEmpty(passwd)) {
				showToast("新密码不能为空");
			} else {
				MyHttp.wangjiMima(handler, phone, passwd, code);
			}
			break;
		default:
			break;
		}
	}

	private void changSendUI() {
		if (timer == null) {
			timer = new Timer();
		}
		// Worked count: with no delay and a period of 1000 ms, the first tick runs at once and
		// shows 59. Tick 60, at 59 s, shows 0. Tick 61, at 60 s, takes ti to -1, which sends 1 and
		// ends the timer.
		ti = 60;
		isYanIng = true;
		tvSend.setTextColor(tsGreyColor);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				ti--;
				if (ti >= 0) {
					handler.sendEmptyMessage(0);
				} else {
					handler.sendEmptyMessage(1);
					cancel();
					// A cancelled Timer cannot schedule again, so it is dropped here and
					// changSendUI builds a new one for the next request.
					cancelTimer();
				}
			}
		}, 0, 1000);
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				tvSend.setText(ti + " 秒后重试");
				break;
			case 1:
				isYanIng = false;
				tvSend.setTextColor(tsBlackColor);
				tvSend.setText("发送验证码");
				break;
			case 3:// 修改密码结果
				if (JsonParser.thCheck((String) msg.obj)) {
					showToast("密码修改成功");
					finish();
				} else {
					// A failed reply is read as RootCode so the user sees the server's own msg.
					RootCode root = JSON.parseObject(msg.obj.toString(), new TypeReference<RootCode>() {
					});
					showToast(root.msg);
				}
				break;
			case 99:
				showToast("网络连接失败，请稍后重试");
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
		// Stops the timer thread and clears queued ticks so no message touches the views of a
		// finished screen.
		cancelTimer();
		handler.removeCallbacksAndMessages(null);
	}

}
