/*
 * Parses JSON text into an instance of the given class with one shared Gson.
 */
package new_util;

import com.google.gson.Gson;

/**
 * Parses JSON text into beans with one shared Gson.
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> T GsonToBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
