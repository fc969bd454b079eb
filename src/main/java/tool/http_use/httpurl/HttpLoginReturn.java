/*
 * Saves a successful login response into shared preferences, copies the consumer and open ids into
 * static AppWord fields, and may notify a Handler. The three methods store the same profile
 * fields. They differ only in how the openId is prefixed and recorded, and in whether a message is
 * posted. Each does nothing unless root.code equals "SUCCESS", so root.code must be non-null.
 */
package tool.http_use.httpurl;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.zalrevan.yourworld.AppWord;

import tool.ShardPreferencesTool;
import tool.http_use.gsonclass.getuser_from_login.RootUserInformation;

public class HttpLoginReturn {
	/**
	 * 保存用户信息，并通过handler发送消息
	 * 
	 * @param activity
	 * @param handler
	 *            接收消息的handler
	 * @param msgType
	 *            消息的what值
	 */
	public static void saveUser(RootUserInformation root,Activity activity,Handler handler,int msgType) {
		
		// After saving, sends an empty Message whose what is msgType so the handler learns the
		// user is stored. For any other code nothing is saved and no message goes out.
		if (root.code.equals("SUCCESS")) {

			ShardPreferencesTool.saveshare(activity, "is_guide", root.is_guide);
			ShardPreferencesTool.saveshare(activity, "consumer_id",
					root.consumer_id);
			// Kept equal to the saved consumer_id, so the static and the preference hold the same
			// id.
			AppWord.consumer_id = root.consumer_id;
			ShardPreferencesTool.saveshare(activity, "nick_name",
					root.nick_name);

			ShardPreferencesTool.saveshare(activity, "score", root.score);

			// A missing avatar is replaced by a local resource URI and stored unchanged. A present
			// one goes through HttpUrl.checkUrl, so a relative path is saved as an absolute image
			// URL.
			if (root.avatar == null) {
				root.avatar = "res://com.yanwei.tennis/2130838014";
				ShardPreferencesTool.saveshare(activity, "avatar", root.avatar);
			} else {
				ShardPreferencesTool.saveshare(activity, "avatar",
						HttpUrl.checkUrl(root.avatar));
			}
			ShardPreferencesTool
					.saveshare(activity, "signature", root.signature);
			ShardPreferencesTool.saveshare(activity, "authentication_id",
					root.authentication_id);
			ShardPreferencesTool.saveshare(activity, "authentication",
					root.authentication);
			ShardPreferencesTool.saveshare(activity, "upload_photos",
					root.upload_photos);
			if (root.openId != null) {
				// The openId is stored with a "10" prefix, so "abc" becomes "10abc", and is_shouji
				// is set true. When openId is null, both keys keep whatever they held before.
				ShardPreferencesTool.saveshare(activity, "openId", "10" + root.openId);
				AppWord.myopenid ="10" + root.openId;
				
				ShardPreferencesTool.saveshare(activity, "is_shouji", true);
				
			}

			Message msg = new Message();
			msg.what = msgType;
			handler.sendMessage(msg);
		}
	}

	public static void saveUserInCludeOpenId(RootUserInformation root,
			Activity activity, Handler handler, int msgType,String myuser) {

		if (root.code.equals("SUCCESS")) {

			ShardPreferencesTool.saveshare(activity, "is_guide", root.is_guide);
			ShardPreferencesTool.saveshare(activity, "consumer_id",
					root.consumer_id);
			AppWord.consumer_id = root.consumer_id;
			ShardPreferencesTool.saveshare(activity, "nick_name",
					root.nick_name);

			ShardPreferencesTool.saveshare(activity, "score", root.score);

			if (root.avatar == null) {
				root.avatar = "res://com.yanwei.tennis/2130838014";
				ShardPreferencesTool.saveshare(activity, "avatar", root.avatar);
			} else {
				ShardPreferencesTool.saveshare(activity, "avatar",
						HttpUrl.checkUrl(root.avatar));
			}
			ShardPreferencesTool
					.saveshare(activity, "signature", root.signature);
			ShardPreferencesTool.saveshare(activity, "authentication_id",
					root.authentication_id);
			ShardPreferencesTool.saveshare(activity, "authentication",
					root.authentication);
			ShardPreferencesTool.saveshare(activity, "upload_photos",
					root.upload_photos);
			if (root.openId != null) {

				// Here the prefix is the response's own type, so type "10" and openId "abc" give
				// "10abc". is_shouji is not touched.
				String oo = root.type+root.openId;
				ShardPreferencesTool.saveshare(activity, "openId", oo);
				AppWord.myopenid =oo;
				
				// Finishes myuser by appending an openId member and a closing brace, so myuser
				// must be JSON object text without its final brace. For example, {"a":"b" becomes
				// {"a":"b","openId":"10abc"}.
				String my = myuser+",\"openId\":"+"\""+oo+"\"}";
				ShardPreferencesTool.saveshare(activity, "myuser", my);
				
			}

			Message msg = new Message();
			msg.what = msgType;
			handler.sendMessage(msg);
		}
	}

	public static void saveUserNoTiao(RootUserInformation root,
			Activity activity, Handler handler, int msgType) {

		// Saves the same fields as saveUser but never posts a message to the handler.
		if (root.code.equals("SUCCESS")) {

			ShardPreferencesTool.saveshare(activity, "is_guide", root.is_guide);
			ShardPreferencesTool.saveshare(activity, "consumer_id",
					root.consumer_id);
			AppWord.consumer_id = root.consumer_id;
			ShardPreferencesTool.saveshare(activity, "nick_name",
					root.nick_name);

			ShardPreferencesTool.saveshare(activity, "score", root.score);

			if (root.avatar == null) {
				root.avatar = "res://com.yanwei.tennis/2130838014";
				ShardPreferencesTool.saveshare(activity, "avatar", root.avatar);
			} else {
				ShardPreferencesTool.saveshare(activity, "avatar",
						HttpUrl.checkUrl(root.avatar));
			}
			ShardPreferencesTool
					.saveshare(activity, "signature", root.signature);
			ShardPreferencesTool.saveshare(activity, "authentication_id",
					root.authentication_id);
			ShardPreferencesTool.saveshare(activity, "authentication",
					root.authentication);
			ShardPreferencesTool.saveshare(activity, "upload_photos",
					root.upload_photos);
			// The openId is recorded only when the response type is "10", the type the phone login
			// parameters send.
			if (root.openId != null && "10".equals(root.type)) {
				ShardPreferencesTool.saveshare(activity, "openId", "10" + root.openId);
				AppWord.myopenid ="10" + root.openId;
				
				ShardPreferencesTool.saveshare(activity, "is_shouji", true);
				
			}

		}
	}

}
