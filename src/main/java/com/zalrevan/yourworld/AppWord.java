/*
 * Runs once per process in onCreate, which initialises Realm, Fresco and the chat SDK and loads
 * the stored openId, the network state and the colours into static fields that the rest of the app
 * reads and writes directly. Beyond this shared state it offers small helpers: JSON lists cached
 * as files in the app's files directory, keyed by a name or by name plus "_" plus an id; back
 * handling for the in-app web view; a double-tap guard; and the stored article font size. The file
 * and font helpers use mContext, so they only work after onCreate has run.
 */
package com.zalrevan.yourworld;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMMessage;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.realm.Realm;
import tool.AddNewWebView;
import tool.Data;
import tool.IsWifi;
import tool.MyString;
import tool.ShardPreferencesTool;
import tool.WebBackUrlWhiteList;
import tool.stylecolor.MyColor;
import tool.titlepopupwindow.TitlePopup;

/**
 * The application: sets up what the app needs on start and holds its shared state.
 */
public class AppWord extends Application {

	public static Context mContext;
	public static File sCacheDir;

	/** openId of the logged-in user ("" when logged out); sent as openIdent. */
	public static String myopenid = "";
	public static String consumer_id = "";
	public static String myCityCody = "";

	/** The running main frame (Main_InterFace). */
	public static FragmentActivity MainActivity;
	public static Activity MAIN;
	public static boolean HASINTERNATE = true;
	public static boolean ISFIRSTIN = true;
	/** 是否跳入首席页面了,否正常播放 */
	public static boolean FirstBanner = true;
	public static boolean ISCANDOWNLOADPICTURE = true;
	public static boolean canlogin = true;
	public static boolean isSocialLogin = false;
	public static int MANBARDOWN;
	public static boolean isfirstinfactory;
	public static boolean isfirstopenweb = true;
	/** 0 none, 1 chat logged in, 2 chat login failed */
	public static int canchat;
	public static boolean isTwo = false;

	public static Activity MYCHAT;
	public static String MYCHATOPENID;
	public static EMMessage.ChatType MYCHATTYPE;
	public static boolean ISCHAT;

	public static List<WebBackUrlWhiteList> WhiteList = new ArrayList<>();
	public static MyColor color = new MyColor();
	public static Data Data = new Data();
	public static List<Map<String, Object>> foot_list = new ArrayList<>();
	public static List<Map<String, Object>> data_title = new ArrayList<>();
	public static List<String> news_readIds = new ArrayList<>();
	public static List<String> news_other_readIds = new ArrayList<>();
	public static boolean ischange;
	public static boolean ischangeend;
	public static Handler hander;
	public static int title;
	public static int isnewsid;
	public static int shop_id;
	public static int myadress;
	public static TitlePopup titlePopup;

	/**
	 * Shared by every caller of isFastClick, so a tap on one button followed within a second by a
	 * tap on another counts as fast.
	 */
	private static long lastClickTime;

	@Override
	public void onCreate() {
		super.onCreate();
		// The application context lives as long as the process, so keeping it in a static field
		// ties no activity to it.
		mContext = getApplicationContext();
		sCacheDir = getCacheDir();
		Realm.init(this);
		Fresco.initialize(this);
		EMChat.getInstance().init(this);
		// Restores the login across restarts; the "" default means logged out.
		myopenid = ShardPreferencesTool.getshare(this, MyString.OPENID, "");
		// Only a snapshot taken at start-up; nothing here updates it when the network changes
		// later.
		HASINTERNATE = IsWifi.isNetworkAvailable(this);
		color.setColor(this);
	}

	/**
	 * The image address for a view of about size pixels; the view scales the picture itself. ""
	 * (no picture) while pictures may not be loaded.
	 */
	public static String ImgURL(String url, int size) {
		return url == null || !ISCANDOWNLOADPICTURE ? "" : url;
	}

	public static List<Map<String, Object>> LoadFileData(String key) {
		return readList(key, new TypeReference<List<Map<String, Object>>>() {});
	}

	public static List<Map<String, Object>> LoadFileData(String key, int id) {
		// The id is joined with an underscore, so key "news" with id 5 reads the file news_5, the
		// same file SaveFileData with that key and id writes.
		return readList(key + "_" + id, new TypeReference<List<Map<String, Object>>>() {});
	}

	public static List<String> LoadFileData2(String key, int id) {
		return readList(key + "_" + id, new TypeReference<List<String>>() {});
	}

	/** json is the text of a JSON array. */
	public static void SaveFileData(String key, String json) {
		// The text is written as given without being parsed, so a malformed string makes later
		// reads of this key return an empty list.
		write(key, json);
	}

	public static void SaveFileData(String key, int id, List<Map<String, Object>> list) {
		write(key + "_" + id, JSON.toJSONString(list));
	}

	public static void SaveFileData2(String key, int id, List<String> list) {
		write(key + "_" + id, JSON.toJSONString(list));
	}

	/** The whole stream as text; "" for a null stream. */
	public static String fileRead(InputStream in) {
		if (in == null) {
			return "";
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			// read returns -1 only at end of stream, so the loop copies every chunk whatever the
			// stream's length.
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			in.close();
			// Bytes are decoded as UTF-8 only after all are collected, so a multi-byte character
			// split across two 4096-byte reads still decodes correctly.
			return out.toString("UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Back in the in-app web view: the previous page, or close it on its first page. Closing the
	 * launch ad's page in the launcher lets the launch go on.
	 */
	public static void BackBotton(FragmentActivity a) {
		if (AddNewWebView.CanBack()) {
			AddNewWebView.Back();
		} else {
			AddNewWebView.Close();
			if (a == MAIN) {
				FirstBanner = true;
			}
		}
	}

	/** The back key goes to the in-app web view while it is shown in activity a. */
	public static boolean BackKeyFunction(int keyCode, KeyEvent event, FragmentActivity a) {
		View web = a.findViewById(R.id.main_webview);
		// Returning true consumes the key; when the web view is absent or hidden, false lets the
		// activity handle back itself.
		if (keyCode == KeyEvent.KEYCODE_BACK && web != null && web.getVisibility() == View.VISIBLE) {
			BackBotton(a);
			return true;
		}
		return false;
	}

	/** True when called again within a second. */
	public static boolean isFastClick() {
		long now = System.currentTimeMillis();
		// The time is stored on every call, fast or not; the first call ever returns false because
		// lastClickTime starts at 0, and taps 600 ms apart keep returning true after that.
		boolean fast = now - lastClickTime < 1000;
		lastClickTime = now;
		return fast;
	}

	/** Article font size 1..4 (2 normal); -1 while never set. */
	public static int getFontSize() {
		return ShardPreferencesTool.getshare(mContext, "fontsize_article", -1);
	}

	public static void setFontSize(int size) {
		ShardPreferencesTool.saveshare(mContext, "fontsize_article", size);
	}

	/**
	 * A missing file, a read error or a parse failure all give a new empty list, so callers never
	 * receive null.
	 */
	private static <T> List<T> readList(String key, TypeReference<List<T>> type) {
		File file = new File(mContext.getFilesDir(), key);
		List<T> list = null;
		if (file.exists()) {
			try {
				list = JSON.parseObject(fileRead(new FileInputStream(file)), type);
			} catch (Exception e) {
			}
		}
		return list == null ? new ArrayList<T>() : list;
	}

	private static void write(String key, String text) {
		try {
			// FileOutputStream truncates an existing file, so each save replaces the whole stored
			// list rather than appending.
			FileOutputStream out = new FileOutputStream(new File(mContext.getFilesDir(), key));
			out.write(text.getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
		}
	}
}
