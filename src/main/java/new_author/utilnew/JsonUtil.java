/*
 * Parses JSON text into an instance of the given class with fastjson's JSON.parseObject.
 */
package new_author.utilnew;

import com.alibaba.fastjson.JSON;

/**
 * JSON text to bean, through fastjson.
 */
public class JsonUtil {

    public static <T> T getObject(String json, Class<T> cls) {
        return JSON.parseObject(json, cls);
    }
}
