// Stand-in for the video-call SDK's string helper, which no registry serves (used by
// vulture/module/audio/AudioCapture).
package android.utils;

public final class BaseUtils {
    private BaseUtils() {
    }

    public static boolean isNotEmpty(String s) {
        return s != null && !s.isEmpty();
    }
}
