package jobs.certify;

import static app.support.AppHarness.SERVER;
import static app.support.AppHarness.joinWithTrialNumber;
import static app.support.AppHarness.launchToLogin;
import static app.support.AppHarness.shown;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.valvirex.sdk.otf.NemoSDK;
import com.zennotec.basiclibrary.ext.BaseDialogExtKt;
import com.zennotec.login.LoginFragment;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Steps shared by the id-card, face-check and sign-in tests, on the seed hearing R1006 (P63 and
 * P65 without an id number, P64 with one).
 */
final class Hearing {
    static final String RESERVE_ID = "R1006";

    private static Activity last;

    private Hearing() {
    }

    /**
     * Ends a call a test left open, as a drop would, then ends the activity as the system would (so
     * it follows no later test's socket messages) and lets go of the dialogs the app keeps in statics.
     */
    static void leave() throws Exception {
        if (NemoSDK.getInstance().getCurrentCall() != null) {
            NemoSDK.getInstance().hangup();
            waitFor(15, "the login screen", () -> shown(last, LoginFragment.class) != null);
        }
        endActivities();
        BaseDialogExtKt.dismissBaseLoading();
        BaseDialogExtKt.setLoadingDialog(null);
        BaseDialogExtKt.setAlertDialog(null);
    }

    /** Ends the activities still running (this test's, or ones other tests left) as the system would. */
    private static void endActivities() {
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        for (Activity running : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            system.callActivityOnPause(running);
            system.callActivityOnStop(running);
            system.callActivityOnDestroy(running);
        }
        last = null;
    }

    /** Launches the app and joins R1006 with the trial number of the given participant (e.g. "80060064"). */
    static Activity join(String trialNumber) throws Exception {
        try {
            shadowOf(Looper.getMainLooper()).idle();
        } catch (RuntimeException leftOver) {
            // work an earlier test's activity left behind
        }
        endActivities();
        Activity activity = launchToLogin();
        last = activity;
        joinWithTrialNumber(activity, trialNumber);
        String mark = "139000000" + trialNumber.substring(6);
        waitFor(15, "the socket connection", () -> SERVER.connections(RESERVE_ID, mark) > 0);
        return activity;
    }

    /** The court console asks the participant for an online face check. */
    static void consoleAsksForFaceCheck(String participantId) {
        SERVER.send(RESERVE_ID, participantId, "FACE_VERIFICATION_ONLINE", new HashMap<>());
    }

    /** FACE_VERIFICATION results the app reported for the participant's mark. */
    static long faceResults(String mark, Boolean result) {
        return SERVER.events().stream().filter(e -> "FACE_VERIFICATION".equals(e.get("type")) && mark.equals(e.get("from")))
                .filter(e -> result == null || result.equals(((Map<?, ?>) e.get("data")).get("result"))).count();
    }

    /** Like AppHarness.waitUntil, for waits past its 15 s (the 17 s and 60 s timers). */
    static void waitFor(int seconds, String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }
}
