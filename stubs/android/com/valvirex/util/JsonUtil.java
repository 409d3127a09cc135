// Stand-in for the video-call SDK's JSON helper, which no registry serves (used by
// okhttp3/WsHeaderInterceptor).
package com.valvirex.util;

import com.alibaba.fastjson.JSON;

public final class JsonUtil {
    private JsonUtil() {
    }

    public static String toJson(Object value) {
        return JSON.toJSONString(value);
    }
}
