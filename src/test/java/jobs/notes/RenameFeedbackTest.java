/*
 * Robolectric tests for renaming a participant and for sending feedback, starting from NotesFlow's
 * login or join steps, with NotesFlow.settle around each test. The rename test grants the right by
 * a server message, goes through the member-list dialog to the rename page, and reads the new name
 * back from the server's meeting state. The feedback tests submit text on the feedback page and
 * check the server's recorded CLIENT_LOG and CLIENT_LOG_UPLOADED events. The last test grows the
 * app's real log file so that its upload fails, then sets the length back.
 */
package jobs.notes;

import static app.support.AppHarness.SERVER;
import static app.support.AppHarness.shown;
import static app.support.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.zennotec.base.Tools;
import com.zennotec.login.LoginFragment;
import com.zennotec.videolibrary.fragment.conference.ConferenceFragment;
import com.zennotec.yhy.ys.R;

import app.feedback.TextInputFragment;
import app.log.Logger2;
import app.notes.NoteEditFragment;
import app.support.AppHarness;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RenameFeedbackTest {

    @Before
    @After
    public void settle() throws Exception {
        NotesFlow.settle();
    }

    /**
     * Scans hearing R1004's participants in the server's meeting state for the id and decrypts the
     * stored name with the app's Tools.decrypt2, so plain names are compared. It returns null when
     * no participant has that id.
     */
    private static String serverName(String participantId) {
        for (Object p : (List<?>) SERVER.meetingState("R1004").get("participants")) {
            Map<?, ?> m = (Map<?, ?>) p;
            if (participantId.equals(m.get("id"))) return Tools.INSTANCE.decrypt2((String) m.get("name"));
        }
        return null;
    }

    /** Job 4, rename: with the court's RENAME right, the member list's rename icon opens the page; empty is refused; the name changes at the server. */
    @Test
    public void renameFromTheMemberListChangesTheServerName() throws Exception {
        Activity activity = NotesFlow.join("80040046");
        // The rename right comes only from this RENAME message to P46. The wait polls the
        // conference fragment's companion flag until the message has been handled.
        SERVER.send("R1004", "P46", "RENAME", new HashMap<>());
        waitUntil("the rename right", () -> ConferenceFragment.Companion.getRenameEnabled());
        activity.findViewById(app.ui.ids.ViewIds.conferencePerson).performClick();
        // The member list is a dialog, so it is reached through the latest shown dialog rather
        // than through the activity's views.
        waitUntil("the member list", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog members = ShadowDialog.getLatestDialog();
        // NotesFlow.find skips views that are not visible, so the rename icon must be showing; a
        // null result would throw here.
        NotesFlow.find(members.getWindow().getDecorView(), v -> v.getId() == app.ui.ids.ViewIds.modifyName).performClick();
        waitUntil("the rename page", () -> shown(activity, NoteEditFragment.class) != null);

        // The empty name is refused at once: the toast is read right after the tap, with no wait.
        activity.findViewById(R.id.renameBtn).performClick();
        assertEquals("姓名不能为空", NotesFlow.toast());

        ((EditText) activity.findViewById(R.id.name)).setText("周小八");
        activity.findViewById(R.id.renameBtn).performClick();
        // A valid name closes the page back to the conference, and the server name is read only
        // after that return.
        waitUntil("the conference screen", () -> shown(activity, ConferenceFragment.class) != null);
        assertEquals("周小八", serverName("P46"));
    }

    /**
     * Fills the feedback text field and taps its submit button. Callers check or wait for the
     * resulting toast themselves.
     */
    private static void submit(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.templateEdit)).setText(text);
        activity.findViewById(R.id.suportBtn).performClick();
    }

    /** Job 6 from the login screen: empty text is refused; the text and the log file reach the server; back on the login screen. */
    @Test
    public void feedbackFromLoginUploadsTextAndLog() throws Exception {
        Activity activity = NotesFlow.launchToLogin();
        activity.findViewById(R.id.reportLay).performClick();
        waitUntil("the feedback page", () -> shown(activity, TextInputFragment.class) != null);

        // Text made only of spaces is refused like empty text, and the toast is checked with no
        // wait.
        submit(activity, "   ");
        assertEquals("请输入内容", NotesFlow.toast());

        // Counts earlier uploads first, because the server keeps events from previous tests. For
        // example, if 2 exist before, the check below needs at least 3.
        long uploads = NotesFlow.events("CLIENT_LOG_UPLOADED").lines().count();
        submit(activity, "登录页无法显示验证码");
        NotesFlow.waitToast("反馈成功");
        assertTrue(NotesFlow.events("CLIENT_LOG").contains("登录页无法显示验证码"));
        assertTrue(NotesFlow.events("CLIENT_LOG_UPLOADED").lines().count() > uploads);
        waitUntil("the login screen", () -> shown(activity, LoginFragment.class) != null);
    }

    /** Job 6 from the conference: the feedback carries the hearing; a log that cannot be uploaded is not reported as sent. */
    @Test
    public void feedbackFromConferenceAndFailedLogUpload() throws Exception {
        Activity activity = NotesFlow.join("80040043");
        activity.findViewById(app.ui.ids.ViewIds.reportBtn).performClick();
        waitUntil("the feedback page", () -> shown(activity, TextInputFragment.class) != null);

        submit(activity, "庭审中画面卡顿");
        NotesFlow.waitToast("反馈成功");
        assertTrue(NotesFlow.events("CLIENT_LOG").contains("庭审中画面卡顿"));
        // The recorded event holds reserveId R1004 as a JSON field, so feedback sent from the
        // conference carries its hearing.
        assertTrue(NotesFlow.events("CLIENT_LOG").contains("\"reserveId\":\"R1004\""));
        waitUntil("the conference screen", () -> shown(activity, ConferenceFragment.class) != null);

        // Opens feedback a second time, this time to make the log upload fail.
        activity.findViewById(app.ui.ids.ViewIds.reportBtn).performClick();
        waitUntil("the feedback page", () -> shown(activity, TextInputFragment.class) != null);
        // The log file's current length is kept so it can be set back after the file is grown.
        File log = Logger2.getInstance().getLogFile();
        long size = log.length();
        try (java.io.RandomAccessFile grown = new java.io.RandomAccessFile(log, "rw")) {
            // 9L << 20 is 9 × 1,048,576 = 9,437,184 bytes.
            grown.setLength(9L << 20); // more than the server takes, so the log upload is refused
            submit(activity, "庭审中声音断续");
            NotesFlow.waitToast("提交失败，请重试");
            // Sets the log back to its saved length before the file is closed.
            grown.setLength(size);
        }
        // After the failed upload the feedback page stays open instead of returning to the
        // conference.
        assertTrue(shown(activity, TextInputFragment.class) != null);
    }
}
