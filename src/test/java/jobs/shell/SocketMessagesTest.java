/*
 * Drives the app from launch into hearing R7001's conference screen, then plays the console's
 * side. Each test pushes socket messages through the test server and waits for what the app shows
 * or reports back. join logs in with a trial number and waits until the server sees the socket.
 * send packs alternating key/value arguments into the message data, while toast and alertText read
 * the latest toast or visible alert for those waits. The tests rely on each trial number joining
 * as the matching participant (80070073 as P73, 80070074 as P74, 80070075 as P75).
 */
package jobs.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import app.conference.CallManager;
import app.conference2.CallFragment;
import app.signin.SignInFragment;
import app.support.AppHarness;
import com.zennotec.application.YhyApplication;
import com.zennotec.login.LoginFragment;
import com.zennotec.yhy.ys.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Socket messages the court console sends while the user is in the conference screen (hearing
 * R7001), each family reaching its HomeActivity handler and doing what the handler says.
 */
@RunWith(RobolectricTestRunner.class)
public class SocketMessagesTest {
    /**
     * Runs after every test, so messages sent in the next test reach only that test's fresh login
     * and not an activity and socket left over from this one.
     */
    @After
    public void closeTheActivity() {
        Steps.close();
    }

    /**
     * The one hearing every test joins and every message is addressed to; join and send must agree
     * on it or the connection wait and the pushed messages miss each other.
     */
    static final String HEARING = "R7001";

    /** From the app's start: trial-number login into hearing R7001's conference screen, socket connected. */
    static Activity join(String trialNumber, String mark) throws Exception {
        Activity activity = Steps.launchToLogin();
        AppHarness.joinWithTrialNumber(activity, trialNumber);
        // The server must count at least one socket for this hearing and mark before join returns,
        // so the first send of a test has a connection to reach.
        AppHarness.waitUntil("the socket", () -> AppHarness.SERVER.connections(HEARING, mark) > 0);
        return activity;
    }

    /**
     * Takes the trailing arguments in pairs, key then value. For example, ("documentType", "11",
     * "signatrueState", true) gives the map {documentType=11, signatrueState=true}. An odd count
     * throws ArrayIndexOutOfBoundsException on the last key, a key that is not a String throws
     * ClassCastException, and a repeated key keeps its last value. A null participantId addresses
     * the whole hearing.
     */
    static void send(String participantId, String type, Object... keyValues) {
        Map<String, Object> data = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            data.put((String) keyValues[i], keyValues[i + 1]);
        }
        AppHarness.SERVER.send(HEARING, participantId, type, data);
    }

    static void toast(String text) throws InterruptedException {
        // Only the most recent toast is compared, so if a later toast replaces the expected one
        // before a poll sees it, the wait does not pass.
        AppHarness.waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String alertText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Gives empty text when there is no dialog, the latest one is hidden, or it has no
        // alertContent view. A wait on alertText().contains(...) therefore keeps polling until the
        // alert is actually up.
        TextView content = d == null || !d.isShowing() ? null : d.findViewById(R.id.alertContent);
        return content == null ? "" : content.getText().toString();
    }

    @Test
    public void courtStartPauseResume() throws Exception {
        join("80070073", "13870000073");
        send(null, "START");
        toast(CallManager.INSTANCE.getTextConfig().courtStartRemind);
        send(null, "PAUSE");
        toast(CallManager.INSTANCE.getTextConfig().courtPauseStartRemind);
        // Checked at once rather than waited for: the pause toast has already been seen, so the
        // status must be 5 by the time that toast shows.
        assertEquals(5, YhyApplication.meetItem.getStatus());
        send(null, "RESUME");
        AppHarness.waitUntil("the court resumed", () -> YhyApplication.meetItem.getStatus() == 2);
    }

    @Test
    public void muteAndUnmuteReachTheUserAndTheServer() throws Exception {
        join("80070073", "13870000073");
        // P73 is this login's own participant, so the mute is handled here. The test below sends
        // the same message to P74 to show it is ignored.
        send("P73", "MUTE");
        toast(CallManager.INSTANCE.getTextConfig().audioCloseRemind);
        // The mute is reported back as the participant's audio status.
        AppHarness.waitUntil("the audio status report", () -> AppHarness.SERVER.events().stream().anyMatch(e ->
                "USER_STATUS".equals(e.get("type")) && String.valueOf(e.get("data")).contains("\"audioStatus\":\"1\"")));
        // The unmute has no server check of its own; the toast alone shows it reached the handler.
        send("P73", "UNMUTE");
        toast(CallManager.INSTANCE.getTextConfig().audioOpenRemind);
    }

    @Test
    public void messagesForAnotherParticipantAreFilteredOut() throws Exception {
        join("80070073", "13870000073");
        // Cleared so that the final null check sees only toasts caused by the two messages below,
        // not any left from the join.
        ShadowToast.reset();
        send("P74", "MUTE");
        send(null, "VIRTUAL_MALLET");
        // The gavel to the whole hearing arrives after the other participant's mute, which showed nothing.
        AppHarness.waitUntil("the gavel", () -> ShadowDialog.getLatestDialog() instanceof unnamed.LoadingDialog);
        // Null means no toast appeared since the reset, so the mute addressed to P74 produced
        // nothing on P73's screen.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shieldScreenClosesTheVideoToTheTempCloseScreen() throws Exception {
        Activity activity = join("80070073", "13870000073");
        // Sent to P73, the participant this login joins as; the wait passes once CallFragment is
        // among the shown fragments.
        send("P73", "SHIELD_SCREEN");
        AppHarness.waitUntil("the temp-close screen", () -> AppHarness.shown(activity, CallFragment.class) != null);
        // The console lifts it again: the hearing's last video status, replayed at the next join, is no shield.
        send("P73", "UNBLOCK");
    }

    @Test
    public void kickOutShowsTheExitAlert() throws Exception {
        // A separate trial number so this login is P74, the participant the kick-out is addressed
        // to.
        join("80070074", "13870000074");
        send("P74", "KICKOUT_PARTICIPANT");
        String remind = CallManager.INSTANCE.getTextConfig().kickoutRemind;
        // The alert's text must contain the configured kick-out reminder; an empty or hidden
        // dialog never matches.
        AppHarness.waitUntil("the kick-out alert", () -> alertText().contains(remind));
        // Leaving is reported: the participant is offline.
        AppHarness.waitUntil("the leave report", () -> AppHarness.SERVER.events().stream().anyMatch(e -> "USER_STATUS".equals(e.get("type"))
                && String.valueOf(e.get("data")).contains("\"participantId\":\"P74\"") && String.valueOf(e.get("data")).contains("\"onlineStatus\":\"1\"")));
    }

    @Test
    public void repeatedLoginReturnsToTheLoginScreen() throws Exception {
        Activity activity = join("80070075", "13870000075");
        send("P75", "ACCOUNT_REPEATED_LOGIN");
        String remind = CallManager.INSTANCE.getTextConfig().selfKickedRemind;
        AppHarness.waitUntil("the repeated-login alert", () -> alertText().contains(remind));
        // Both waits must pass in order: first the alert with the self-kicked reminder, then the
        // login fragment showing in the same activity.
        AppHarness.waitUntil("the login screen", () -> AppHarness.shown(activity, LoginFragment.class) != null);
    }

    @Test
    public void aiCourtAndSignNotices() throws Exception {
        Activity activity = join("80070073", "13870000073");
        send(null, "AI_JUDGE_JOIN");
        AppHarness.waitUntil("the AI judge toast", () -> ShadowToast.getTextOfLatestToast() != null);
        send("P73", "IS_READY_START_MEETING");
        String ready = CallManager.INSTANCE.getTextConfig().readyStart;
        AppHarness.waitUntil("the ready-to-start question", () -> alertText().contains(ready));
        // Pressing the dialog's confirm button answers the question; the next wait looks for the
        // acknowledgement among everything the server has received.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        AppHarness.waitUntil("the ready-to-start ack", () -> AppHarness.SERVER.events().stream().anyMatch(e ->
                String.valueOf(e).contains("ACK_IS_READY_START_MEETING")));
        // The key names are passed exactly as the handler reads them, including signatrueState.
        // The alert is then expected to contain the documentTypeName value.
        send("P73", "DOCUMENT_START_SIGN", "documentType", "11", "documentTypeName", "庭审笔录", "signatrueState", true);
        AppHarness.waitUntil("the sign notice", () -> alertText().contains("庭审笔录"));
        send("P73", "SIGNIN_QRCODE");
        AppHarness.waitUntil("the sign-in page", () -> AppHarness.shown(activity, SignInFragment.class) != null);
    }

    @Test
    public void rightsRecordPublicityAndFaceVerification() throws Exception {
        Activity activity = join("80070073", "13870000073");
        // These two toasts are compared against literal texts, unlike the others in this file,
        // which come from the text config.
        send("P73", "OFF_UPLOAD_EVIDENCE");
        toast("证据上传已关闭");
        send("P73", "UPLOAD_EVIDENCE");
        toast("证据上传已开启");
        // Addressed to the whole hearing, with recordPublicity "1" in the data; the expected toast
        // is the configured recordPublicity text.
        send(null, "RECORD_PUBLICITY_STATE_CHANGED", "recordPublicity", "1");
        toast(CallManager.INSTANCE.getTextConfig().recordPublicity);
        // The call is ended for the check; the face-verification page follows the disconnect.
        send("P73", "FACE_VERIFICATION_ONLINE");
        toast(CallManager.INSTANCE.getTextConfig().identityVerifyRemind);
        // The face-verification page is CaltaTiaFragment; it must appear in the same activity
        // after the toast.
        AppHarness.waitUntil("the face-verification page", () -> AppHarness.shown(activity, app.caltatia.CaltaTiaFragment.class) != null);
    }
}
