package jobs.notes;

import static app.support.AppHarness.SERVER;
import static app.support.AppHarness.shown;
import static app.support.AppHarness.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennotec.note.NoteListFragment;
import com.zennotec.yhy.ys.R;

import app.support.AppHarness;

import java.util.Map;
import java.util.function.Predicate;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Steps the note, sign, PDF and feedback tests share: join hearing R1004, open the note list, find rows and dialogs. */
final class NotesFlow {
    private NotesFlow() {
    }

    /**
     * Lets the app's pending work of a test finish (delayed screen changes, replies), then closes the
     * loading and alert dialogs, which the app keeps in process-wide fields, so the next test's
     * activity builds its own. Called before and after each test of this package.
     */
    static void settle() throws InterruptedException {
        // Earlier tests' activities and screens stay subscribed to the app's events; the next
        // test's activity is the app now.
        try {
            java.lang.reflect.Field field = org.greenrobot.eventbus.EventBus.class.getDeclaredField("typesBySubscriber");
            field.setAccessible(true);
            for (Object subscriber : new java.util.ArrayList<>(((Map<?, ?>) field.get(org.greenrobot.eventbus.EventBus.getDefault())).keySet())) {
                if (subscriber instanceof Activity || subscriber instanceof androidx.fragment.app.Fragment) {
                    org.greenrobot.eventbus.EventBus.getDefault().unregister(subscriber);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (last != null) {
            // The conference screen's headset receiver is released while this test's receivers
            // are still registered, so a later close of that screen has nothing left to release.
            for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) last).getSupportFragmentManager().getFragments()) {
                if (f instanceof com.zennotec.videolibrary.fragment.conference.ConferenceFragment) {
                    try {
                        java.lang.reflect.Field receiver = f.getClass().getDeclaredField("headsetReceiver");
                        receiver.setAccessible(true);
                        if (receiver.get(f) != null) {
                            last.unregisterReceiver((android.content.BroadcastReceiver) receiver.get(f));
                            receiver.set(f, null);
                        }
                    } catch (ReflectiveOperationException | IllegalArgumentException e) {
                        // nothing to release
                    }
                }
            }
            last = null;
        }
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        com.zennotec.basiclibrary.ext.BaseDialogExtKt.dismissBaseLoading();
        com.zennotec.basiclibrary.ext.BaseDialogExtKt.setLoadingDialog(null);
        com.zennotec.basiclibrary.ext.BaseDialogExtKt.dismissAlert();
        com.zennotec.basiclibrary.ext.BaseDialogExtKt.setAlertDialog(null);
    }

    private static Activity last;

    /** App start → login screen. */
    static Activity launchToLogin() throws Exception {
        last = AppHarness.launchToLogin();
        return last;
    }

    /** App start → login screen → trial-number login → conference screen. */
    static Activity join(String number) throws Exception {
        Activity activity = launchToLogin();
        AppHarness.joinWithTrialNumber(activity, number);
        return activity;
    }

    /** Taps the conference toolbar's note button and waits for the list with the given row. */
    static void openNotes(Activity activity, String rowTitle) throws Exception {
        activity.findViewById(app.ui.ids.ViewIds.noteSign).performClick();
        waitUntil("the note list", () -> shown(activity, NoteListFragment.class) != null);
        waitUntil("the row " + rowTitle, () -> row(activity, rowTitle) != null);
    }

    /** The note-list row whose title is the given text, or null. */
    static View row(Activity activity, String title) {
        View found = find(activity.getWindow().getDecorView(),
                v -> v.getId() == R.id.documentTitle && title.contentEquals(((TextView) v).getText()));
        return found == null ? null : (View) found.getParent();
    }

    /** The titles of the note list's rows, top to bottom, with each row's state text. */
    static String rows(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getId() == R.id.documentTitle) {
            View row = (View) v.getParent();
            out.append(((TextView) v).getText()).append('|')
                    .append(((TextView) row.findViewById(R.id.documentStateTv)).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    static View find(View v, Predicate<View> test) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (test.test(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), test);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The text of the showing alert (showAlert's dialog), or null. */
    static String alertText() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return null;
        TextView content = d.findViewById(R.id.alertContent);
        return content == null ? null : content.getText().toString();
    }

    /** Taps the showing alert's sure button. */
    static void tapAlertSure() {
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the latest toast to read the given text. */
    static void waitToast(String text) throws InterruptedException {
        waitUntil("the toast " + text, () -> text.equals(toast()));
    }

    /** The stand-in's recorded events of a type, newest last, as text. */
    static String events(String type) {
        StringBuilder out = new StringBuilder();
        for (Map<String, Object> e : SERVER.events()) {
            if (type.equals(e.get("type"))) out.append(e).append('\n');
        }
        return out.toString();
    }
}
