/*
 * Lazily creates one shared wrapper over the private "dc" preference file of the application
 * context, and reads and writes string values in it.
 */
package new_util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalrevan.yourworld.AppWord;

/**
 * String preferences in the app's common file "dc" (the one tool.ShardPreferencesTool uses, so keys
 * such as "callback" are shared with it).
 */
public class SharedPreferenceUtil {

    private static SharedPreferenceUtil instance;

    private final SharedPreferences sp;

    private SharedPreferenceUtil() {
        // Reads AppWord.mContext, so that static must be set before the first getInstance call.
        sp = AppWord.mContext.getSharedPreferences("dc", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads calling it first at the same time cannot build two
     * instances.
     */
    public static synchronized SharedPreferenceUtil getInstance() {
        if (instance == null) {
            instance = new SharedPreferenceUtil();
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply writes to disk asynchronously, while getString sees the new value at once.
        sp.edit().putString(key, value).apply();
    }
}
