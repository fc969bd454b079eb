/*
 * Third-party login and logout through the UMeng social SDK, plus local bookkeeping of the
 * logged-in user. login asks the SDK for platform user info, shows a loading dialog while it
 * waits, stores the returned fields in the "dc" preferences and AppWord, then sends them to the
 * server on a background thread via MyHttp.UserLoadAPI, which reports back through the caller's
 * Handler. The logout methods revoke SDK authorization and clear the stored keys right away, then
 * notify the caller's Handler with message 0 or 1. The static flag and dialogg fields are shared
 * by all these callbacks.
 */
package tool;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.zalrevan.yourworld.AppWord;
import com.umeng.analytics.social.UMSocialService;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import belvonor.Logl;
import belvonor.WeiboDialogUtils;

import tool.http_use.MyHttp;

public class ShareDemo {

	/**
	 * Shared login state flag: set true when platform info arrives, and false on a login error or
	 * when SDK deauthorization completes.
	 */
	public static Boolean flag = true;

	public static Boolean flag() {
		return flag;
	}

	/**
	 * The loading dialog is kept statically so the completion, error and cancel callbacks, and
	 * closeLoadDialog, can all close the same instance.
	 */
	static Dialog dialogg;

	public static void showBundleData(Map<String, String> bundle) {
		if (bundle != null) {
			// Builds one log line per entry, for example {"a"="1"} logs as Bundle{ a => 1; }
			// Bundle.
			String str = "Bundle{";
			for (String key : bundle.keySet()) {
				str += " " + key + " => " + bundle.get(key) + ";\n";
			}
			str += " }Bundle";
			Log.e("TAG", str);
		}
	}

	// Function: 登录
	public static void login(final Context mContext, final SHARE_MEDIA name, final Handler handler) {

		// mContext is cast to Activity, so callers must pass an Activity; the listener callbacks
		// arrive later, after this method has returned.
		UMShareAPI.get(mContext).getPlatformInfo((Activity) mContext, name, new UMAuthListener() {
			@Override
			public void onStart(SHARE_MEDIA share_media) {
				Logl.e("weixin", "获取信息开始");
				dialogg = WeiboDialogUtils.createLoadingDialog(mContext, "Loading...");
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> info) {
				Logl.e("weixin", "获取信息complete");
				WeiboDialogUtils.isComplete = true;
				flag = true;

				// Fields stay "" for any platform other than the three handled below, and type ""
				// then also leaves openId equal to myuid alone.
				String sex = "", user = "", device = "", system = "", type = "", profile_image_url = "", access_token = "", myuid = "", myinfo = "";
				// Each platform gets its own type prefix and puts its user id under a different
				// key: "uid" for SINA, "openid" for QQ and "unionid" for WEIXIN.
				if (name == SHARE_MEDIA.SINA) {
					type = "13";
					myinfo = info.toString();
					user = info.get("screen_name");
					profile_image_url = info.get("profile_image_url");
					access_token = info.get("access_token");
					myuid = info.get("uid");
					Logl.e("TAG", "openId:" + info.get("uid").toString());
					sex = info.get("gender");
				} else if (name == SHARE_MEDIA.QQ) {
					type = "12";
					myinfo = info.toString();
					user = info.get("screen_name");
					sex = info.get("gender");
					profile_image_url = info.get("profile_image_url");
					access_token = info.get("access_token");
					myuid = info.get("openid");
					Logl.e("TAG", "openId:" + info.get("openid").toString());
				} else if (name == SHARE_MEDIA.WEIXIN) {
					sex = info.get("gender");
					user += info.get("screen_name");
					type = "11";
					myinfo = info.toString();
					profile_image_url = info.get("profile_image_url");
					access_token = info.get("access_token");
					myuid = info.get("unionid");
				}

				device = Build.MODEL;
				system = "Android";

				ShardPreferencesTool.saveshare(mContext, "info", myinfo);
				ShardPreferencesTool.saveshare(mContext, "user", user);
				ShardPreferencesTool.saveshare(mContext, "profile_image_url", profile_image_url);
				ShardPreferencesTool.saveshare(mContext, "access_token", access_token);
				ShardPreferencesTool.saveshare(mContext, "myuid", myuid);
				ShardPreferencesTool.saveshare(mContext, "sex", sex);
				ShardPreferencesTool.saveshare(mContext, "islogin", true);
				ShardPreferencesTool.saveshare(mContext, "loginstyle", name.toString());
				ShardPreferencesTool.saveshare(mContext, "type", type);

				// The stored openId combines the type prefix and the platform id, for example type
				// "12" with openid "abc" gives "12abc".
				String opendId = type + myuid;
				ShardPreferencesTool.saveshare(mContext, "openId", opendId);
				AppWord.myopenid = opendId;

				AppWord.isfirstinfactory = true;
				try {
					new Thread(new Runnable() {
						public void run() {
						}
					}).start();
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Double quotes become single quotes, then stringFilter drops any character
				// outside its allowed ranges before the name is sent.
				user = user.replaceAll("\"", "'");

				// The what value 0 and the collected fields go to sendMessage, which makes the
				// network call off this callback thread.
				sendMessage(handler, 0, StringUtils.stringFilter(user), sex, profile_image_url, device, system, type + "", myuid);

				Logl.e("dialog", "sharedemo里面");
				WeiboDialogUtils.closeDialog(dialogg);
			}

			@Override
			public void onError(SHARE_MEDIA platform, int action, Throwable t) {
				Logl.e("dialog", "onError");
				// A failed login resets the same login keys that onComplete sets and clears the
				// in-memory openid.
				flag = false;
				ShardPreferencesTool.saveshare(mContext, "islogin", false);
				ShardPreferencesTool.saveshare(mContext, "loginstyle", "");
				ShardPreferencesTool.saveshare(mContext, "myuid", "");
				ShardPreferencesTool.saveshare(mContext, "openId", "");
				AppWord.myopenid = "";

				Toast.makeText(mContext, "请下载最新的应用版本！", Toast.LENGTH_LONG).show();
				WeiboDialogUtils.closeDialog(dialogg);
			}

			@Override
			public void onCancel(SHARE_MEDIA platform, int action) {
				Logl.e("dialog", "onCancel");
				WeiboDialogUtils.closeDialog(dialogg);
			}
		});
	}

	public static void closeLoadDialog() {
		WeiboDialogUtils.closeDialog(dialogg);
	}

	// 发送登录信息结果
	public static void sendMessage(final Handler handler, final int i, final String nick_name,
									final String sex, final String avatar, final String device,
									final String system, final String type, final String openid) {
		// A new thread runs each upload; MyHttp.UserLoadAPI receives the handler and code i so it
		// can post its result back.
		new Thread(new Runnable() {
			public void run() {
				MyHttp.UserLoadAPI(handler, i, nick_name, sex, avatar, device, system, type, openid);
			}
		}).start();
	}

	/**
	 * Function: 退出登录
	 */
	public static void outLogin(final Handler handler, final Context mContext, final SHARE_MEDIA name) {
		// deleteOauth runs asynchronously; its onComplete only flips flag and shows a toast, while
		// the local cleanup below runs at once.
		UMShareAPI.get(mContext).deleteOauth((Activity) mContext, name, new UMAuthListener() {
			@Override
			public void onStart(SHARE_MEDIA share_media) {

			}

			@Override
			public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
				flag = false;
				Toast.makeText(mContext, "退出登录成功", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

			}

			@Override
			public void onCancel(SHARE_MEDIA share_media, int i) {

			}
		});

		AppWord.isfirstinfactory = true;
		// 清空登录信息
		ShardPreferencesTool.deletShare(mContext, new String[]{
				"openId","birthday","city","county",
				"sex","loginstyle","islogin","myuid",
				"myuser","consumer_id","nick_name",
				"score","avatar","signature",
				"authentication_id","authentication","bind_busi",
				"business_id","tangjiao"
		});
		AppWord.myopenid = "";
		AppWord.canchat = 0;
		// The handler receives message 0 right after the keys are removed, without waiting for
		// deauthorization to finish.
		handler.sendEmptyMessage(0);
	}

	/**
	 * Function: 退出登录
	 */
	@SuppressWarnings("deprecation")
	public static void outLogin2(final Handler handler, final Context mContext, final SHARE_MEDIA name, final UMSocialService mController) {
		UMShareAPI.get(mContext).deleteOauth((Activity) mContext, name, new UMAuthListener() {
			@Override
			public void onStart(SHARE_MEDIA share_media) {

			}

			@Override
			public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
				flag = false;
				Toast.makeText(mContext, "退出登录成功", Toast.LENGTH_SHORT).show();

			}

			@Override
			public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

			}

			@Override
			public void onCancel(SHARE_MEDIA share_media, int i) {

			}
		});

		AppWord.isfirstinfactory = true;

		// This variant overwrites keys with "" or false instead of removing them, so later reads
		// get those values rather than the caller's defaults.
		ShardPreferencesTool.saveshare(mContext, "birthday", "");
		ShardPreferencesTool.saveshare(mContext, "city", "");
		ShardPreferencesTool.saveshare(mContext, "county", "");
		ShardPreferencesTool.saveshare(mContext, "income", "");
		ShardPreferencesTool.saveshare(mContext, "province", "");
		ShardPreferencesTool.saveshare(mContext, "sex", "");
		ShardPreferencesTool.saveshare(mContext, "openId", "");
		ShardPreferencesTool.saveshare(mContext, "loginstyle", "");
		ShardPreferencesTool.saveshare(mContext, "user", "");
		ShardPreferencesTool.saveshare(mContext, "islogin", false);
		ShardPreferencesTool.saveshare(mContext, "myuid", "");
		ShardPreferencesTool.saveshare(mContext, "myuser", "");
		AppWord.myopenid = "";
		AppWord.foot_list.clear();
		// Empties the in-memory foot_list and tells the caller's handler with message 1, which
		// separates it from outLogin's 0.
		handler.sendEmptyMessage(1);
	}

}
