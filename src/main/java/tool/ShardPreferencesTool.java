/*
 * Static wrappers around one SharedPreferences file named "dc", opened in private mode, for
 * saving, reading and removing String, int and Boolean values by key. Every save calls commit(),
 * which writes synchronously before returning. The save and get methods swallow any exception, so
 * a failed save is silent and a failed get returns the caller's default value. Other classes, such
 * as the login and style helpers, depend on these shared keys in the same "dc" file.
 */
package tool;

import android.content.Context;
import android.content.SharedPreferences;

public class ShardPreferencesTool {
	/**
	* 静态方法 键值对保存
	**/
	public static void saveshare(Context con, String key, String str) {
		try {
			SharedPreferences share = con
					.getSharedPreferences("dc", con.MODE_PRIVATE);
			SharedPreferences.Editor edit = share.edit();
			edit.putString(key, str);
			// commit() rather than apply() makes the write finish before this method returns, so a
			// read right after sees the new value.
			edit.commit();
		} catch (Exception e) {
		}
	}
	/**
	 * 删除shared的值
	 */
	public static void deletShare(Context con,String[] deletKeys){
		// Unlike the other methods there is no try/catch here, so an exception from context or
		// editor reaches the caller.
		SharedPreferences share = con
				.getSharedPreferences("dc", con.MODE_PRIVATE);
		SharedPreferences.Editor edit = share.edit();
		int num = deletKeys.length;
		for (int i = 0; i < num; i++) {
			// All removals are batched in one editor and only take effect at the single commit
			// below; an empty array commits nothing.
			edit.remove(deletKeys[i]);
		}
		edit.commit(); //必须的
	}
	/**
	* 静态方法 键值对保存
	**/
	public static void saveshare(Context con, String key, int str) {
		try {
			SharedPreferences share = con
					.getSharedPreferences("dc", con.MODE_PRIVATE);
			SharedPreferences.Editor edit = share.edit();
			edit.putInt(key, str);
			edit.commit();
		} catch (Exception e) {
		}
	}
	/**
	* 静态方法 键值对保存
	**/
	public static void saveshare(Context con, String key, Boolean str) {
		try {
			SharedPreferences share = con
					.getSharedPreferences("dc", con.MODE_PRIVATE);
			SharedPreferences.Editor edit = share.edit();
			edit.putBoolean(key, str);
			edit.commit();
		} catch (Exception e) {
		}
	}
	
	/**
	 * 静态方法  string获取
	 */
	public static String getshare(Context con, String key, String defValue) {
		String wait = defValue;
		try {
			SharedPreferences share = con
					.getSharedPreferences("dc", con.MODE_PRIVATE);
			// wait starts as defValue, so the default is returned both when the key is absent and
			// when an exception is thrown.
			wait = share.getString(key, defValue);
		} catch (Exception e) {
			
		}	
		return wait;		
	}

	/**
	 * 静态方法 int 获取
	 */
	public static int getshare(Context con, String key, int defValue) {
		int wait = defValue;
		try {
			SharedPreferences share = con
					.getSharedPreferences("dc", con.MODE_PRIVATE);
			wait = share.getInt(key, defValue);
		} catch (Exception e) {
			
		}	
		return wait;		
	}
	/**
	 * 静态方法 boolean 获取
	 */
	public static Boolean getshare(Context con, String key, Boolean b) {
		Boolean wait = b;
		try {
			SharedPreferences share = con
					.getSharedPreferences("dc", con.MODE_PRIVATE);
			wait = share.getBoolean(key, b);
		} catch (Exception e) {
			
		}	
		return wait;		
	}

	
}
