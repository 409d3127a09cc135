package jobs.login;

import static app.support.AppHarness.shown;
import static app.support.AppHarness.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import app.support.AppHarness;
import com.zennotec.basiclibrary.ext.BaseDialogExtKt;
import com.zennotec.login.LoginFragment;
import com.zennotec.yhy.ys.R;

import org.robolectric.shadows.ShadowToast;

/** What a user does on the login, registration and password screens. */
final class LoginSteps {
    private LoginSteps() {
    }

    /** Launches the app to its login screen. */
    static Activity launchToLogin() throws Exception {
        last = AppHarness.launchToLogin();
        return last;
    }

    private static Activity last;

    /** Ends the test's activity as the system would, so that its late work does not reach later tests. */
    static void close() {
        if (last != null) {
            Activity activity = last;
            last = null;
            // First lets the screen's running request finish (its loading dialog closes).
            long end = System.currentTimeMillis() + 5_000;
            while (System.currentTimeMillis() < end && BaseDialogExtKt.getLoadingDialog() != null
                    && BaseDialogExtKt.getLoadingDialog().isShowing()) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            Instrumentation system = InstrumentationRegistry.getInstrumentation();
            system.callActivityOnPause(activity);
            system.callActivityOnStop(activity);
            system.callActivityOnDestroy(activity);
        }
    }

    /** Waits for the fragment of the given type to be on screen and returns it. */
    static <T extends Fragment> T await(Activity activity, Class<T> type) throws InterruptedException {
        waitUntil(type.getSimpleName(), () -> shown(activity, type) != null && shown(activity, type).getView() != null);
        return shown(activity, type);
    }

    static void type(Fragment screen, int id, String text) {
        ((EditText) screen.requireView().findViewById(id)).setText(text);
    }

    static String text(Fragment screen, int id) {
        return ((TextView) screen.requireView().findViewById(id)).getText().toString();
    }

    static void tap(Fragment screen, int id) {
        screen.requireView().findViewById(id).performClick();
    }

    static void awaitToast(String text) throws InterruptedException {
        waitUntil("the toast \"" + text + "\" (last: " + ShadowToast.getTextOfLatestToast() + ")",
                () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Swipes the number card to the left, which brings the account card to the front. */
    static void swipeToAccountCard(LoginFragment login) throws InterruptedException {
        View card = login.getPageBinding().slideView.getNumberView().getRoot();
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400f, 100f, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100f, 100f, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100f, 100f, 0));
        waitUntil("the account card", () -> login.getPageType() == 1);
    }

    /** On the login screen: account card, user and password typed, login tapped. */
    static void accountLogin(Activity activity, String user, String pwd) throws InterruptedException {
        LoginFragment login = await(activity, LoginFragment.class);
        swipeToAccountCard(login);
        type(login, R.id.userName, user);
        type(login, R.id.password, pwd);
        tap(login, R.id.submitLogin);
    }
}
