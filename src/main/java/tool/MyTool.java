/*
 * Small static helpers used by activities: hiding the soft keyboard, launching the system crop
 * screen, resolving a picked image's file path, and looking up a city code. The crop launcher
 * writes its output location into the shared static uri3 before starting the crop activity, so a
 * result handler can read that field afterwards. The city lookup either returns the cached
 * AppWord.myCityCody or loads a city list from an asset file. It parses that JSON with fastjson
 * into RootCity objects and searches it by name.
 */
package tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalrevan.yourworld.AppWord;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import tool.clipimage.ClipPathUtil;
import tool.http_use.gsonclass.cityclass.RootCity;

/**
 * Description: 一些工具
 */
public class MyTool {

	/**
	 * 裁剪后图片的保存地址
	 */
	public static Uri uri3;

	/**
	 * 隐藏键盘
	 */
	public static void close(FragmentActivity fa) {
		InputMethodManager imm = (InputMethodManager) fa.getSystemService(Context.INPUT_METHOD_SERVICE);
		// getCurrentFocus() returns null when no view has focus, and then there is nothing to hide.
		if (fa.getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(fa.getCurrentFocus().getApplicationWindowToken(), 0);
		}
	}

	//调用系统裁剪图片
	public static void startPhotoZoom(Activity activity, Uri uri,int num) {
		// A new file named after the current time in milliseconds, placed under ClipPathUtil's
		// image directory, gives each crop its own output file. The Uri is kept in the static uri3
		// because the crop activity reports its result later, in onActivityResult.
		uri3 = Uri.fromFile(new File(ClipPathUtil.getInstance().getImagePath(),System.currentTimeMillis() + ".jpg"));
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("output", uri3);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// Aspect 1:1 together with a 128 by 128 output asks the crop activity for a square image;
		// num comes back as the request code in onActivityResult.
		intent.putExtra("outputX", 128);
		intent.putExtra("outputY", 128);
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, num);
	}

	/**
	 * 获取图片路径
	 */
	public static String getFilePath(Context context, Uri mUri) {
		String picPath = null;
		// API level 19 and above go through GetPhotoPathByUrl.getPath; older levels query the data
		// column directly with no selection.
		if (Build.VERSION.SDK_INT >= 19) {
			picPath = GetPhotoPathByUrl.getPath(context, mUri);
		} else {
			picPath = GetPhotoPathByUrl.getDataColumn(context, mUri, null, null);
		}
		return picPath;
	}

	private static String getFilePathByUri(Context context, Uri mUri) throws FileNotFoundException {
		Cursor cursor = context.getContentResolver().query(mUri, null, null, null, null);
		cursor.moveToFirst();
		return cursor.getString(1);
	}

	/**
	 * 得到城市的代码
	 **/
	public static String getCityId(Activity con, String s) {
		// A non-empty cached AppWord.myCityCody wins and the passed name s is ignored; only an
		// empty cache triggers parsing the asset file and searching by name.
		if (AppWord.myCityCody.length() == 0) {
			List<RootCity> root = MyTool.JsonParserMyCity(con);
			s = id(root, s);
		} else {
			s = AppWord.myCityCody;
		}
		return s;
	}

	private static String id(List<RootCity> root, String s) {
		String code = "";
		if (root != null) {
			int num = root.size(), num2;
			for (int i = 0; i < num; i++) {
				num2 = root.get(i).children.size();
				for (int j = 0; j < num2; j++) {
					// Only the second level (children) is matched, on exact text; the first match
					// returns its value, and "" comes back when root is null or nothing matches.
					if (root.get(i).children.get(j).text.equals(s)) {
						code = root.get(i).children.get(j).value;
						return code;
					}
				}
			}
		}
		return code;
	}

	/**
	 * json解析
	 **/
	public static List<RootCity> JsonParserMyCity(Activity c) {
		String jsonString;
		List<RootCity> root;
		jsonString = AppWord.fileRead(MyTool.getInputStream(c));
		// The anonymous TypeReference subclass keeps the generic type List<RootCity>, so fastjson
		// builds RootCity elements instead of plain maps.
		root = JSON.parseObject(jsonString,
				new TypeReference<List<RootCity>>() {
				});
		return root;
	}

	/**
	 * 得到文件
	 **/
	private static InputStream getInputStream(Context context) {
		InputStream is = null;
		try {
			is = context.getAssets().open(MyString.city);
		} catch (IOException e) {
		}
		// Returns null when the asset named by MyString.city cannot be opened, because the
		// IOException is swallowed.
		return is;
	}
}
