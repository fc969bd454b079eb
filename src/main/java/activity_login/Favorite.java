/*
 * Shows the guide columns from the stored base config in a grid and sends either the user's picked
 * columns or a default set, with the stored sex and openId, through MyHttp. The reply comes back
 * to the handler, keyed by the request code. If the check code passes and iswebintent is false,
 * the handler stores the chosen columns under user_column and opens the next screen; otherwise it
 * only finishes. onClick writes buttonFlag and the handler reads it to decide whose column list
 * gets saved.
 */
package activity_login;

import activity_main.Main_InterFace;
import activity_main.SystemBarTintManager;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrevan.yourworld.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import listviewadapter.Favorite_Gridview_Adapter;

import tool.AddNewWebView;
import tool.MyLog;
import tool.MyMobclickAgent;
import tool.ShardPreferencesTool;
import tool.http_use.JsonParser;
import tool.http_use.MyHttp;
import tool.http_use.gsonclass.systembaseinfoapi.RootBase;

import zxing.activity.CaptureActivity;

public class Favorite extends Activity implements View.OnClickListener {

	private GridView favorite;
	private RelativeLayout favorite_down;
	Favorite_Gridview_Adapter adapter;
	private String[] s = new String[] { "头条", "原创", "科技", "互联网", "娱乐圈", "体育",
			"足球", "彩票", "故事" };
	/**
	 * Holds one map per guide column with the keys id, title and parent_id; inItTitle fills it
	 * before inIt hands it to the adapter.
	 */
	public List<Map<String, Object>> data_title = null;
	/**
	 * Code 0 answers the picked-columns request and code 1 the default request; msg.obj is the
	 * reply string that CheckCode inspects.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				MyLog.L("测试偏好：msg=" + msg.obj);
				if (JsonParser.CheckCode((String) msg.obj)) {
					// The stored value defaults to false when absent, so a first run takes this
					// branch and writes the key explicitly before navigating.
					if (!(Boolean) ShardPreferencesTool
							.getshare(Favorite.this, "iswebintent", false)) {
						ShardPreferencesTool.saveshare(Favorite.this,
								"iswebintent", false);
						// True when the request came from the picked-columns button, so the
						// adapter's selection is stored; false stores SetTool's default list
						// instead.
						if (buttonFlag) {
							ShardPreferencesTool.saveshare(Favorite.this, "user_column",
									adapter.my_lanmu);
						} else {
							ShardPreferencesTool.saveshare(Favorite.this, "user_column",
									SetTool.getLanmu());
						}
						Intent i = new Intent(Favorite.this,
								CaptureActivity.class);
						i.putExtra("IS_YING_DAO", true);
						startActivity(i);
						finish();
					} else {
						finish();
					}
				} else {
					Toast.makeText(Favorite.this, "数据传输有误！",
							Toast.LENGTH_SHORT).show();
					// When the check code fails, the adapter's selection is stored whatever
					// buttonFlag holds, and the user still moves on.
					if (!(Boolean) ShardPreferencesTool
							.getshare(Favorite.this, "iswebintent", false)) {
						ShardPreferencesTool.saveshare(Favorite.this,
								"iswebintent", false);
						ShardPreferencesTool.saveshare(Favorite.this, "user_column",
								adapter.my_lanmu);
						Intent i = new Intent(Favorite.this,
								CaptureActivity.class);
						i.putExtra("IS_YING_DAO", true);
						startActivity(i);
						finish();
					} else {
						finish();
					}
				}
			} else if (msg.what == 1) {
				if (JsonParser.CheckCode((String) msg.obj)) {
					if (!(Boolean) ShardPreferencesTool
							.getshare(Favorite.this, "iswebintent", false)) {
						ShardPreferencesTool.saveshare(Favorite.this,
								"iswebintent", false);
						if (buttonFlag) {
							ShardPreferencesTool.saveshare(Favorite.this, "user_column",
									adapter.my_lanmu);
						} else {
							ShardPreferencesTool.saveshare(Favorite.this, "user_column",
									SetTool.getLanmu());
						}
						// The default-columns reply opens Main_InterFace with no extra, whereas
						// code 0 opens CaptureActivity.
						Intent i = new Intent(Favorite.this,
								Main_InterFace.class);
						startActivity(i);
						finish();
					} else {
						finish();
					}
				} else {
					Toast.makeText(Favorite.this, "数据传输有误！",
							Toast.LENGTH_SHORT).show();
					if (!(Boolean) ShardPreferencesTool
							.getshare(Favorite.this, "iswebintent", false)) {
						ShardPreferencesTool.saveshare(Favorite.this,
								"iswebintent", false);
						ShardPreferencesTool.saveshare(Favorite.this, "user_column",
								adapter.my_lanmu);
						Intent i = new Intent(Favorite.this,
								Main_InterFace.class);
						startActivity(i);
						finish();
					} else {
						finish();
					}
				}
			}

		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.favorite_item);
		initMobclickAgent();
		findView();
		// FLAG_TRANSLUCENT_STATUS exists from API 19, so the tinted status bar is applied only
		// there.
		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.statusbar_bg);// 通知栏所需颜色
		}

	}

	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			// Sets or clears only the translucent-status bit and leaves the other window flags as
			// they were.
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	private void findView() {
		favorite = (GridView) findViewById(R.id.favorite_gridview);
		favorite_down = (RelativeLayout) findViewById(R.id.favorite_down);
		TextView down = (TextView) findViewById(R.id.favorite_down_text);
		TextView choice = (TextView) findViewById(R.id.favorite_down_choice);
		favorite_down.setOnClickListener(this);
		down.setOnClickListener(this);
		choice.setOnClickListener(this);
		// inItTitle must run first, because inIt builds the adapter from data_title.
		inItTitle();
		inIt();
	}

	private void inItTitle() {
		// Reads the stored baseConfig JSON (an empty string when unset); the grid gets one entry
		// per element of guide_columns.
		RootBase colums = JsonParser.SystemBaseInfoAPI(ShardPreferencesTool
				.getshare(Favorite.this, "baseConfig", ""));
		data_title = new ArrayList<Map<String, Object>>();
		int size = colums.guide_columns.size();
		for (int i = 0; i < size; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", colums.guide_columns.get(i).id);
			map.put("title", colums.guide_columns.get(i).title);
			map.put("parent_id", colums.guide_columns.get(i).parent_id);
			data_title.add(map);
		}
	}

	private void inIt() {
		adapter = new Favorite_Gridview_Adapter(this, data_title);
		favorite.setAdapter(adapter);
	}

	/**
	 * The handler is created on the main thread, as onClick runs, so a reply is only handled after
	 * onClick has returned and the flag has been set.
	 */
	Boolean buttonFlag = true;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 提交所选栏目
		case R.id.favorite_down_choice:
			String column = adapter.addILike();
			// An empty string from addILike counts as a rejected pick: a toast is shown and no
			// request is sent.
			if (column.length() == 0) {
				Toast.makeText(Favorite.this, "栏目最多选三个！", Toast.LENGTH_SHORT)
						.show();
			} else {
				String sex = ShardPreferencesTool.getshare(Favorite.this, "sex",
						"");
				String uid = ShardPreferencesTool.getshare(Favorite.this,
						"openId", "");
				// Request code 0 routes the reply to the first handler branch.
				MyHttp.UserSexSettingAPI(handler, 0, sex, column, uid);
				buttonFlag = true;
			}
			break;
		// 提交默认栏目
		case R.id.favorite_down_text:
			// Cleared before the default request, so the handler stores SetTool's list on success.
			buttonFlag = false;
			String column_default = SetTool.getId(Favorite.this);
			String sex_default = ShardPreferencesTool.getshare(Favorite.this, "sex",
					"");
			String uid_default = ShardPreferencesTool.getshare(Favorite.this, "openId",
					"");
			// Request code 1 routes the reply to the Main_InterFace branch.
			MyHttp.UserSexSettingAPI(handler, 1, sex_default,
					column_default, uid_default);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// 关闭自定义webivew
		AddNewWebView.Close();
		// Writes iswebintent as false when it is unset or already false, then closes as usual.
		if (!(Boolean) ShardPreferencesTool.getshare(this, "iswebintent", false)) {
			ShardPreferencesTool.saveshare(this, "iswebintent", false);
		}
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the Pause call in onPause so the analytics session covers only the time the
		// screen is in the foreground.
		MyMobclickAgent.Resume(this);
	}

	/**
	 * @see android.app.Activity#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();
		MyMobclickAgent.Pause(this);
	}

	// 友盟详细设置
	private void initMobclickAgent() {// 友盟
		MyMobclickAgent.initMobclickAgent();
	}

}
