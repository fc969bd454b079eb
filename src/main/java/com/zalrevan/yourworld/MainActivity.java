/*
 * Launch activity that checks for an app update, fetches base configuration and then shows the
 * Main fragment. When AppWord.HASINTERNATE is set, onCreate asks for the version, whose reply is
 * case 3. Otherwise it reuses a stored config via addView(1), or shows a waiting dialog and polls
 * for a network every 3 s. These paths lead to addView, whose config reply lands in case 1; that
 * case saves the config and then posts case 4 to show Main. The background poll threads and the
 * HTTP replies only post messages to the handler.
 */
package com.zalrevan.yourworld;

import activity_login.UpdataService;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import kr.co.namee.permissiongen.PermissionGen;

import belvonor.InputIpDialog;
import belvonor.Logl;
import belvonor.ShengJiNew;

import tool.AddFrament;
import tool.IsWifi;
import tool.MyDialogStyle;
import tool.MyMobclickAgent;
import tool.ShardPreferencesTool;
import tool.StringUtils;
import tool.http_use.JsonParser;
import tool.http_use.MyHttp;
import tool.http_use.gsonclass.checkversioncode.CheckVersionCode;
import tool.http_use.gsonclass.systembaseinfoapi.RootBase;

public class MainActivity extends FragmentActivity {
	InputIpDialog dialog11;
	private LinearLayout im;
	private ViewPager viewpager;
	private WebView webview;
	int num;
	/**
	 * Time of the last back press that showed the exit toast, read by back().
	 */
	private long mExitTime;	
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Reached from openThread once a network is up: the waiting dialog closes and the
				// normal config request starts.
				MyDialogStyle.closeDialog();
				addView();
				break;

			case 1:
				Logl.e("TAG", "baseConfig=="+msg.obj);//保存默认配置并发送第四个消息方法
				// When the reply fails the check nothing is saved, but case 4 is still posted, so
				// Main is shown either way.
				if (JsonParser.CheckCode((String) msg.obj)) {
					saveBase(JsonParser.SystemBaseInfoAPI((String) msg.obj));
					ShardPreferencesTool.saveshare(MainActivity.this, "baseConfig", (String) msg.obj);
				}
				handler.sendEmptyMessage(4);
				break;
			case 3:
				versionBack = true;
				if (JsonParser.CheckCode((String) msg.obj)) {
					Logl.e("TAG", "版本信息返回msg.obj:"+msg.obj);					
					CheckVersionCode root = JsonParser.CheckVersionCode((String) msg.obj);
					PackageManager manager = MainActivity.this.getPackageManager();
					try {
						PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
						// Digits are pulled out of the server version string before parsing; only
						// a strictly greater value than the installed versionCode prompts an
						// upgrade.
						int rootversioncode = Integer.parseInt(StringUtils.stringNumber(root.version));
						if(rootversioncode>info.versionCode){
							flag = true;
							final ShengJiNew dialogaa = new ShengJiNew(MainActivity.this,root.content);
							dialogaa.setClicklistener(new ShengJiNew.ClickListenerInterface() {
								@Override
								public void doCancle() {
									dialogaa.dismiss();
									addView();
								}
								@Override
								public void doConfirm() {
									// Without storage write permission, this press only requests
									// the permission and starts no download.
									if (ContextCompat.checkSelfPermission(MainActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE")!= PackageManager.PERMISSION_GRANTED) {
										PermissionGen.needPermission(MainActivity.this, 101, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" });
										Toast.makeText(MainActivity.this, "请允许相关权限", 0).show();
									}else{
										Intent inteng = new Intent(MainActivity.this, UpdataService.class);
										startService(inteng);
										Toast.makeText(MainActivity.this,"正在为你下载最新版本，请稍后",Toast.LENGTH_LONG).show();
									}
									// Both buttons go on to addView, so startup continues whether
									// or not an update was chosen.
									dialogaa.dismiss();
									addView();
								}
							});
							dialogaa.show();
						}else{
							addView();
						}
					} catch (PackageManager.NameNotFoundException e) {
						Log.e("TAG", "是不是这里抛出的异常");
						e.printStackTrace();
					}

				} else {
					addView();
				}
				break;
				//case 4对应的是开启主页的事件
			case 4:
				// Shows the launch ad fragment in the app_main_fra container.
				new AddFrament().ShowFrament(MainActivity.this, R.id.app_main_fra, new Main());
				break;
			case 99:
				sendToast();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Guards openThreadForNoHttp so that this activity starts at most one version-poll thread.
	 */
	private Boolean tag = true;
	/** Set once a version reply reaches case 3; it ends the wait of openThreadForNoHttp. */
	private volatile boolean versionBack = false;
	AddFrament AF = new AddFrament();
	/**
	 * Set by case 3 when the upgrade prompt appears; onStart consumes it.
	 */
	private Boolean flag = false;
	private void sendToast() {
		// With a stored config the screen loads from it; otherwise the version is polled until a
		// reply arrives.
		if (ShardPreferencesTool.getshare(this, "baseConfig", "") != "") {// 是否访问过服务器
			addView(1);// 访问过,不再访问系统配置
		} else {
			openThreadForNoHttp();
		}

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
	private void initMobclickAgent() {
		MyMobclickAgent.initMobclickAgent();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		doShiqing();
	}

	private void doShiqing() {

		AppWord.MAIN = this;
		initMobclickAgent();
		// The version reply in case 3 leads on to addView on each of its paths except a package
		// lookup failure.
		if (AppWord.HASINTERNATE) {
			MyHttp.SystemVersionCode(handler, 3);// 获取新版本信息
		} else {
			if (ShardPreferencesTool.getshare(this, "baseConfig", "") != "") {
				addView(1);// 无网络信息，有配置
			} else {
				openThread();
			}

		}
		if (ShardPreferencesTool.getshare(this, "isfirstin", true)) {
			ShardPreferencesTool.saveshare(this, "isfirstin", false);
		}
		
		// Resets pushactivity only while the static AppWord.ISFIRSTIN is still true, which this
		// clears.
		if(AppWord.ISFIRSTIN){
			AppWord.ISFIRSTIN = false;
			ShardPreferencesTool.saveshare(this, "pushactivity", false);
		}
		
		ShardPreferencesTool.saveshare(this, "webviewactivity", 1);//把它改成1
	}

	/**
	 * True for null or the empty string.
	 */
	private boolean isKong(String str) {
		return str == null || "".equals(str);

	}

	/**
	 * 该方法是透明状态栏的实现
	 * true表示设置透明状态栏，false表示清除
	 * @param on
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		// OR sets the translucent-status bit and AND with its complement clears it, leaving the
		// other window flags untouched.
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	private void openThread() {
		openDialog();
		new Thread(new Runnable() {
			Boolean flag = true;
			@Override
			public void run() {
				// Checks every 3 s until a network is available, then posts case 0 once and ends;
				// this local flag shadows the activity field.
				while (flag) {
					try {
						Thread.sleep(3000);
						if (IsWifi.isNetworkAvailable(MainActivity.this)) {
							flag = false;
							handler.sendEmptyMessage(0);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	private void openThreadForNoHttp() {
		if (tag) {
			tag = false;
			openDialog();
			new Thread(new Runnable() {
				Boolean flag = true;
				@Override
				public void run() {
					// Requests the version every 3 s until a reply has come back to case 3;
					// failed requests keep it going.
					while (flag) {
						try {
							Thread.sleep(3000);
							flag = !versionBack;
							if (flag) {
								MyHttp.SystemVersionCode(handler, 3);
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}).start();
		}
	}

	private void openDialog() {
		MyDialogStyle.openDialog(this, "你还未连接网络，请连接...");
	}

	@Override
	protected void onStart() {
		// Runs addView once after an upgrade prompt was shown, then clears flag so later starts
		// skip it.
		if(flag){
		flag = false;
		addView();
		}
		super.onStart();
	}

	/**
	 * 添加homeactivity 中的布局
	 */
	public void addView() {
		setContentView(R.layout.main_item);
		// The config reply arrives as case 1; the second request uses what 2, which has no case
		// and falls to default.
		MyHttp.SystemBaseInfoAPI(handler, 1);
		MyHttp.CONSLOGCONTROL(handler, 2, ShardPreferencesTool.getshare(this,  "openId", ""));
	}

	
	private void addView(int i) {
		// Sets the layout and posts an empty message 1 in place of a config request.
		setContentView(R.layout.main_item);
		handler.sendEmptyMessage(1);
	}

	private void saveBase(final RootBase base) {
		if(base != null && base.convert_scale != null){
			ShardPreferencesTool.saveshare(this, "scorebili", base.convert_scale.value);
		}
		// job_img_path is reset to "" when absent, while a missing article_id leaves
		// job_article_id at its previous value.
		if(base.pushAction != null){
			
			if(base.pushAction.img_path != null){
				ShardPreferencesTool.saveshare(this, "job_img_path", base.pushAction.img_path);
			}else{
				ShardPreferencesTool.saveshare(this, "job_img_path", "");
			}
			if(base.pushAction.article_id != null){
				ShardPreferencesTool.saveshare(this, "job_article_id", base.pushAction.article_id);
			}
		}else{
			ShardPreferencesTool.saveshare(this, "job_img_path", "");
		}
		// The key/value pairs are written on a separate thread, so they may not all be saved yet
		// when case 1 goes on to post case 4 and show Main.
		new Thread(new Runnable() {
			@Override
			public void run() {
				int num = base.baseConfig.size();
				for (int i = 0; i < num; i++) {
					ShardPreferencesTool.saveshare(MainActivity.this,base.baseConfig.get(i).key, base.baseConfig.get(i).value);
				}
			}
		}).start();
	}

	private void inItHttp() {
		new Thread(new Runnable() {
			@Override
			public void run() {
			}
		}).start();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// AppWord.BackKeyFunction decides whether the key is consumed; true skips the default
		// handling.
		if (AppWord.BackKeyFunction(keyCode, event, this))
			return true;
		return super.onKeyDown(keyCode, event);
	}
	private void back() {
		// Two presses within 2000 ms close the activity; the first only shows a toast and records
		// the time.
		if (System.currentTimeMillis() - mExitTime > 2000) {
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			mExitTime = System.currentTimeMillis();
		} else {
			finish();
		}
		
	}

	@Override
	protected void onDestroy() {
		try{
		handler.removeCallbacksAndMessages(null);
		}catch(Exception e){}
		super.onDestroy();
	}
}
