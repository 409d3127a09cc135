package jobs.shell;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import app.support.AppHarness;

/**
 * Launches as a new process would: the dialogs the previous tests' activities left in the static
 * holders are dropped; {@link #close()} ends the test's activity, so that it no longer follows the
 * socket messages of later tests.
 */
final class Steps {
    private Steps() {
    }

    private static Activity last;

    static Activity launch() throws Exception {
        idle();
        last = AppHarness.launch();
        return last;
    }

    private static void idle() {
        try {
            shadowOf(Looper.getMainLooper()).idle();
        } catch (RuntimeException leftOver) {
            // work of an activity that has ended
        }
    }

    /** Ends the test's activity as the system would, so that it no longer follows later tests' events. */
    static void close() {
        if (last != null) {
            Instrumentation system = InstrumentationRegistry.getInstrumentation();
            system.callActivityOnPause(last);
            system.callActivityOnStop(last);
            system.callActivityOnDestroy(last);
            // The process ends too: its socket no longer takes messages meant for the next login.
            com.zennotec.base.net.SocketData.Companion.getInstance().disconnect();
            // Robolectric drops what is still queued on the main looper when the test ends; a
            // dropped EventBus delivery would leave its main-thread poster stalled for later tests.
            idle();
            last = null;
        }
    }

    static Activity launchToLogin() throws Exception {
        Activity activity = launch();
        AppHarness.waitUntil("the login screen", () -> AppHarness.shown(activity, com.zennotec.login.LoginFragment.class) != null);
        return activity;
    }
}
