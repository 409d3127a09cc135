// Stand-in for the video-call SDK's logger, which no registry serves (used by vulture/module/audio
// and com/valvirex/sdk/observer): writes to android.util.Log.
package android.log;

import android.util.Log;

public final class L {
    private static final String TAG = "L";

    private L() {
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
