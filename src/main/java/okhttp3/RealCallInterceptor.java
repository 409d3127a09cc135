/*
 * Lets each request run through the rest of the chain, then reads the call's connection by
 * reflection and records the local address of that connection's socket. The lookup tries three
 * field paths on the call object in a fixed order and uses the first one whose field is non-null.
 * getAddress returns whatever the latest successful lookup stored.
 */
package okhttp3;

import android.utils.ReflectUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.util.logging.Logger;

public class RealCallInterceptor implements Interceptor {

    public final String TAG = "RealCallInterceptor";
    public final Logger logger = Logger.getLogger(TAG);
    /**
     * Written only when a connection is found. Otherwise it keeps the previous call's address, and
     * it is null until the first success.
     */
    public InetAddress address;

    public InetAddress getAddress() {
        return address;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The request is sent and the response received before any fields are read, so the lookup
        // cannot change what the caller gets back.
        Response response = chain.proceed(chain.request());
        Call realCall = chain.call();
        Connection connection = null;
        if (ReflectUtil.getField(realCall, "connection") != null) {
            logger.info("read local address from connection");
            connection = (Connection) ReflectUtil.getField(realCall, "connection");
        } else if (ReflectUtil.getField(realCall, "transmitter") != null) {
            logger.info("read local address from transmitter");
            Object transmitter = ReflectUtil.getField(realCall, "transmitter");
            connection = (Connection) ReflectUtil.getField(transmitter, "connection");
        } else if (ReflectUtil.getField(realCall, "retryAndFollowUpInterceptor") != null) {
            logger.info("read local address from retryAndFollowUpInterceptor");
            Object retryAndFollowUpInterceptor =  ReflectUtil.getField(realCall, "retryAndFollowUpInterceptor");
            Object streamAllocation = ReflectUtil.getField(retryAndFollowUpInterceptor, "streamAllocation");
            if (streamAllocation != null) {
                connection = (Connection) ReflectUtil.getField(streamAllocation, "connection");
            }
        }else {
            logger.info("don't handle read local address");
        }
        // The connection stays null when none of the three fields is set, or when the stream
        // allocation is null; the stored address is then left as it was.
        if (connection != null) {
            address = connection.socket().getLocalAddress();
        }
        return response;
    }
}
