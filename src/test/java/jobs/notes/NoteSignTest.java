/*
 * Robolectric tests of signing the note on hearing R1004, both by handwriting and by the web
 * e-signature page. Each test joins through NotesFlow, opens the notes, taps sign and confirms the
 * read alert. It then draws on the pad or drives the page's JavaScript bridge. The server's
 * meeting state, its events, the toasts and the list rows show the result. NotesFlow.settle runs
 * before and after each test, and the web test restores the application field it changes in a
 * finally block.
 */
package jobs.notes;

import static app.support.AppHarness.SERVER;
import static app.support.AppHarness.shown;
import static app.support.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zennotec.application.YhyApplication;
import com.zennotec.note.NoteListFragment;
import com.zennotec.note.sign.NoteSignFragment;
import com.zennotec.note.sign.fdd.FddNoteSignFragment;
import com.zennotec.yhy.ys.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class NoteSignTest {

    @Before
    @After
    public void settle() throws Exception {
        NotesFlow.settle();
    }

    private static boolean noteSigned(String participantId) {
        // Reads the server's noteSigned map for R1004 and is true only when this participant's
        // entry is Boolean.TRUE; a missing entry counts as unsigned.
        return Boolean.TRUE.equals(((Map<?, ?>) SERVER.meetingState("R1004").get("noteSigned")).get(participantId));
    }

    private static void tapSignAndConfirm(Activity activity) throws Exception {
        // Both signing ways start the same: tap the note's sign button, then confirm the alert
        // telling the user to read the note before signing.
        NotesFlow.row(activity, "庭审笔录").findViewById(R.id.documentSign).performClick();
        waitUntil("the read-and-sign alert", () -> "请认真阅读笔录内容，确认无误后签名".equals(NotesFlow.alertText()));
        NotesFlow.tapAlertSure();
    }

    /**
     * Draws one stroke from x,y pairs: the first pair is the press, each later pair a move at t +
     * i ms, and the release repeats the last pair. Eight values give a press at (60,60), moves to
     * (160,120), (260,70) and (360,140), and a release at (360,140) at t + 8. It needs an even
     * count of at least two values.
     */
    private static void stroke(View pad, float... xy) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        for (int i = 2; i < xy.length; i += 2) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + xy.length, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
    }

    /** Job 2: sign → confirm → handwriting pad; an empty pad warns; a drawn signature is uploaded and the note is signed. */
    @Test
    public void handwrittenSignatureSignsTheNote() throws Exception {
        Activity activity = NotesFlow.join("80040044");
        NotesFlow.openNotes(activity, "庭审笔录");
        tapSignAndConfirm(activity);
        waitUntil("the signing pad", () -> shown(activity, NoteSignFragment.class) != null);

        // Submitting an empty pad must raise the please-sign-first alert and upload nothing.
        activity.findViewById(R.id.signUpload).performClick();
        assertEquals("请先签名后再提交", NotesFlow.alertText());
        NotesFlow.tapAlertSure();

        stroke(activity.findViewById(R.id.signBoard), 60, 60, 160, 120, 260, 70, 360, 140);
        activity.findViewById(R.id.signUpload).performClick();
        waitUntil("the submit alert", () -> "确定提交签名吗？".equals(NotesFlow.alertText()));
        // Only the confirmation of this second alert uploads the drawn signature.
        NotesFlow.tapAlertSure();

        NotesFlow.waitToast("签名成功");
        assertTrue(noteSigned("P44"));
        // Besides the signed flag, the server must record a RECORD_SIGNED event that names P44.
        assertTrue(NotesFlow.events("RECORD_SIGNED").contains("P44"));
        waitUntil("the note list showing the note signed", () -> NotesFlow.rows(activity).contains("庭审笔录|已签名"));
    }

    /**
     * Searches the view tree depth first and returns the first android.webkit.WebView, or null if
     * there is none; signWeb may hold the WebView inside other views.
     */
    private static android.webkit.WebView systemWebView(View v) {
        if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView w = systemWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    private static String openFddPage(Activity activity) throws Exception {
        tapSignAndConfirm(activity);
        waitUntil("the e-sign page", () -> shown(activity, FddNoteSignFragment.class) != null);
        // Waits until the WebView has loaded a URL, since the fragment can be shown before its
        // page starts to load.
        waitUntil("the e-sign page loaded", () -> {
            android.webkit.WebView web = systemWebView(activity.findViewById(R.id.signWeb));
            return web != null && Shadows.shadowOf(web).getLastLoadedUrl() != null;
        });
        return Shadows.shadowOf(systemWebView(activity.findViewById(R.id.signWeb))).getLastLoadedUrl();
    }

    /** The page's bridge call clientContact.signState(json), as the page's script makes it. */
    private static void bridge(Activity activity, String json) throws Exception {
        // Looks up the object the fragment registered as "clientContact" and calls its
        // signState(String) by reflection, just as the page's script would call it.
        Object contact = Shadows.shadowOf(systemWebView(activity.findViewById(R.id.signWeb))).getJavascriptInterface("clientContact");
        contact.getClass().getMethod("signState", String.class).invoke(contact, json);
    }

    /** Job 2, web e-signature: the server's page loads; the bridge's failure and success results toast and go back. */
    @Test
    public void webSignatureReportsThroughTheBridge() throws Exception {
        Activity activity = NotesFlow.join("80040045");
        // Saves the field's value so the finally block can restore it, since the application
        // instance is shared with later tests.
        int signatureType = YhyApplication.instance.retryCount;
        YhyApplication.instance.retryCount = 2; // a court whose signatureType is the web e-signature
        try {
            NotesFlow.openNotes(activity, "庭审笔录");
            String url = openFddPage(activity);
            // The page URL must carry this hearing as groupId and this participant as memberId.
            assertTrue(url, url.contains("/signature/fdd?groupId=R1004&memberId=P45"));

            // A failing code from the bridge must toast the failure and return to the note list
            // with the note still there.
            bridge(activity, "{\"code\":\"4001\",\"msg\":\"用户取消\"}");
            NotesFlow.waitToast("签名失败");
            waitUntil("the note list", () -> shown(activity, NoteListFragment.class) != null && NotesFlow.row(activity, "庭审笔录") != null);

            url = openFddPage(activity);
            // The leading slash makes the path replace the page's path on the same host and port.
            // The server's answer to this POST is passed to the bridge as the page would pass it.
            HttpURLConnection post = (HttpURLConnection) new URL(new URL(url), "/signature/fdd/submit?groupId=R1004&memberId=P45").openConnection();
            post.setRequestMethod("POST");
            String answer;
            try (InputStream in = post.getInputStream()) {
                answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            bridge(activity, answer);
            NotesFlow.waitToast("签名成功");
            assertTrue(noteSigned("P45"));
            waitUntil("the note list showing the note signed", () -> NotesFlow.rows(activity).contains("庭审笔录|已签名"));
        } finally {
            // Restores the saved value even when an assertion fails.
            YhyApplication.instance.retryCount = signatureType;
        }
    }
}
