/*
 * Finishes a registration. The phone and SMS code come in as intent extras, and this screen adds a
 * password, an optional nickname and the device model before sending them. A successful reply
 * (message 0) is saved as the stored user with the openId appended. Then HttpLoginReturn posts
 * message 1, which routes the user like a fresh login: back to a web page or the social flow, to
 * the guide, or to the main frame.
 */
package activity_login;

import activity_main.Main_InterFace;

import activity_mine.Mine_Main_Text;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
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
import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;

import tool.AddNewWebView;
import tool.ShardPreferencesTool;
import tool.http_use.JsonParser;
import tool.http_use.MyHttp;
import tool.http_use.gsonclass.checkcode.RootCode;
import tool.http_use.gsonclass.getuser_from_login.RootUserInformation;
import tool.http_use.httpurl.HttpLoginReturn;

/**
 * 注册第二步：设置密码和昵称，注册成功后按登录页的方式登录并跳转。
 */
public class WanshanActivity extends BaseActivity implements View.OnClickListener {

	private TextView duihuanLeft;
	private EditText etPasswd, etNick;
	private String phone, code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wanshan_ziliao);
		// Both extras go to startRegist unchanged; an extra that is missing stays null.
		phone = getIntent().getStringExtra("phone");
		code = getIntent().getStringExtra("code");

		initView();
	}

	private void initView() {
		duihuanLeft = (TextView) findViewById(R.id.duihuan_left);
		Typeface font = Typeface.createFromAsset(getAssets(), "yanweiapp.ttf");
		duihuanLeft.setTypeface(font);
		duihuanLeft.setText("\ue618");
		duihuanLeft.setOnClickListener(this);

		etPasswd = (EditText) findViewById(R.id.wanshan_passwd);
		etNick = (EditText) findViewById(R.id.wanshan_nick);
		findViewById(R.id.wanshan_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.duihuan_left:
			finish();
			break;
		case R.id.wanshan_ok:
			String passwd = etPasswd.getText().toString();
			if (TextUtils.isEmpty(passwd)) {
				showToast("密码不能为空");
				break;
			}
			// 昵称可以不填，startRegist 在昵称为空时不上传
			MyHttp.startRegist(handler, phone, passwd, code, Build.MODEL, etNick.getText().toString().trim());
			break;
		default:
			break;
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 注册结果，成功时与登录返回相同
				if (JsonParser.thCheck((String) msg.obj)) {
					// Splices the openId into the reply text. tar[0] is everything before the
					// first '}', so {"a":1} with openId X becomes {"a":1,"openId":"X"}. This holds
					// only while the first '}' is the one that closes the outer object.
					String s = msg.obj + "";
					String[] tar = s.split("\\}");
					ShardPreferencesTool.saveshare(WanshanActivity.this, "myuser", tar[0] + ",\"openId\":\"" + ShardPreferencesTool.getshare(WanshanActivity.this, "openId", "") + "\"}");
					RootUserInformation root = JsonParser.UserInformation(s);
					// 保存用户信息后发送消息 1 进行跳转
					HttpLoginReturn.saveUserInCludeOpenId(root, WanshanActivity.this, handler, 1, tar[0]);
					showToast("注册成功");
				} else {
					RootCode root = JSON.parseObject(msg.obj.toString(), new TypeReference<RootCode>() {
					});
					showToast(root.msg);
				}
				break;
			case 1:// 与登录页登录成功后的跳转相同
				// Branch order matters. The web-intent flag is cleared only in the first branch,
				// and social login is checked next. Otherwise is_guide 0 opens the sex choice
				// screen and 1 opens the main frame. Any other is_guide value leaves this screen
				// open.
				boolean iswebintent = ShardPreferencesTool.getshare(WanshanActivity.this, "iswebintent", false);
				if (iswebintent && !AppWord.isSocialLogin) {
					ShardPreferencesTool.saveshare(WanshanActivity.this, "iswebintent", false);
					refreshMine();
					AddNewWebView.Refresh();
					AppWord.MANBARDOWN = 2;
					finish();
				} else if (AppWord.isSocialLogin) {
					AppWord.MANBARDOWN = 2;
					refreshMine();
					finish();
				} else if (ShardPreferencesTool.getshare(WanshanActivity.this, "is_guide", 0) == 0) {
					startActivity(new Intent(WanshanActivity.this, Sex_Choice.class));
					finish();
				} else if (ShardPreferencesTool.getshare(WanshanActivity.this, "is_guide", 0) == 1) {
					startActivity(new Intent(WanshanActivity.this, Main_InterFace.class));
					finish();
				}
				break;
			case 99:
				showToast("网络连接失败，请稍后重试");
				break;
			}
		};
	};

	/** 登录成功之后刷新“我的”页面的用户状态 */
	private void refreshMine() {
		// This is null when no Mine_Main_Text was ever placed under that tag (Mine_Main is what
		// places it), and then nothing is refreshed.
		Mine_Main_Text mine_main_text = (Mine_Main_Text) AppWord.MainActivity
				.getSupportFragmentManager().findFragmentByTag("Mine_Main_Text");
		if (mine_main_text != null) {
			mine_main_text.addItem();
		}
	}

	private void showToast(String toastStr) {
		Toast.makeText(this, toastStr, Toast.LENGTH_SHORT).show();
	}

}
