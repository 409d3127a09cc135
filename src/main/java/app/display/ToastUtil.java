package app.display;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows the app's short messages. One toast at a time: a new message replaces the one showing.
 * Callers may be on any thread; the toast is shown on the main thread.
 */
public final class ToastUtil {
    private static Handler mainHandler;
    private static Toast current;

    private ToastUtil() {
    }

    public static void init() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showToastWithActivity(Activity activity, String msg) {
        show(activity, msg);
    }

    public static void cancel(Context context) {
        if (current != null) {
            current.cancel();
            current = null;
        }
    }

    private static void show(Context context, String msg, int duration) {
        if (context == null || msg == null) {
            return;
        }
        Context app = context.getApplicationContext();
        Runnable task = () -> {
            cancel(app);
            current = Toast.makeText(app, msg, duration);
            current.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper() || mainHandler == null) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }
}
