package app.net.converter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/** Reads the server's replies as fastjson JSONObjects, or as plain text where a String is asked for. */
public final class ResponseConverterFactory extends Converter.Factory {

    public static ResponseConverterFactory create() {
        return new ResponseConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == JSONObject.class) {
            return body -> {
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
        return null;
    }
}
