package jobs.meet;

import static app.support.AppHarness.shown;
import static app.support.AppHarness.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.conference.CallManager;
import com.afollestad.materialdialogs.MaterialDialog;
import com.valvirex.sdk.otf.NemoSDK;
import com.zennotec.basiclibrary.ext.BaseDialogExtKt;
import com.zennotec.login.view.SlideView;
import com.zennotec.meet.MeetFragment;
import com.zennotec.yhy.ys.R;

import app.support.AppHarness;

import java.util.List;
import java.util.Map;

/** Helpers of the meeting-list, connect and court-end tests. */
final class MeetFlow {
    private MeetFlow() {
    }

    /** Launches the app to its login screen, with no call left from an earlier test. */
    static Activity launch() throws Exception {
        leaveCall();
        return AppHarness.launchToLogin();
    }

    /**
     * Ends a call an earlier test left open and lets its screen settle before a new start.
     * Robolectric forgets the receivers registered in an earlier test, so that screen's conference
     * fragment can fail to unregister its headset receiver; only that failure is let pass.
     */
    static void leaveCall() throws Exception {
        if (NemoSDK.getInstance().getCurrentCall() == null) {
            return;
        }
        CallManager.INSTANCE.hangupAndRelease();
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end + 5000) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
            } catch (IllegalArgumentException e) {
                if (!String.valueOf(e.getMessage()).startsWith("Receiver not registered")) {
                    throw e;
                }
            }
            MaterialDialog loading = BaseDialogExtKt.getLoadingDialog();
            if (System.currentTimeMillis() > end && (loading == null || !loading.isShowing())) {
                return;
            }
            Thread.sleep(20);
        }
    }

    /** Launches the app, swipes to the account page, types phone and password, taps login and waits for the filled meeting list. */
    static Activity accountLogin(String phone, String password) throws Exception {
        Activity activity = launch();
        SlideView slide = activity.findViewById(R.id.slideView);
        View page = slide.getNumberView().getRoot();
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 200, 0));
        waitUntil("the account page", () -> slide.getDispose() != null && slide.getDispose().isDisposed());
        ((EditText) activity.findViewById(R.id.userName)).setText(phone);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.submitLogin).performClick();
        waitUntil("the meeting list", () -> shown(activity, MeetFragment.class) != null
                && shown(activity, MeetFragment.class).getAdapter().getCount() > 0
                && row(activity, null) != null);
        return activity;
    }

    /** waitUntil, telling on a timeout what the screen showed. */
    static void waitOn(Activity activity, String what, java.util.function.BooleanSupplier condition) throws Exception {
        try {
            waitUntil(what, condition);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "\n" + AppHarness.screen(activity)
                    + "toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " orientation " + CallManager.INSTANCE.getOrientation()
                    + " call " + NemoSDK.getInstance().getCurrentCall(), e);
        }
    }

    /** From the login screen: types a trial number and taps login. */
    static void trialLogin(Activity activity, String number) throws Exception {
        ((EditText) activity.findViewById(R.id.numberAccount)).setText(number);
        waitUntil("the login button", () -> activity.findViewById(R.id.submitLogin).isEnabled());
        activity.findViewById(R.id.submitLogin).performClick();
    }

    /** The meeting-list row showing the hearing name, or any row for null. */
    static View row(Activity activity, String name) {
        ViewGroup list = activity.findViewById(R.id.meetList);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView n = list.getChildAt(i).findViewById(R.id.name);
            if (n != null && (name == null || name.contentEquals(n.getText()))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The texts of a dialog's views. */
    static String texts(Dialog dialog) {
        StringBuilder out = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Whether the server recorded an event of this type for the hearing whose data holds the given entries. */
    static boolean serverSaw(String type, String reserveId, String... keyValues) {
        List<Map<String, Object>> events = AppHarness.SERVER.events();
        for (Map<String, Object> e : events) {
            if (!type.equals(e.get("type")) || !reserveId.equals(e.get("reserveId"))) {
                continue;
            }
            String data = String.valueOf(e.get("data"));
            boolean all = true;
            for (String kv : keyValues) {
                all &= data.contains(kv);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }
}
