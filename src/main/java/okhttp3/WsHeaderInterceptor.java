/*
 * Adds two headers to every request that passes through it: a fixed "true" cap flag and the
 * capability list that setCapability turned into JSON.
 */
package okhttp3;

import android.log.L;

import com.valvirex.util.JsonUtil;

import java.io.IOException;

public class WsHeaderInterceptor implements Interceptor {

    public static final String key_cap = "cap";
    public static final String key_capability = "capability";
    public static final String TAG = "WsHeaderInterceptor";
    /**
     * Sent unchanged on every request, so setCapability should be called before the chain runs.
     */
    public String capability;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        builder.addHeader(key_cap, "true")
            .addHeader(key_capability, capability);
        L.i(TAG, "send capability: " + capability);
        return chain.proceed(builder.build());
    }

    public void setCapability(Integer[] capabilityArray) {
        // Replaces the stored string for all later requests.
        this.capability = JsonUtil.toJson(capabilityArray);
    }
}
