/*
 * Static pass-through helpers over fastjson's JSON class that parse text into a JSONObject, a bean
 * of a given class, a typed List or a JSONArray. No state is kept.
 */
package app.common.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/** Parses the server's JSON text with fastjson. */
public final class JsonParser {
    /**
     * The constructor is private because only the static methods are meant to be used.
     */
    private JsonParser() {
    }

    public static JSONObject parse(String text) {
        return JSON.parseObject(text);
    }

    public static <T> T parseObject(String text, Class<T> type) {
        return JSON.parseObject(text, type);
    }

    public static <T> List<T> parseArray(String text, Class<T> type) {
        return JSON.parseArray(text, type);
    }

    public static JSONArray parseJsonArray(String text) {
        return JSON.parseArray(text);
    }
}
