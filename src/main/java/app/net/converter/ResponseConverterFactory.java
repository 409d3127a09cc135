/*
 * A Retrofit Converter.Factory that handles only some types. Replies declared as JSONObject are
 * parsed with fastjson, String replies return the raw body text, and Map-typed request parameters
 * are written as UTF-8 JSON. For every other type it returns null, so Retrofit asks the next
 * factory.
 */
package app.net.converter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads the server's replies as fastjson JSONObjects, or as plain text where a String is asked for,
 * and writes Map and JSONObject request bodies as JSON.
 */
public final class ResponseConverterFactory extends Converter.Factory {

    public static ResponseConverterFactory create() {
        return new ResponseConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == JSONObject.class) {
            return body -> {
                // try-with-resources closes the body after string() is read, even when parsing
                // throws.
                try (ResponseBody b = body) {
                    return JSON.parseObject(b.string());
                }
            };
        }
        if (type == String.class) {
            return body -> {
                try (ResponseBody b = body) {
                    return b.string();
                }
            };
        }
        // Returning null here leaves the type to the next converter factory registered with
        // Retrofit.
        return null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // For a parameterized type such as Map<String, Object>, the raw Map class is checked.
        // fastjson's JSONObject also passes, because it implements Map.
        Type raw = type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
        if (raw instanceof Class && Map.class.isAssignableFrom((Class<?>) raw)) {
            return value -> RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(value));
        }
        return null;
    }
}
